package com.cylavik.chehaomai.andr.webbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

/**
 * The H5 face verification of the identity service: its page records the face with the front
 * camera through a file input that accepts "video/webank". This hands that input to the camera app
 * (request VIDEO_REQUEST) and the recorded video back to the page; other file inputs are left to
 * the WebView. It also gives the WebView the settings the verification page needs.
 */
public class WBH5FaceVerifySDK {

    /** Request code of the recording; NativeApiHelper passes every code it does not know here. */
    public static final int VIDEO_REQUEST = 0x11;
    private static final String ACCEPT_TYPE = "video/webank";

    private static WBH5FaceVerifySDK instance;

    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadCallbackAboveL;

    private WBH5FaceVerifySDK() {
    }

    public static synchronized WBH5FaceVerifySDK getInstance() {
        if (instance == null) {
            instance = new WBH5FaceVerifySDK();
        }
        return instance;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void setWebViewSettings(WebView webView, Context context) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setTextZoom(100);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setGeolocationEnabled(true);
    }

    /** Old WebViews (before 21) open a file input through openFileChooser. */
    public boolean recordVideoForApiBelow21(ValueCallback<Uri> uploadMsg, String acceptType, Fragment fragment) {
        if (!ACCEPT_TYPE.equals(acceptType)) {
            return false;
        }
        uploadMessage = uploadMsg;
        recordVideo(fragment);
        return true;
    }

    /** True when this took the file input; false leaves it to the WebView. */
    public boolean recordVideoForApi21(WebView webView, ValueCallback<Uri[]> filePathCallback, Fragment fragment,
                                       WebChromeClient.FileChooserParams fileChooserParams) {
        String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        if (acceptTypes == null || acceptTypes.length == 0 || !ACCEPT_TYPE.equals(acceptTypes[0])) {
            return false;
        }
        uploadCallbackAboveL = filePathCallback;
        recordVideo(fragment);
        return true;
    }

    private void recordVideo(Fragment fragment) {
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        // the front camera
        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        fragment.startActivityForResult(intent, VIDEO_REQUEST);
    }

    /** Hands the recording (null when there is none) to the page's file input; false for another request. */
    public boolean receiveH5FaceVerifyResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != VIDEO_REQUEST) {
            return false;
        }
        Uri result = data == null || resultCode != android.app.Activity.RESULT_OK ? null : data.getData();
        if (uploadCallbackAboveL != null) {
            uploadCallbackAboveL.onReceiveValue(result == null ? null : new Uri[]{result});
            uploadCallbackAboveL = null;
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(result);
            uploadMessage = null;
        }
        return true;
    }
}
