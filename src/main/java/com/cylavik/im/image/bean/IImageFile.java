package com.cylavik.im.image.bean;

import android.os.Parcelable;

import java.io.Serializable;

/**
 * An image or video the preview screens show and the album picker returns (extra "extra_result_items"): its
 * local path or URL, type (1 a video), size in pixels, thumbnail URLs, video length in seconds, original size
 * and flag, and, for a chat message, whether this user sent it, its server message id and whether it was read.
 * It travels in intents both as a Parcelable list and as a Serializable one.
 */
public interface IImageFile extends Parcelable, Serializable {

    String getPath();

    int getType();

    int getWidth();

    int getHeight();

    String getThumbUrl();

    String getVideoThumbnailUrl();

    Long getVideoLenght();

    long getOriginal_size();

    boolean isIs_original();

    boolean isMySend();

    void setMySend(boolean mySend);

    long getMessageId();

    void setMessageId(long messageId);

    boolean getReadReceipt();

    void setIsReadReceipt(boolean readReceipt);
}
