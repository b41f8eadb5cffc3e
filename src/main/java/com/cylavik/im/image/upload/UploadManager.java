/*
 * Uploads single files through the image-upload controller and downloads voice files over HTTP,
 * each on a background thread with results reported through callbacks. One shared instance,
 * created when the holder class loads, owns a cached thread pool for uploads. An upload wraps the
 * path in a one-element list and turns the controller's result into an UploadAudioResult. A
 * download fetches the whole body with OkHttp and writes it as an .amr file named by the current
 * time.
 */
package com.cylavik.im.image.upload;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.cylavik.im.image.upload.bean.UploadAudioResult;
import com.tencent.mars.xlog.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tech.cylavik.component.uploadimage.UploadImageController;

/**
 * 上传文件管理
 */
public class UploadManager {
    private ExecutorService mUploadThread;
    private static final String TAG = "UploadManager";

    private UploadManager() {
        // A cached pool starts threads as needed, so concurrent uploads run in parallel.
        mUploadThread = Executors.newCachedThreadPool();
    }

    public static UploadManager getInstance() {
        // The holder class is loaded, and the instance built, only on the first call here, and
        // class initialisation makes that happen once.
        return UploadHelperHolder.sInstance;
    }

    /**
     * 初始化图片上传组件
     */
    public void init(Context context) {
        UploadImageController.getInstance().init(context, true);
    }

    /**
     * @desc 上传文件到服务器
     */
    public void uploadFile(final String filePath, final UploadCallback callBack, final boolean needCompress) {
        mUploadThread.execute(new Runnable() {
            @Override
            public void run() {
                // The controller takes a list, so the single path is wrapped in a one-element
                // list.
                List<String> uploadFiles = new ArrayList<>();
                uploadFiles.add(filePath);
                UploadImageController.UploadImageResult uploadImageResult = UploadImageController
                        .getInstance()
                        .uploadImages(uploadFiles, new UploadImageController.UploadProgressCallback() {
                            // Progress is ignored; only the final result reaches the caller.
                            @Override
                            protected void onFileUpload(int index, long sendBytes, long sumBytes) {
                            }
                        }, needCompress);

                UploadAudioResult result = new UploadAudioResult();
                result.setResultCode(uploadImageResult.resultCode);

                if (uploadImageResult.succeedUrlList != null && !uploadImageResult.succeedUrlList.isEmpty()) {
                    // Only the first uploaded URL is kept, which fits because exactly one file was
                    // sent.
                    result.setSucceedUrl(uploadImageResult.succeedUrlList.get(0));
                }

                // The controller's code -1 is treated as success and every other code as failure;
                // both callbacks run on the pool thread, not the main thread.
                if (result.getResultCode() != -1) {
                    callBack.onFail(result);
                } else {
                    callBack.onSuccess(result);
                }
            }
        });
    }

    //通过okhttp下载语音
    public void downLoadVoiceFile(Context context, String url, final String audioFilepath, final DownLoadCallBack callBack) {
        // Without storage write permission the method returns without calling either callback.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            return;
        }

        // Null URLs or ones not starting with "http" are dropped silently; "https" passes since it
        // begins with "http".
        if (url != null && url.startsWith("http")) {
            OkHttpClient okHttpClient = new OkHttpClient();
            final Request request = new Request.Builder().url(url).build();
            try {
                // enqueue runs the call on OkHttp's own threads, so both callbacks below arrive
                // off the calling thread.
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e(TAG, "获取服务器数据失败");
                        callBack.onFail();
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // onResponse runs for every HTTP status, so only a successful body is held
                        // fully in memory and written.
                        if (!response.isSuccessful()) {
                            response.close();
                            callBack.onFail();
                            return;
                        }
                        byte[] bytebody = response.body().bytes();
                        //构建路径
                        String audioFilePath = audioFilepath + System.currentTimeMillis() / 1000 + ".amr";
                        OutputStream os = null;
                        try {
                            os = new FileOutputStream(audioFilePath);
                            os.write(bytebody);
                            os.close();
                            // Setting the stream to null after a successful close keeps the
                            // finally block from closing it a second time; on a write error the
                            // finally block closes it instead.
                            os = null;
                        } catch (IOException e) {
                            Log.printErrStackTrace(TAG, e, "");
                            callBack.onFail();
                            return;
                        } finally {
                            if (os != null) {
                                try {
                                    os.close();
                                } catch (IOException ignored) {
                                }
                            }
                        }
                        callBack.onSuccess(audioFilePath);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Log.printErrStackTrace(TAG, e, "");
            }
        }
    }

    public interface UploadCallback {
        void onSuccess(UploadAudioResult result);

        void onFail(UploadAudioResult result);
    }

    public interface DownLoadCallBack {
        void onSuccess(String filepath);

        void onFail();
    }

    private static class UploadHelperHolder {
        private static UploadManager sInstance = new UploadManager();
    }

}
