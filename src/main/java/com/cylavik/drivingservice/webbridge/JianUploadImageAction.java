/*
 * Lets a web page pick images from the gallery with Matisse, uploads them and answers through a
 * stored bridge callback. asyncExecute saves the callback and opens the picker with the count that
 * checkParams set. The picker's result Intent must then be passed to doCallback, which copies the
 * chosen paths into mImageList and starts uploadImages. The upload runs on an IO thread and the
 * reply comes on the main thread: either comma-joined URLs or the base class's error object, with
 * a monitor log in both cases.
 */
package com.cylavik.drivingservice.webbridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MatisseUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.validation.constraints.NotNull;

import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.network.JGZMonitorRequest;
import tech.cylavik.component.uploadimage.UploadImageController;
import tech.cylavik.component.webviewbridge.WVJBWebViewClient;
import tech.cylavik.component.webviewbridge.api.UploadImageAction;

public class JianUploadImageAction extends UploadImageAction {

    private static final String TAG = JianUploadImageAction.class.getSimpleName();

    public static final int REQUEST_CODE_FOR_MATISSE = 1000;

    /**
     * Holds the most images the picker may return. It is reset to 1 at the start of each
     * checkParams call, so one request's count does not carry over into the next.
     */
    protected int number = 1;
    protected final Activity mActivity;
    private ProgressDialog mProgressDialog;

    private List<String> mImageList;
    private WVJBWebViewClient.WVJBResponseCallback mCallback;

    public JianUploadImageAction(@NotNull final Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public boolean checkParams(Object jsonObject) {
        number = 1;
        // If the parameter is not valid JSON, the exception is dropped and number stays 1. A
        // missing "currentLen" also gives 1.
        try {
            final JSONObject jsObj = new JSONObject(jsonObject.toString());
            number = jsObj.optInt("currentLen", 1);
        } catch (final Exception e) {
        }
        return true;
    }

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback responseCallback) {
        // When the activity is finishing, nothing opens and the callback is not stored, so the
        // page gets no reply.
        if (!mActivity.isFinishing()) {
            mCallback = responseCallback;
            // Calls getRequestCode() instead of reading the constant, so a subclass such as
            // SelectImageAction gets its picker result back under its own code.
            MatisseUtil.requestForMatisse(mActivity,
                    getRequestCode(), number, false, false, true, new String[0]);
        }
    }

    public void doCallback(Intent data) {
        final List<String> strings = Matisse.obtainPathResult(data);
        // An empty pick returns here without replying to the page. mCallback stays set.
        if (strings == null || strings.size() <= 0) {
            return;
        }
        // The list is reused on later picks and its contents replaced, so the upload only sees the
        // latest selection.
        if (null == mImageList) {
            mImageList = new ArrayList<>(strings);
        } else {
            mImageList.clear();
            mImageList.addAll(strings);
        }
        // mCallback is null after a successful reply, so a later result that arrives without a new
        // asyncExecute call is not uploaded.
        if (null != mCallback) {
            uploadImages(mCallback);
        }
    }

    private void uploadImages(WVJBWebViewClient.WVJBResponseCallback callback) {
        //开始弹框
        showProgressDialog();
        // The blocking upload runs inside create on Schedulers.io(). The succeeded URLs are passed
        // on only when resultCode is -1; any other code emits an empty list, which the subscriber
        // turns into the error reply.
        Observable.<List<String>>create((emitter)-> {
            UploadImageController.UploadImageResult uploadImageResult = UploadImageController.getInstance()
                    .uploadImages(mImageList, (i, i1) -> {
                        Log.e(TAG, "upload onProgress" + i1 + "/" + i);
                    });
            emitter.onNext(uploadImageResult.resultCode == -1 ?
                    uploadImageResult.succeedUrlList : new ArrayList<String>());
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (data)->{
                            // When the activity is finishing, the reply is skipped, the dialog is
                            // left alone and mCallback is not cleared.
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
                                callback.callback(getErrorJsonObject());
                                JGZMonitorRequest.getInstance().postErrorLog("upload_image",
                                        "fail", "url list is empty");
                            }
                            // mCallback is cleared only on this path; the error consumer below
                            // leaves it set.
                            mCallback = null;
                        }
                       ,  (e)->{
                            hideProgressDialog();
                            callback.callback(getErrorJsonObject());
                            JGZMonitorRequest.getInstance().postErrorLog("upload_image",
                                    "fail", e.getMessage());
                        });

    }

    private JSONObject getSuccessJsonObject(List<String> urlList) {
        JSONObject jsonObject = new JSONObject();

        try {
            // For example, the list ["a", "b"] becomes the string "a,b".
            jsonObject.put("url", TextUtils.join(",", urlList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private void showProgressDialog(){
        if (mActivity.isFinishing()){
            return;
        }
        // The dialog is created once and reused by later uploads of this instance.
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

    /**
     * Subclasses override this to get their own result code while reusing the pick-and-upload
     * flow.
     */
    public int getRequestCode() {
        return REQUEST_CODE_FOR_MATISSE;
    }

}
