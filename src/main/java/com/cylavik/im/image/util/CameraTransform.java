/*
 * Builds camera-capture intents that tell the camera app to write its photo into a timestamped
 * JPEG file, and later reports that file's path after asking the media scanner to index it. The
 * single shared instance keeps takeImageFile between calls: frgTakePicture or takePicture sets it,
 * and getPath reads it. getPath therefore has to run after one of those, typically once the
 * capture result comes back, and it refers to the most recent request. frgTakePicture hands the
 * intent back for the caller to launch, while takePicture launches it from the given Activity.
 */
package com.cylavik.im.image.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.cylavik.im.utils.CustomFileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
* 文件名：CameraTransform
* <p>
* 描述：CameraTransform
* <p>
*/
public class CameraTransform {

    /**
     * Target file of the latest capture request, read later by getPath; stays null until a request
     * finds a camera activity, and keeps its old value when a later request finds none.
     */
    private File takeImageFile;

    private CameraTransform() {
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and JVM class
     * initialisation guarantees it is built only once.
     */
    private static class Holder {
        private static final CameraTransform instance = new CameraTransform();
    }

    public static CameraTransform getInstance() {
        return Holder.instance;
    }

    public Intent frgTakePicture(Context context) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A null result means no camera activity can handle the intent, so the intent is returned
        // without EXTRA_OUTPUT and takeImageFile is left unchanged.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            if (Utils.existSDCard()) {
                // The photo goes under DIRECTORY in external storage when it is mounted, otherwise
                // into the data directory.
                takeImageFile = new File(Environment.getExternalStorageDirectory(), DIRECTORY);
            } else {
                takeImageFile = Environment.getDataDirectory();
            }
            // createFile only builds the File object and prepares its directory; as shown it never
            // returns null, so the block below always runs.
            takeImageFile = createFile(takeImageFile, "IMG_", ".jpg");
            if (takeImageFile != null) {
                Uri photoUri = null;
                // Android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    photoUri = Uri.fromFile(takeImageFile);
                } else {
                    /**
                     * 7.0以上要通过FileProvider将File转化为Uri
                     */
                    photoUri = CustomFileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", takeImageFile);

                    /**
                     * 7.0以上要添加这个
                     */
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    // Each activity able to handle the capture intent receives read and write
                    // access to the content URI, because the camera app could not otherwise write
                    // to it.
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                // With EXTRA_OUTPUT set, the camera writes the full image to this URI instead of
                // returning a thumbnail in the result data.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
        }
        return takePictureIntent;
    }

    /**
     * Repeats frgTakePicture's setup and then starts the camera itself; the result arrives in the
     * Activity's onActivityResult under requestCode.
     */
    public void takePicture(Activity context, int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            if (Utils.existSDCard()) {
                takeImageFile = new File(Environment.getExternalStorageDirectory(), DIRECTORY);
            } else {
                takeImageFile = Environment.getDataDirectory();
            }
            takeImageFile = createFile(takeImageFile, "IMG_", ".jpg");
            if (takeImageFile != null) {
                Uri photoUri = null;
                // Android 7.0系统开始 使用本地真实的Uri路径不安全,使用FileProvider封装共享Uri
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    photoUri = Uri.fromFile(takeImageFile);
                } else {
                    /**
                     * 7.0以上要通过FileProvider将File转化为Uri
                     */
                    photoUri = CustomFileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", takeImageFile);

                    /**
                     * 7.0以上要添加这个
                     */
                    List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(takePictureIntent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, photoUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                }
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            }
        }
        try {
            context.startActivityForResult(takePictureIntent, requestCode);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The leading slash is harmless because new File(parent, child) joins the two parts into one
     * path.
     */
    private static final String DIRECTORY = "/DCIM/camera/";

    /**
     * Creates the directory when it is missing and names the file prefix + "yyyyMMdd_HHmmss" +
     * suffix; two calls within the same second produce the same name.
     */
    public File createFile(File pathFile, String prefix, String suffix) {
        if (!pathFile.exists() || !pathFile.isDirectory()) {
            pathFile.mkdirs();
        }
        String fileName = prefix + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date(System.currentTimeMillis())) + suffix;
        File file = new File(pathFile, fileName);
        return file;
    }

    /**
     * Add the picture to gallery
     */
    private void galleryAddPic(Context context, File path) {
        // Sends a media-scanner broadcast with the file URI so the photo shows up in the gallery.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(path);
        mediaScanIntent.setData(contentUri);
        context.sendBroadcast(mediaScanIntent);
    }

    /**
     * Returns "" when no capture has been prepared; otherwise it broadcasts a scan on every call
     * and returns the absolute path.
     */
    public String getPath(Context context) {
        String path = "";
        if (takeImageFile != null) {
            galleryAddPic(context, takeImageFile);
            path = takeImageFile.getAbsolutePath();
        }
        return path;
    }

}
