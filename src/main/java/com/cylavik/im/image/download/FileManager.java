/*
 * Downloads a url into a folder on external storage on a background thread, and can cancel a
 * download or delete a stored original. downloadFile builds an OkHttp call from the shared client
 * and records it in mDownCalls under the url. It then runs the call on the ThreadUtils pool and
 * streams the body to the name FileUtils.getFileName gives the url. Failures go to the url's
 * ProgressManager listeners, delete the partial file and drop the map entry.
 */
package com.cylavik.im.image.download;

import android.Manifest;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Desc 文件管理类
 */

public class FileManager {

    private static final String TAG = FileManager.class.getSimpleName();

    /**
     * Keyed by url. Entries are written on the caller's thread and removed on a pool thread, so
     * the map is concurrent. An entry stays after a successful download; only a failure or cancel
     * removes it.
     */
    private Map<String, Call> mDownCalls; // 存放各个下载的Call

    private FileManager() {
        mDownCalls = new ConcurrentHashMap<>();
    }

    public static FileManager getInstance() {
        return FileManagerHolder.sInstance;
    }

    public void downloadFile(Context context, String url, String savePath) {
        this.downloadFile(context, url, savePath, null);
    }

    /**
     * The containsKey check and the put inside downloadFile both run under this lock on the
     * caller's thread. Because success leaves the entry in place, a repeat call for a url already
     * downloaded does nothing until cancel or a failure removes it.
     */
    public synchronized void downloadPlugin(Context context, String url, String savePath, onCompleteListener completeListener) {
        if (!mDownCalls.containsKey(url)) {
            downloadFile(context, url, savePath, completeListener);
        }
    }

    public void downloadFile(Context context, String url, String savePath, final onCompleteListener completeListener) {
        //检查是否有SD权限
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) {
            // -1 is PERMISSION_DENIED: the method returns without downloading, recording the call
            // or calling the listener.
            return;
        }
        //设置下载任务的Call
        Request request = new Request.Builder().url(url).build();
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        // Stored before the task is queued, so cancel can find the call even before it starts.
        mDownCalls.put(url, call);
        //启动子线程下载
        ThreadUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // 下载文件的保存路径
                String filePath = savePath + "/" + FileUtils.getInstance().getFileName(url);
                InputStream is = null;
                byte[] buf = new byte[1024];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    Response response = call.execute();
                    // A non-2xx status becomes an IOException and takes the same failure path as a
                    // network error, e.g. a 404 reports "HTTP 404".
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    //创建文件夹
                    File file = new File(savePath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    is = response.body().byteStream();
                    fos = new FileOutputStream(filePath);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    // The listener receives the folder savePath, not the full file path.
                    if (null != completeListener) {
                        completeListener.success(savePath);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    ProgressManager.getInstance().notifyOnErorr(url, e);
                    // Removes a partly written file so a broken download does not stay on disk
                    // under its final name.
                    File file = new File(filePath);
                    if (file.exists()) {
                        file.delete();
                    }
                    mDownCalls.remove(url);
                    com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "");
                } finally {
                    // Runs on success and failure alike; the output stream is closed before the
                    // body stream.
                    close(fos);
                    close(is);
                }
            }
        });
    }

    private void close(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            com.tencent.mars.xlog.Log.printErrStackTrace(TAG, e, "");
        }
    }

    /**
     * 取消下载
     *
     * @param url
     */
    public void cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Call call = mDownCalls.get(url);
        if (call != null) {
            call.cancel(); //取消
        }
        // Removed even when no call was found, so a later downloadPlugin for this url can start
        // again.
        mDownCalls.remove(url);
    }

    /**
     * 删除原图文件
     *
     * @param url 网络上的原图地址
     */
    public void deleteOriginFile(String url) {
        if (FileUtils.getInstance().isNull(url)) {
            return;
        }

        //原图像
        String originFilePath = FileUtils.getInstance().getOriginImgPath() + "/" + FileUtils.getInstance().getFileName(url);
        // Uses the same md5 naming as downloadFile, under the origin image folder.
        File file = new File(originFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    public interface onCompleteListener {
        void success(String plugPath);
    }

    private static class FileManagerHolder {
        private static final FileManager sInstance = new FileManager();
    }
}
