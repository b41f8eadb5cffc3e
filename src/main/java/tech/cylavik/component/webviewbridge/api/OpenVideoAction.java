/*
 * Records a video with the device camera, uploads it, and answers the page with the upload URL or
 * an error code. asyncExecute stores the callback and launches the capture intent with a temporary
 * .mp4 output file. onSuccess, called from outside this class, checks the file's size and starts
 * UploadTask, whose onPostExecute calls handleResult with the upload outcome. The recorded path,
 * callback and progress dialog are instance fields, so a second capture started before the first
 * finishes replaces the first one's path and reply target.
 */
package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.uploadimage.UploadImageController;
import tech.cylavik.component.webviewbridge.WVJBWebViewClient;

public abstract class OpenVideoAction extends AsyncBaseJsAction {

    /**
     * Static, with a weak reference, so a pending upload does not keep the action alive. If the
     * action has been collected, the upload is skipped and no reply is sent.
     */
    private static class UploadTask extends AsyncTask<String, Void, UploadImageController.UploadImageResult> {

        private final WeakReference<OpenVideoAction> actionWeakReference;

        public UploadTask(OpenVideoAction action) {
            actionWeakReference = new WeakReference<>(action);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            OpenVideoAction action = actionWeakReference.get();
            if (action != null) {
                action.showLoading();
            }
        }

        @Override
        protected UploadImageController.UploadImageResult doInBackground(String... strings) {
            OpenVideoAction action = actionWeakReference.get();
            // Uploads the single recorded path as a one-element list, passing isPrivate as set
            // from the page.
            return action != null ? UploadImageController.getInstance()
                    .uploadImages(Arrays.asList(strings), null, false, action.isPrivate) : null;
        }

        @Override
        protected void onPostExecute(UploadImageController.UploadImageResult uploadImageResult) {
            super.onPostExecute(uploadImageResult);
            OpenVideoAction action = actionWeakReference.get();
            if (action != null) {
                // AsyncTask runs onPostExecute on the main thread, so handleResult can dismiss the
                // progress dialog there.
                action.handleResult(uploadImageResult);
            }
        }
    }

    private static final String TAG = "OpenVideoAction";

    /**
     * Passed as MediaStore.EXTRA_VIDEO_QUALITY. It keeps its last value across requests unless the
     * page sends "quality".
     */
    private int mVideoQuality = 1;
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; a recorded file larger than this is rejected before
     * upload.
     */
    private static final long MB_SIZE_20 = 20 * 1024 * 1024;

    private String mCameraVideoPath;
    private Activity activity;
    private WVJBWebViewClient.WVJBResponseCallback wvjbResponseCallback;

    private ProgressDialog progressDialog;
    /**
     * Like mVideoQuality, this flag changes only when the request contains the key, so it carries
     * over between requests.
     */
    private boolean isPrivate = false;

    public OpenVideoAction(Activity activity) {
        this.activity = activity;
        // The activity must be non-null here, because getApplicationContext is called on it
        // directly.
        UploadImageController.getInstance().init(activity.getApplicationContext());
    }


