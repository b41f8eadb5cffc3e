package com.cylavik.im.image.download;

import com.cylavik.im.image.download.body.ProgressInfo;

/**
 * Desc 监听进度的接口
 */
public interface ProgressListener {
    //下载进度
    void onProgress(ProgressInfo progressInfo);

    //错误
    void onError(long id, Exception e);
}
