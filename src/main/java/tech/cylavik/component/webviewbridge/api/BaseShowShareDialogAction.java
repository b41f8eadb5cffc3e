/*
 * Collects share parameters from the page into a ShareData and asks a subclass to build and show
 * its own share dialog on the UI thread. checkParams fills the private fields and copies them into
 * shareData. asyncExecute stores the callback so the subclass can later report the outcome through
 * sendObjectToJS. shareData and callback are both instance state, so a second request on the same
 * instance replaces the first request's data and reply target.
 */
package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;
import android.graphics.Bitmap;

import org.json.JSONException;
import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.WVJBWebViewClient;

/**
 * 分享的action
 */
public abstract class BaseShowShareDialogAction extends AsyncBaseJsAction {


    /**
     * 分享标题
     */
    private String title;
    /**
     * 分享内容
     */
    private String content;
    /**
     * 分享url
     */
    private String url;
    /**
     * 分享缩略图url
     */
    private String img;
    //分享数据ID
    private String id;
    //是否截屏
    private boolean captureScreen;

    /**
     * Replaced on each checkParams; subclasses read it in createAndShowShareDialog.
     */
    protected ShareData shareData;
    /**
     * Kept so the answer can be sent after the dialog finishes. It stays null until asyncExecute
     * runs with a non-null activity.
     */
    protected WVJBWebViewClient.WVJBResponseCallback callback;

    @Override
    public boolean checkParams(Object params) {
        JSONObject paramsObject = (JSONObject) params;
        title = paramsObject.optString("title");
        content = paramsObject.optString("content");
        url = paramsObject.optString("url");
        img = paramsObject.optString("img");
        // optBoolean gives false when the key is absent or its value cannot be read as a boolean.
        captureScreen = paramsObject.optBoolean("captureScreen");
        saveShareData();
        // Always accepts, so the page never gets the params error from this action.
        return true;
    }

    @Override
    public void asyncExecute(final Activity activity, WVJBWebViewClient.WVJBResponseCallback callback) {
        if (activity == null) {
            // With no activity, the callback is neither stored nor called, so the page gets no
            // reply.
            return;
        }
        this.callback = callback;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                createAndShowShareDialog(activity);
            }
        });
    }

    /**
     * 创建并显示分享dialog
     */
    public abstract void createAndShowShareDialog(Activity activity);

    protected void saveShareData() {
        shareData = new ShareData();
        shareData.setmTittle(title);
        shareData.setImageUrl(img);
        shareData.setmDetailUrl(url);
        shareData.setmDescription(content);
        shareData.setmCaptureScreen(captureScreen);
    }

    /**
     * 传递消息至H5 是否分享成功
     */
    public void sendObjectToJS(boolean status) {
        // Sends a single boolean under the key exactly as written. Nothing is sent if no callback
        // has been stored.
        JSONObject sendJson = new JSONObject();
        try {
            sendJson.put("isSuccess ", status);
            if (callback != null) {
                callback.callback(sendJson);
            }
        } catch (JSONException exception) {
        }
    }


    @Override
    public String getActionName() {
        return "showShareDialog";
    }

    /**
     * Plain holder filled by saveShareData; mBitmap is not set in this class and is left for
     * subclasses.
     */
    protected class ShareData {
        private String imageUrl;
        private String mTittle;
        private String mDescription;
        private Bitmap mBitmap;
        private String mDetailUrl;
        private boolean mCaptureScreen;

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getmTittle() {
            return mTittle;
        }

        public void setmTittle(String mTittle) {
            this.mTittle = mTittle;
        }

        public String getmDescription() {
            return mDescription;
        }

        public void setmDescription(String mDescription) {
            this.mDescription = mDescription;
        }

        public Bitmap getmBitmap() {
            return mBitmap;
        }

        public void setmBitmap(Bitmap mBitmap) {
            this.mBitmap = mBitmap;
        }

        public String getmDetailUrl() {
            return mDetailUrl;
        }

        public void setmDetailUrl(String mDetailUrl) {
            this.mDetailUrl = mDetailUrl;
        }

        public boolean getmCaptureScreen() {
            return mCaptureScreen;
        }

        public void setmCaptureScreen(boolean captureScreen) {
            this.mCaptureScreen = captureScreen;
        }
    }
}
