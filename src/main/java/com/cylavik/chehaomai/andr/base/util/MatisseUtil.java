/*
 * Opens the Matisse picker for images from either an Activity or a Fragment, using the same
 * settings in both overloads. The picked items come back to the caller's result callback under the
 * request code given to forResult. The nested PicassoEngine is what the picker uses to draw
 * thumbnails and previews, so every image it shows is loaded by Picasso. When camera capture is
 * enabled, the authority in AUTHORITY goes to CaptureStrategy, so it must name a file provider the
 * app can use.
 */
package com.cylavik.chehaomai.andr.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

public class MatisseUtil {
    /**
     * Both overloads read this field at each request, so a value assigned before a request applies
     * to that request and to every later one.
     */
    public static String AUTHORITY = "placeholder.FileProvider";

    /**
     * maxSize sets the selection cap and also turns on numbered check boxes when it is above 1;
     * for example, 1 gives a plain single pick. isVideo only changes the grid and the orientation,
     * giving 6 columns and landscape instead of 3 columns and portrait. The MIME filter stays
     * image-only either way.
     */
    public static void requestForMatisse(Activity activity, int requestCode, int maxSize, boolean isVideo, boolean canCrop, boolean canCapture, String[] permission) {
        Matisse.from(activity)
                .choose(MimeType.ofImage(), false)
                .capture(canCapture)  // 是否可拍照
                .captureStrategy(
                        new CaptureStrategy(true, AUTHORITY, "gz_img"))
                .countable(maxSize > 1)
                .maxSelectable(maxSize)
                .spanCount(isVideo ? 6 : 3)
                .restrictOrientation(isVideo ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)//预览缩略图相对于视图的缩放比例
                .maxOriginalSize(10)
                .imageEngine(new PicassoEngine())
                .originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .setOnSelectedListener((uriList, pathList) -> {
                    // The listeners only log; the result the caller acts on arrives through the
                    // request code passed to forResult.
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .setOnCheckedListener(isChecked -> Log.e("isChecked", "onCheck: isChecked=" + isChecked))
                .forResult(requestCode);
    }

    /**
     * Runs the same chain as the Activity overload but starts from the Fragment, so the result
     * returns to the Fragment. In this overload canCapture comes last, after permission, so
     * arguments are not interchangeable with the Activity version.
     */
    public static void requestForMatisse(Fragment fragment, int requestCode, int maxSize, boolean isVideo, boolean canCrop, String[] permission, boolean canCapture) {
        Matisse.from(fragment)
                .choose(MimeType.ofImage(), false)
                .capture(canCapture)  // 是否可拍照
                .captureStrategy(
                        new CaptureStrategy(true, AUTHORITY, "gz_img"))
                .countable(maxSize > 1)
                .maxSelectable(maxSize)
                .spanCount(isVideo ? 6 : 3)
                .restrictOrientation(isVideo ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .maxOriginalSize(10)
                .imageEngine(new PicassoEngine())
                .originalEnable(false)
                .autoHideToolbarOnSingleTap(true)
                .setOnSelectedListener((uriList, pathList) -> {
                    Log.e("onSelected", "onSelected: pathList=" + pathList);
                })
                .setOnCheckedListener(isChecked -> Log.e("isChecked", "onCheck: isChecked=" + isChecked))
                .forResult(requestCode);
    }

    /**
     * Thumbnails are square and cropped to fill their cell, while full images are fitted inside
     * resizeX by resizeY at high priority. Both GIF methods reuse the still-image paths, which
     * matches supportAnimatedGif returning false.
     */
    public static class PicassoEngine implements ImageEngine {

        @Override
        public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
            // resize(resize, resize) followed by centerCrop fills a square cell; for example, a
            // 200 px cell gets a 200×200 crop taken from the image center.
            Picasso.get()
                    .load(uri)
                    .placeholder(placeholder)
                    .resize(resize, resize)
                    .centerCrop()
                    .into(imageView);
        }

        @Override
        public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
            loadThumbnail(context, resize, placeholder, imageView, uri);
        }

        @Override
        public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
            // centerInside keeps the whole image visible inside the resizeX by resizeY box,
            // scaling it down without cropping.
            Picasso.get()
                    .load(uri)
                    .resize(resizeX, resizeY)
                    .priority(Picasso.Priority.HIGH)
                    .centerInside()
                    .into(imageView);
        }

        @Override
        public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
            loadImage(context, resizeX, resizeY, imageView, uri);
        }

        /**
         * Returning false tells the picker that GIFs are shown through the same static loads as
         * other images.
         */
        @Override
        public boolean supportAnimatedGif() {
            return false;
        }
    }

}
