/*
 * Takes a photo with the system camera for the web page, uploads it and answers through the bridge
 * callback that asyncExecute stores. openCamera builds a time-named file under the public Pictures
 * directory and a Uri for it, then starts the camera if the camera permission is granted. The
 * camera result must then be passed to doCallback. doCallback asks the media scanner to index the
 * photo and uploads the file on an IO thread. It replies on the main thread with code 0 and the
 * URLs, or with UploadImageAction's error object. The activity, callback, file and Uri are fields
 * shared by both calls, so each new request overwrites the previous one.
 */
package com.cylavik.drivingservice.webbridge;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.controller.RouteController;
import com.cylavik.drivingservice.util.ContextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.uploadimage.UploadImageController;
import tech.cylavik.component.webviewbridge.WVJBWebViewClient;
import tech.cylavik.component.webviewbridge.api.AsyncBaseJsAction;
import tech.cylavik.component.webviewbridge.api.UploadImageAction;

public class OpenCameraAction extends AsyncBaseJsAction {
    public final static int CODE_REQUEST_CAMERA = 1100;
    protected Activity mActivity;
    private WVJBWebViewClient.WVJBResponseCallback callback;
    /**
     * Set by openCamera before the camera starts. doCallback uploads this file's path, not
     * whatever Uri the result Intent carries.
     */
    private File imageFile;
    private Uri imageUri;

    private ProgressDialog mProgressDialog;

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        mActivity = activity;
        callback = responseCallback;
        openCamera(activity);
    }

    private void openCamera(Activity activity) {
        final File directory = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        // The directory is created if absent so the camera has somewhere to write the file.
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The name carries the time down to the second, formatted in the China locale, with a
        // ".jpg" suffix and an "IMG_" prefix added on the next line.
        final String format = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        String path = directory.getAbsolutePath() + "/IMG_" + format;
        imageFile = new File(path);
        if (Build.VERSION.SDK_INT >= 24) {
            imageUri = FileProvider.getUriForFile(activity, "com.cylavik.chehaomai.andr.fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        try {
            // Without the permission, the app's permission settings open and a toast is shown; the
            // page gets no reply in this branch.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                RouteController.startCamera(activity, imageUri, CODE_REQUEST_CAMERA);
            } else {
                RouteController.startAppPermission();
                ToastUtil.show("请在设置中的权限管理允许相机权限");
            }
        } catch (Throwable e) {
            ToastUtil.show(e.getClass().getSimpleName());
            callback.callback(UploadImageAction.getErrorJsonObject());
        }
    }

    public void doCallback(Intent data) {
        // When the result Intent carries a data Uri, that Uri is scanned; otherwise the Uri handed
        // to the camera is scanned.
        if (data != null && !TextUtils.isEmpty(data.getDataString())) {
            updatePhotos(data.getData());
        } else {
            updatePhotos(imageUri);
        }
        // imageFile is null only when openCamera has not run on this instance.
        if (null != imageFile) {
            uploadImages(callback);
        }
    }


    private void uploadImages(WVJBWebViewClient.WVJBResponseCallback callback) {
        //开始弹框
        showProgressDialog();
        // Uploads the single file path. As with the gallery upload, URLs are passed on only when
        // resultCode is -1, and any other code ends in the error reply.
        Observable.<List<String>>create((emitter)-> {
            UploadImageController.UploadImageResult uploadImageResult = UploadImageController.getInstance()
                    .uploadImages(Collections.singletonList(imageFile.getAbsolutePath()), (i, i1) -> {
                        Log.e("OpenCameraAction", "upload onProgress" + i1 + "/" + i);
                    });
            emitter.onNext(uploadImageResult.resultCode == -1 ?
                    uploadImageResult.succeedUrlList : new ArrayList<String>());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (data)->{
                            // When the activity is finishing, the reply to the page is skipped and
                            // the dialog is left as it is.
                            if (mActivity.isFinishing()){
                                return;
                            }
                            //结束
                            hideProgressDialog();
                            if (!data.isEmpty()){
                                final JSONObject successJsonObject = getSuccessJsonObject(data);
                                callback.callback(successJsonObject);
                                JGZMonitorRequest.getInstance().postErrorLog("upload_image",
                                        "success", successJsonObject.toString());
                            }else {
                                callback.callback(UploadImageAction.getErrorJsonObject());
                                JGZMonitorRequest.getInstance().postErrorLog("upload_image",
                                        "fail", "url list is empty");
                            }
                        }
                        ,  (e)->{
                            hideProgressDialog();
                            callback.callback(UploadImageAction.getErrorJsonObject());
                            JGZMonitorRequest.getInstance().postErrorLog("upload_image",
                                    "fail", e.getMessage());
                        });

    }

    private JSONObject getSuccessJsonObject(List<String> urlList) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike the gallery upload's success object, this one also carries code 0.
            jsonObject.put("code", 0);
            jsonObject.put("url", TextUtils.join(",", urlList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private void updatePhotos(Uri uri) {
        // 最后通知图库更新
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(uri);
        // The broadcast is sent from the application context, so it does not depend on mActivity.
        ContextUtil.getApplicationContext().sendBroadcast(mediaScanIntent);
    }


    private void showProgressDialog(){
        if (mActivity.isFinishing()){
            return;
        }
        // The dialog is created once per instance and reused by later uploads.
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.show();
    }

    private void hideProgressDialog(){
        if (null!= mProgressDialog
                && mProgressDialog.isShowing()
                && !mActivity.isFinishing()){
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean checkParams(Object jsonObject) {
        return true;
    }

    @Override
    public String getActionName() {
        return "openCamera";
    }
}