    @Override
    public boolean checkParams(Object params) {

        // Params that are not a JSONObject are still accepted, and the previous quality and
        // privacy values are reused.
        if (params instanceof JSONObject) {
            JSONObject param = (JSONObject) params;
            if (param.has("quality")) {
                // optInt gives 0 when the value cannot be read as a number.
                mVideoQuality = param.optInt("quality");
            }
            if (param.has("isPrivate")) {
                isPrivate = param.optBoolean("isPrivate",false);
            }
        }
        return true;
    }

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback callback) {
        // The activity argument is not used; openCamera works with the activity given to the
        // constructor, which destroy clears.
        wvjbResponseCallback = callback;
        openCamera();
    }

    @Override
    public String getActionName() {
        return "openVideo";
    }

    /**
     * 打开视频选择拍摄界面
     */
    private void openCamera() {
        // After destroy, the call returns here without replying to the page.
        if (activity == null) {
            return;
        }

        Intent captureIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, mVideoQuality);

        // When no app can handle video capture, nothing is launched and no reply is sent.
        if (captureIntent.resolveActivity(activity.getPackageManager()) != null) {
            File imageFile = null;
            try {
                imageFile = createImageFile();
            } catch (IOException e) {
                Log.i(TAG, "create file error: " + getFileProviderDirectoryPath());
            }
            if (imageFile != null) {
                mCameraVideoPath = imageFile.getAbsolutePath();
                // getUriForFile throws IllegalArgumentException when the authority or directory
                // does not match a configured FileProvider.
                Uri imageUri = FileProvider.getUriForFile(activity,
                        getFileProviderAuthority(),
                        imageFile);
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            } else {
                // Without an output file the camera is not launched and the page gets an error.
                captureIntent = null;
                wvjbResponseCallback.callback(getErrorJsonObject("-31002", "上传失败"));
            }

            if (captureIntent != null) {
                // The capture result is delivered to the activity's onActivityResult under this
                // request code.
                activity.startActivityForResult(captureIntent,
                        getRequestCode());
            }
        }
    }

    private File createImageFile() throws IOException {
        File storageDir = new File(getFileProviderDirectoryPath());

        if (!storageDir.exists()) {
            // The result of mkdirs is not checked; if the directory is still missing,
            // createTempFile throws an IOException, which openCamera catches.
            storageDir.mkdirs();
        }

        // createTempFile inserts a generated part between the prefix and the suffix, so each
        // capture gets a new file name.
        File imageFile = File.createTempFile("cylavik_identification_", /* prefix */
                ".mp4", /* suffix */
                storageDir /* directory */
        );

        return imageFile;
    }

    public void onSuccess(String s) {
        // Any non-null s continues; its content is not read.
        if (s == null) {
            return;
        }
        // The path is null when no capture is pending. It is cleared after the upload starts, so a
        // repeated call does not upload the same file twice.
        if (mCameraVideoPath != null) {
            File file = new File(mCameraVideoPath);
            // The size check applies only to an existing file; a missing file still goes to the
            // upload task.
            if (file.exists() && file.isFile()) {
                if (file.length() > MB_SIZE_20) {
                    // For example, a 25 MB file answers code "-31001". This branch returns before
                    // clearing mCameraVideoPath, so the path stays set.
                    wvjbResponseCallback.callback(getErrorJsonObject("-31001", "文件超过20M最大限制"));
                    return;
                }
            }
            new UploadTask(this).execute(mCameraVideoPath);
            mCameraVideoPath = null;
        }
    }

    public void handleResult(UploadImageController.UploadImageResult uploadImageResult) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // Only the first URL of succeedUrlList is used, and an empty URL is reported as an upload
        // failure.
        if (uploadImageResult != null && uploadImageResult.resultCode == Activity.RESULT_OK) {
            String url = uploadImageResult.succeedUrlList.get(0);
            if (!TextUtils.isEmpty(url)) {
                wvjbResponseCallback.callback(getVideoSuccessJsonObject(url));
            } else {
                wvjbResponseCallback.callback(getErrorJsonObject("-31002", "上传失败"));
            }
        } else {
            wvjbResponseCallback.callback(getErrorJsonObject("-31002", "上传失败"));
        }
    }

    private JSONObject getErrorJsonObject(String code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }

    private JSONObject getVideoSuccessJsonObject(String url) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("code", "0");
            obj.put("url", url);

            Uri uri = Uri.parse(url);
            obj.put("key", uri.getLastPathSegment());
            obj.put("download_domain", url.substring(0, url.indexOf(uri.getLastPathSegment())));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }

    public abstract String getFileProviderDirectoryPath();

    private void showLoading() {
        // Created once, non-cancelable and indeterminate, and then reused for later uploads.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(activity, "提示", "正在上传请稍候...", true, false);
        }
        progressDialog.show();
    }

    /**
     * Dismisses any loading dialog and drops the activity, so later openCamera calls return early;
     * an upload already running still reaches handleResult.
     */
    public void destroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        activity = null;
    }

    public abstract int getBusinessId();

    public abstract int getClueId();

    public abstract int getRequestCode();

    public abstract String getFileProviderAuthority();
}
