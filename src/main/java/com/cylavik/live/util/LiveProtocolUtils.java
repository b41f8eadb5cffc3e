/*
 * Builds the common JSON body for live-room page-operation messages and checks whether a URL
 * string uses an http or https scheme.
 */
package com.cylavik.live.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.torsavex.crm.tech.utils.android.PackageUtil;

public class LiveProtocolUtils {
    /**
     * Each call returns a new object holding fixed channel and command values, the app's version
     * name and code, and the given group and scene ids; callers can add further keys.
     */
    public static JSONObject generateBaseLiveMsg(Context context, long sceneId, long groupId) {
        JSONObject content = new JSONObject();
        content.put("channel_id", 3005);
        content.put("version_name", PackageUtil.getAppVersionName(context));
        content.put("version_code", PackageUtil.getAppVersionCode(context));
        content.put("command", "pageOperate");
        content.put("group_id", groupId);
        content.put("scene_id", sceneId);
        return content;
    }

    public static boolean isStartWithHttp(String url) {
        // Null or empty input returns false before any prefix check.
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.startsWith("http://") || url.startsWith("https://");
    }
}
