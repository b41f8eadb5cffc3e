/*
 * Opens a live-streaming page for the web page after asking for camera, microphone and storage
 * permissions. checkParams stores roomId, sceneId, avatar and title, each defaulting to an empty
 * string. execute requests the permissions through RxPermissions; only when all are granted does
 * it parse both IDs and route to "/live/pushing" for a result. doCallback later tells the page the
 * show ended by calling window.endLiveshow with the stored sceneId.
 */
package com.cylavik.drivingservice.webbridge;

import android.Manifest;
import android.app.Activity;
import android.webkit.ValueCallback;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylavik.drivingservice.base.util.PermissionUtil;
import com.cylavik.drivingservice.base.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.ComWebView;
import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public class OpenLiveAction extends BaseJsAction {
    public final static int CODE_REQUEST_LIVE = 1200;

    /**
     * These fields keep their previous values when a later checkParams call receives something
     * other than a JSONObject.
     */
    private String roomId;
    private String sceneId;
    private String avatar;
    private String title;

    @Override
    public boolean checkParams(Object jsonObject) {
        if (jsonObject instanceof JSONObject) {
            final JSONObject jsonParams = (JSONObject) jsonObject;
            roomId = jsonParams.optString("roomId", "");
            sceneId = jsonParams.optString("sceneId", "");
            avatar = jsonParams.optString("avatar", "");
            title = jsonParams.optString("title", "");
        }
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        // The cast throws ClassCastException unless the activity is an AppCompatActivity, which
        // RxPermissions is built from here.
        requestPermissions((AppCompatActivity) activity);
        return null;
    }

    private void requestPermissions(AppCompatActivity activity) {
        String[] permissions = {Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // request emits one combined Boolean that is true only when every permission in the array
        // is granted.
        new RxPermissions(activity)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // A missing or non-numeric roomId or sceneId throws
                            // NumberFormatException. That exception reaches the error
                            // consumer, so nothing opens and a toast is shown.
                            final long liveRoomId = Long.parseLong(roomId);
                            final long sceneIdLong = Long.parseLong(sceneId);
                            // Both IDs are passed as longs, roomId under the key "groupId". The
                            // request code lets the live page's result come back to the calling
                            // activity.
                            ARouter.getInstance().build("/live/pushing")
                                    .withLong("groupId", liveRoomId)
                                    .withLong("sceneId", sceneIdLong)
                                    .withString("avatar", avatar)
                                    .withString("title", title)
                                    .navigation(activity, CODE_REQUEST_LIVE);
                        } else {
                            // If any permission is denied, a toast explains that permissions are
                            // needed and the app's settings page opens.
                            ToastUtil.show("请授予必要的权限来开启直播");
                            PermissionUtil.openAppSetting(activity, 0x0);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // This consumer also receives errors from the permission request itself,
                        // not only from the parsing.
                        ToastUtil.show("直播参数有误，无法开启直播");
                    }
                });
    }

    public void doCallback(ComWebView webView) {
        final com.alibaba.fastjson.JSONObject jsonParams = new com.alibaba.fastjson.JSONObject();
        // sceneId goes through String.valueOf, so a sceneId that was never set becomes "null". For
        // example, sceneId "42" gives window.endLiveshow('{"sceneId":"42"}').
        jsonParams.put("sceneId", String.valueOf(sceneId));
        // The JSON text is wrapped in single quotes inside the script. The value the script
        // returns is ignored and only a toast is shown.
        webView.evaluateJavascript("window.endLiveshow('" + jsonParams.toJSONString() + "')", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                ToastUtil.show("直播已结束");
            }
        });
    }

    @Override
    public String getActionName() {
        return "startLiveshow";
    }
}
