package com.cylavik.im.model.comm;

import com.tencent.mars.xlog.Log;

/**
 * Uploads the client's log files when the server asks for them (AuthTaskHelper.parseResponseExtra). Written
 * minimally for the long link's step: the xlog in this build (stubs/) prints to logcat and keeps no log files,
 * so there is nothing to upload and the callback hears so.
 */
public class UploadLogUtils {
    private static final String TAG = "UploadLogUtils";

    public interface UploadLogCallback {
        void onResult(boolean uploaded, String message);
    }

    private static final class Holder {
        private static final UploadLogUtils INSTANCE = new UploadLogUtils();
    }

    public static UploadLogUtils getInstance() {
        return Holder.INSTANCE;
    }

    public void uploadLogFile(UploadLogCallback callback) {
        Log.i(TAG, "log upload asked for: no log files kept");
        if (callback != null) {
            callback.onResult(false, "no log files");
        }
    }
}
