package tech.cylavik.component.webviewbridge.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上传图片action: subclasses pick the files, upload them and answer the page with their URLs.
 */
public abstract class UploadImageAction extends AsyncBaseJsAction {

    @Override
    public String getActionName() {
        return "uploadImage";
    }

    /**
     * The page's answer when an upload fails.
     */
    public static JSONObject getErrorJsonObject() {
        JSONObject error = new JSONObject();
        try {
            error.put("code", -1);
            error.put("message", "上传失败");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return error;
    }
}
