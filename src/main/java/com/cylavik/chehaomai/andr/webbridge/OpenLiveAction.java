/*
 * Starts a live broadcast screen for the web page and tells the page when it ends. checkParams
 * copies the room id, scene id, avatar and title from a JSONObject, with missing keys becoming
 * empty strings. execute returns null at once and requests permissions. When all are granted, it
 * navigates from the fragment to "/live/pushing" with request code 1200. When that screen returns,
 * doCallback must be called to run window.endLiveshow in the page with the scene id.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.Manifest;
import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cylavik.chehaomai.andr.base.fragment.BaseFragment;
import com.cylavik.chehaomai.andr.base.util.ARouterFragmentToolKt;
import com.cylavik.chehaomai.andr.base.util.PermissionUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.ComWebView;
import tech.cylavik.component.webviewbridge.api.BaseJsAction;

/**
 * 对接直播
 */
public class OpenLiveAction extends BaseJsAction {
    private final BaseFragment fragment;
    /**
     * These hold the values from the last JSONObject parameter; any other parameter type leaves
     * the earlier values in place.
     */
    private String roomId;
    private String sceneId;
    private String avatar;
    private String title;

    public OpenLiveAction(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkParams(Object object) {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            roomId = jsonObject.optString("roomId", "");
            sceneId = jsonObject.optString("sceneId", "");
            avatar = jsonObject.optString("avatar", "");
            title = jsonObject.optString("title", "");
        }
        return true;
    }

    @Override
    public Object execute(final Activity activity) {
        // Requires the hosting activity to be an AppCompatActivity.
        requestPermissions((AppCompatActivity) activity);
        return null;
    }

    private void requestPermissions(final AppCompatActivity activity) {
        final String[] permiss = new String[]{Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE};
        new RxPermissions(activity)
                .request(permiss)
                .subscribe(granted -> {
                    if (granted) {
                        // parseLong throws NumberFormatException for an empty or non-numeric id.
                        // The throwable goes to the error handler below, which shows a message;
                        // the live screen is not opened.
                        long groupId = Long.parseLong(roomId);
                        // The scene id goes through the same parse, so both ids must be numeric.
                        long sceneId1 = Long.parseLong(sceneId);
                        ARouterFragmentToolKt.navigation(ARouter.getInstance()
                                .build("/live/pushing")
                                .withLong("groupId", groupId)
                                .withLong("sceneId", sceneId1)
                                .withString("avatar", avatar)
                                .withString("title", title), fragment, 1200);
                    } else {
                        // On denial, a toast is shown and the app's settings page opens.
                        ToastUtil.show("请授予必要的权限来开启直播");
                        PermissionUtil.openAppSetting(activity, 0);
                    }
                }, throwable -> {
                    ToastUtil.show("开启直播失败");
                });
    }

    public void doCallback(ComWebView webView) {
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        // The scene id is sent as the string received, for example "42" produces
        // window.endLiveshow('{"sceneId":"42"}'); the toast runs when evaluation returns.
        object.put("sceneId", String.valueOf(sceneId));
        webView.evaluateJavascript("window." + "endLiveshow" + "('" + object.toJSONString() + "')", s -> ToastUtil.show("直播已结束"));
    }

    @Override
    public String getActionName() {
        return "startLiveshow";
    }
}
