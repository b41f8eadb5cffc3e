/*
 * Takes a photo for the web page and uploads it. asyncExecute keeps the activity and callback,
 * then openCamera picks a timestamped file in the public Pictures folder and starts the camera
 * from the fragment with request code 1100 when camera permission is already granted. The camera
 * result must be passed to doCallback, which broadcasts a media scan and uploads the file on an IO
 * thread. The stored callback is answered on the main thread with a JSON object of URLs or the
 * shared error object.
 */
package com.cylavik.chehaomai.andr.webbridge;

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

import com.cylavik.chehaomai.andr.base.fragment.BaseFragment;
import com.cylavik.chehaomai.andr.base.util.ContextUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.controller.RouteController;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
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

/**
 * 打开相机
 */
public class OpenCameraAction extends AsyncBaseJsAction {
    /**
     * Set in asyncExecute and dereferenced by the dialog methods and the subscriber, so
     * asyncExecute must run before doCallback.
     */
    protected Activity mActivity;
    private WVJBWebViewClient.WVJBResponseCallback callback;
    /**
     * Replaced on every openCamera call; doCallback always uploads the most recent file.
     */
    private File imageFile;
    private Uri imageUri;
    private BaseFragment mFragment;

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback callback) {
        mActivity = activity;
        this.callback = callback;
        openCamera(activity);
    }

    public OpenCameraAction(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    // 判断是否有相机权限，有权限直接打开相机，没有权限打开权限设置
    private void openCamera(Activity activity) {
        // 创建File对象，用于存储拍照后的图片
        File path = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
        if (!path.exists()) {  //文件夹不存在时
            path.mkdirs(); //创建文件夹
        }

        //这里拍照后图片名称给了一个时间戳
        CharSequence timeStamp = DateFormat.format("yyyyMMdd_HHmmss", Calendar.getInstance(Locale.CHINA));
        // Names have one-second resolution, so two shots in the same second map to the same path.
        String fileName = path.getAbsolutePath() + "/IMG_" + timeStamp + ".jpg";
        imageFile = new File(fileName);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri，进行封装
            imageUri = FileProvider.getUriForFile(activity, "com.cylavik.chehaomai.andr.fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }
        try {
            // Only checks the camera permission and never requests it here.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                RouteController.startCamera(mFragment, imageUri, 1100);
            } else {
                // On this path the page callback is not called.
                RouteController.startAppPermission();
                ToastUtil.show("请在设置中的权限管理允许相机权限");
            }
        } catch (Throwable t) {
            // Any failure while starting the camera is shown as the exception's class name and
            // answered with an error.
            ToastUtil.show(t.getClass().getSimpleName());
            callback.callback(UploadImageAction.getErrorJsonObject());
        }
    }

    public void doCallback(Intent data) {
        // A data Uri in the result is scanned when present, otherwise the planned output Uri; the
        // upload always uses imageFile either way.
        if (data != null && !TextUtils.isEmpty(data.getDataString())) {
            updatePhotos(data.getData());
        } else {
            updatePhotos(imageUri);
        }
        // imageFile is null only when openCamera has never run.
        if (imageFile != null) {
            uploadImages(callback);
        }
    }

    private void uploadImages(final WVJBWebViewClient.WVJBResponseCallback callback) {
        showProgressDialog();
        Observable.create((ObservableEmitter<List<String>> e) -> {
            UploadImageController.UploadImageResult result = UploadImageController.getInstance().uploadImages(Collections.singletonList(imageFile.getAbsolutePath()), (total, current) -> Log.e("OpenCameraAction", "upload onProgress" + current + "/" + total));
            // Only result code -1 keeps the URL list; any other code gives an empty list, which is
            // reported as failure.
            e.onNext(result.resultCode == -1 ? result.succeedUrlList : new ArrayList<>());
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resultList -> {
            // When the activity is finishing, this returns without hiding the dialog or answering
            // the page.
            if (mActivity.isFinishing())
                return;
            hideProgressDialog();
            if (!resultList.isEmpty()) {
                final JSONObject successJsonObject = getSuccessJsonObject(resultList);
                callback.callback(successJsonObject);
                JGZMonitorRequest.getInstance().postErrorLog("upload_image", "success", successJsonObject.toString());
            } else {
                callback.callback(UploadImageAction.getErrorJsonObject());
                JGZMonitorRequest.getInstance().postErrorLog("upload_image", "fail", "url list is empty");
            }
        }, throwable -> {
            hideProgressDialog();
            callback.callback(UploadImageAction.getErrorJsonObject());
            JGZMonitorRequest.getInstance().postErrorLog("upload_image", "fail", throwable.getMessage());
        });
    }

    /**
     * Unlike the gallery action, the success object carries "code" 0 as well as the comma-joined
     * "url".
     */
    private JSONObject getSuccessJsonObject(List<String> resultList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 0);
            jsonObject.put("url", TextUtils.join(",", resultList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Sent through the application context, so it does not depend on mActivity still being alive.
     */
    private void updatePhotos(Uri uri) {
        // 发送广播让gallery或其他程序更新相册
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        ContextUtil.INSTANCE.getApplicationContext().sendBroadcast(intent);
    }


    /**
     * Created lazily on the first show and then reused, bound to the activity current at creation.
     */
    private ProgressDialog mProgressDialog;

    private void showProgressDialog() {
        if (mActivity.isFinishing())
            return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mActivity);
        }
        mProgressDialog.setMessage("加载中...");
        mProgressDialog.show();
    }

    private void hideProgressDialog() {
        // Dismisses only when the dialog is showing and the activity is not finishing.
        if (mProgressDialog != null && mProgressDialog.isShowing() && !mActivity.isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean checkParams(Object param) {
        return true;
    }

    @Override
    public String getActionName() {
        return "openCamera";
    }
}
