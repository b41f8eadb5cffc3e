/*
 * Opens PdfPreviewActivity for the web page with the URL, the title and a page type passed as
 * extras.
 */
package com.cylavik.chehaomai.andr.webbridge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.cylavik.chehaomai.andr.ui.PdfPreviewActivity;

import org.json.JSONObject;

import tech.cylavik.component.webviewbridge.api.BaseJsAction;

public class PreviewPdfAction extends BaseJsAction {

    /**
     * Taken from the last JSONObject parameter; an absent title gets the default text.
     */
    protected String url;
    protected String title;

    @Override
    public boolean checkParams(Object object) {
        if (object instanceof JSONObject) {
            JSONObject jsonObject = (JSONObject) object;
            url = jsonObject.optString("url", "");
            title = jsonObject.optString("title", "预览页面");
        }
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        // With an empty URL nothing opens and null is returned; a started preview returns a new
        // non-null object.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        final Intent intent = new Intent(activity, PdfPreviewActivity.class);
        intent.putExtra("pdf_url", url);
        intent.putExtra("pdf_title", title);
        intent.putExtra("pdf_page_type", getType());
        activity.startActivity(intent);
        return new Object();
    }

    @Override
    public String getActionName() {
        return "previewPdf";
    }

    /**
     * Sent as the "pdf_page_type" extra; public, so a subclass can send another type.
     */
    public int getType() {
        return 1;
    }
}
