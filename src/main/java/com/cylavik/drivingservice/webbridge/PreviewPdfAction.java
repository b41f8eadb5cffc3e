/*
 * Opens PdfPreviewActivity for a PDF URL sent by the web page, with a title that falls back to a
 * fixed placeholder. checkParams stores url and title. execute returns null without opening
 * anything when the url is empty; otherwise it starts the activity and returns a new Object as a
 * non-null result.
 */
package com.cylavik.drivingservice.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cylavik.drivingservice.ui.PdfPreviewActivity;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public class PreviewPdfAction extends BaseJsAction {

    private String url;
    private String title;


    @Override
    public boolean checkParams(Object jsonObject) {
        if (jsonObject instanceof JSONObject) {
            final JSONObject jsonParams = (JSONObject) jsonObject;
            url = jsonParams.optString("url", "");
            title = jsonParams.optString("title", "预览页面");
        }
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        // A url that is empty or was never set ends the action here.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Intent intent = new Intent(activity, PdfPreviewActivity.class);
        intent.putExtra("pdf_url", url);
        intent.putExtra("pdf_title", title);
        activity.startActivity(intent);
        return new Object();
    }

    @Override
    public String getActionName() {
        return "previewPdf";
    }
}
