/*
 * Lets a web page choose images from the gallery and upload them, answering through the bridge
 * callback. checkParams reads the maximum count. asyncExecute stores the callback, requests
 * permissions and opens the picker from the fragment. The picker result must then be handed to
 * doCallback, which copies the chosen paths and uploads them on an IO thread. Results come back on
 * the main thread as either a JSON object of joined URLs or the shared error object, and each
 * outcome is also posted to the monitor log.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.cylavik.chehaomai.andr.base.fragment.BaseFragment;
import com.cylavik.chehaomai.andr.base.util.MatisseUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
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
    /**
     * Hosts the picker and the progress dialog; its detached or removing state decides whether the
     * picker starts and whether a result is delivered.
     */
    private final BaseFragment mFragment;
    /**
     * Kept between calls and cleared before each refill, so every upload holds only the latest
     * selection.
     */
    private List<String> mImageList;
    protected int number = 1; //最多可选的图片个数

    public JianUploadImageAction(@NotNull BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public boolean checkParams(Object params) {
        // Reset before parsing so a bad payload falls back to 1 instead of the previous call's
        // count: "{}" gives 1 and {"currentLen":3} gives 3. A payload that is not JSON lands in
        // the empty catch, and true is still returned.
        number = 1;
        try {
            JSONObject jsonObject = new JSONObject(params.toString());
            number = jsonObject.optInt("currentLen", 1);
        } catch (Exception e) {
        }
        return true;
    }

    /**
     * Set by asyncExecute and read by doCallback; cleared only after a handled success or empty
     * result.
     */
    private WVJBWebViewClient.WVJBResponseCallback mCallback;

    @Override
    public void asyncExecute(Activity activity, WVJBWebViewClient.WVJBResponseCallback callback) {
        // Returns without storing the callback, so a later doCallback has nothing to answer.
        if (mFragment.isDetached() || mFragment.isRemoving()) {
            return;
        }
        this.mCallback = callback;
        // RxPermissions' request emits a single true only when every listed permission is granted.
        String[] permiss = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        new RxPermissions((FragmentActivity) activity)
                .request(permiss)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            MatisseUtil.requestForMatisse(mFragment, getRequestCode(), number, false, false, new String[0], true);
                        } else {
                            // On denial only a toast is shown and the page callback is not called.
                            ToastUtil.show("请授予必要的权限");
                        }
                    }
                });
    }

    public void doCallback(Intent intent) {
        if (intent == null) {
            return;
        }
        List<String> result = Matisse.obtainPathResult(intent);
        // An empty selection returns silently and keeps the stored callback.
        if (result != null && result.size() > 0) {
            if (mImageList == null) {
                mImageList = new ArrayList<>(result);
            } else {
                mImageList.clear();
                mImageList.addAll(result);
            }

            if (mCallback != null) {
                uploadImages(mCallback);
            }
        }
    }

    private void uploadImages(final WVJBWebViewClient.WVJBResponseCallback callback) {
        showProgressDialog();
        // The upload runs synchronously inside create on the IO scheduler; progress is only
        // logged.
        Observable.create((ObservableEmitter<List<String>> e) -> {
            UploadImageController.UploadImageResult result = UploadImageController.getInstance().uploadImages(mImageList, (total, current) -> Log.e(TAG, "upload onProgress" + current + "/" + total));
            // Only result code -1 passes the URL list on; any other code becomes an empty list,
            // which the subscriber reports as failure.
            e.onNext(result.resultCode == -1 ? result.succeedUrlList : new ArrayList<>());
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(resultList -> {
            // When the fragment is gone, this returns before hiding the dialog and without
            // answering the page.
            if (mFragment.isDetached() || mFragment.isRemoving()) {
                return;
            }
            hideProgressDialog();
            if (!resultList.isEmpty()) {
                final JSONObject successJsonObject = getSuccessJsonObject(resultList);
                callback.callback(successJsonObject);
                JGZMonitorRequest.getInstance().postErrorLog("upload_image", "success", successJsonObject.toString());
            } else {
                callback.callback(getErrorJsonObject());
                JGZMonitorRequest.getInstance().postErrorLog("upload_image", "fail", "url list is empty");
            }
            // Prevents a later picker result that has no fresh asyncExecute from uploading again.
            mCallback = null;
        }, throwable -> {
            hideProgressDialog();
            callback.callback(getErrorJsonObject());
            JGZMonitorRequest.getInstance().postErrorLog("upload_image", "fail", throwable.getMessage());
        });
    }

    /**
     * The object has a single "url" key holding the comma-joined URLs, for example ["a","b"] gives
     * "a,b".
     */
    private JSONObject getSuccessJsonObject(List<String> resultList) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("url", TextUtils.join(",", resultList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private void showProgressDialog() {
        mFragment.showProgressDialog();
    }

    private void hideProgressDialog() {
        mFragment.hideProgressDialog();
    }

    /**
     * The picker is started with this code; SelectImageAction returns 1300 instead of 1000.
     */
    protected int getRequestCode() {
        return 1000;
    }
}
