/*
 * Fetches thumbnails for image chat messages and records their local path. handleImageMsg fills in
 * a missing thumb path on the calling thread for non-GIF messages of type 101. handleNoThumb does
 * the same on a pool thread, then re-serializes the file info into the message content and saves
 * it. Both go through getDownloadThumbPath, which derives a thumbnail URL and hands it to
 * downloadImage. downloadImage writes into a fixed folder on external storage, names each file
 * after the URL's MD5 so a repeat request returns the cached file, and returns "" on any failure.
 */
package com.cylavik.im.dealersdk.utils;

import android.os.Environment;

import com.cylavik.im.image.download.OkHttpUtils;
import com.cylavik.im.image.util.Utils;
import com.cylavik.im.model.comm.CommonUtils;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.local.greenopt.util.ChatMsgDaoUtil;
import com.cylavik.im.model.local.util.ThreadPoolUtils;
import com.cylavik.im.model.utils.GsonUtil;
import com.cylavik.im.ui.base.util.RxPermissionUtils;
import com.cylavik.im.imsdk.utils.Md5;
import com.tencent.mars.xlog.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Request;
import okhttp3.Response;

public class ThumbImageUtils {
    private final static String TAG = ThumbImageUtils.class.getSimpleName();
    private static final ThumbImageUtils sInstance = new ThumbImageUtils();

    private ThumbImageUtils() {
    }

    public static ThumbImageUtils getInstance() {
        return sInstance;
    }


    /**
     * Runs on the caller's thread and may block on a download. It only changes the entity in
     * memory and does not persist it. Messages that already have a thumb path, or whose URL is a
     * GIF, are left alone.
     */
    public void handleImageMsg(final ChatMsgEntity entity) {
        {
            // 101: 图片消息
            if (entity != null && entity.getFileMsg() != null && entity.getMsgType() == 101
                    && CommonUtils.getInstance().isNull(entity.getFileMsg().getThumbPath())
                    && !CommonUtils.getInstance().isGifImage(entity.getFileMsg().getUrl())
            ) {
                entity.getFileMsg().setThumbPath(getDownloadThumbPath(entity.getFileMsg().getUrl()));

            }
        }
    }


    /**
     * 从服务器下载图片缩略图
     */
    public void handleNoThumb(final ChatMsgEntity entity) {
        if (entity != null && entity.getFileMsg() != null) {
            // Unlike handleImageMsg, this has no type, GIF or existing-path check. The caller
            // returns before the thumb path is set.
            ThreadPoolUtils.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    entity.getFileMsg().setThumbPath(getDownloadThumbPath(entity.getFileMsg().getUrl()));
                    // The content field holds the file info as JSON, so it is rebuilt from the
                    // updated file message before the database update; otherwise the stored row
                    // would keep the old thumb path.
                    entity.setContent(GsonUtil.getInstance().toJson(entity.getFileMsg()));
                    ChatMsgDaoUtil.update(entity);
                }
            });
        }
    }

    /**
     * 获取下载后本地缩略图地址
     */
    public String getDownloadThumbPath(String imageUrl) {
        try {
            // Only values starting with "http" (which includes https) are downloaded; local paths
            // and empty values give "". Exceptions are logged and also give "", so the result is
            // never null.
            if (!CommonUtils.getInstance().isNull(imageUrl) && imageUrl.startsWith(Constants.HTTP)) {
                String url = Utils.requestFileImageThumbUrl(imageUrl);
                return downloadImage(getThumbPath(), url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        return "";
    }


    /**
     * 下载图片
     */
    public String downloadImage(String dirPath, String httpUrl) {
        // 需要写存储权限
        if (!RxPermissionUtils.getInstance().checkWriteSDPermission()) {
            // Without write permission to storage, this returns "" before any network call.
            return "";
        }

        if (CommonUtils.getInstance().isNull(dirPath) || CommonUtils.getInstance().isNull(httpUrl)) {
            return "";
        }
        // The target file is dirPath plus the MD5 of the URL, so the same URL always maps to the
        // same file.
        long totalSize;
        Response response = null;
        // 构造完整的文件路径
        String filePath = dirPath + File.separator + getFileName(httpUrl);
        InputStream is = null;
        byte[] buf = new byte[1024];
        FileOutputStream fos = null;
        try {
            // 已下载过则直接返回
            if (new File(filePath).exists()) {
                // A cached hit returns at once. In this case the streams below are still null, and
                // the finally block skips them.
                return filePath;
            }
            Request downloadReq = new Request.Builder().url(httpUrl).build();
            // execute() is a synchronous OkHttp call, so it blocks the calling thread until the
            // response arrives.
            response = OkHttpUtils.getInstance().getOkHttpClient().newCall(downloadReq).execute();

            // A non-successful response writes nothing and falls through to return "".
            if (response.isSuccessful()) {
                File file = new File(dirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                //获取文件size
                totalSize = response.body().contentLength();
                is = response.body().byteStream();
                fos = new FileOutputStream(filePath);
                int len;
                // Copies in 1 KB chunks until read returns -1 at end of stream.
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }

                //判断文件大小,是否下载成功
                file = new File(filePath);
                // When the response's content length is known, a size different from it means an
                // incomplete download. Deleting the file keeps the exists() check above from
                // returning a truncated file later.
                if (file.exists() && totalSize != -1 && file.length() != totalSize) {
                    //下载失败删除文件
                    file.delete();
                } else {
                    // Reached when the size matches or the length is unknown (-1). A file of the
                    // wrong length has been deleted, and the method falls through to return "".
                    return filePath;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable also covers errors such as OutOfMemoryError. Any partial file is
            // removed so the cache check will not treat it as complete.
            e.printStackTrace();
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }
            Log.printErrStackTrace(TAG, e, "");
        } finally {
            // Runs on every path, so the output stream, input stream and response body are
            // released even after an exception.
            close(fos);
            close(is);
            if (response != null) {
                close(response.body());
            }
        }
        return "";
    }


    /**
     * Closes a resource if it is not null, and logs an IOException instead of rethrowing it, so a
     * failed close cannot replace the method's return value.
     */
    private void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
                Log.printErrStackTrace(TAG, e, "");
            }
        }
    }


    /**
     * 保存的缩略文件夹路径
     */
    public String getThumbPath() {
        // External storage root plus a fixed subfolder. getDownloadThumbPath always downloads
        // here.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/dealer/thumb/image";
    }


    /**
     * 获取下载文件名字
     */
    public String getFileName(String url) {
        String value = "";
        if (!CommonUtils.getInstance().isNull(url)) {
            // The MD5 of the URL gives a stable name that is the same for every download of that
            // URL.
            value = Md5.md5s(url);
            if (CommonUtils.getInstance().isNull(value)) {
                value = String.valueOf(value.hashCode());
            }
        }
        return value;
    }
}
