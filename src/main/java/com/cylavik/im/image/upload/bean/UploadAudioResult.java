/*
 * Holds the outcome of one upload: the controller's result code and, when the upload produced one,
 * the first returned URL.
 */
package com.cylavik.im.image.upload.bean;

public class UploadAudioResult {
    private int resultCode;
    private String succeedUrl;

    public String getSucceedUrl() {
        return succeedUrl;
    }

    public void setSucceedUrl(String succeedUrl) {
        this.succeedUrl = succeedUrl;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
