/*
 * Implements IImageFile with public fields that the chat code fills directly, including the
 * thumbnail URLs and a video length in seconds. It travels in intents as a Parcelable, through the
 * paired Parcel constructor and writeToParcel, and as a Serializable through IImageFile. It does
 * not override equals, so two beans for one file are different objects to a list lookup.
 */
package com.cylavik.im.image.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image or video file as the chat screens know it (a message's file, the newest photo of the media store).
 */
public class ImageBean implements IImageFile {

    public String name;
    public String path;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    /** 0 an image, 1 a video */
    public int type;
    /**
     * Null unless set; returned by getThumbUrl and getVideoThumbnailUrl.
     */
    public String thumbUrl;
    public String videoThumbnailUrl;
    /** seconds */
    public long videoLenght;
    public long original_size;
    public boolean is_original;
    /**
     * Public here, though the interface also gives setters for these three.
     */
    public boolean mySend;
    public long messageId;
    public boolean readReceipt;

    public ImageBean() {
    }

    /**
     * Reads in exactly writeToParcel's order; name comes before path here, the reverse of
     * ImageItem, so the two Parcel layouts cannot be read as each other.
     */
    protected ImageBean(Parcel in) {
        name = in.readString();
        path = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        addTime = in.readLong();
        type = in.readInt();
        thumbUrl = in.readString();
        videoThumbnailUrl = in.readString();
        videoLenght = in.readLong();
        original_size = in.readLong();
        is_original = in.readByte() != 0;
        mySend = in.readByte() != 0;
        messageId = in.readLong();
        readReceipt = in.readByte() != 0;
    }

    /**
     * A new field must be written here and read at the same place in the Parcel constructor;
     * booleans go as one byte, 1 for true.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(addTime);
        dest.writeInt(type);
        dest.writeString(thumbUrl);
        dest.writeString(videoThumbnailUrl);
        dest.writeLong(videoLenght);
        dest.writeLong(original_size);
        dest.writeByte((byte) (is_original ? 1 : 0));
        dest.writeByte((byte) (mySend ? 1 : 0));
        dest.writeLong(messageId);
        dest.writeByte((byte) (readReceipt ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds beans, and arrays of them, from a Parcel when an intent's extras are read back.
     */
    public static final Parcelable.Creator<ImageBean> CREATOR = new Parcelable.Creator<ImageBean>() {
        @Override
        public ImageBean createFromParcel(Parcel in) {
            return new ImageBean(in);
        }

        @Override
        public ImageBean[] newArray(int size) {
            return new ImageBean[size];
        }
    };

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public String getThumbUrl() {
        return thumbUrl;
    }

    @Override
    public String getVideoThumbnailUrl() {
        return videoThumbnailUrl;
    }

    @Override
    public Long getVideoLenght() {
        // Autoboxed from the primitive, so never null, although the boxed return type would allow
        // it.
        return videoLenght;
    }

    @Override
    public long getOriginal_size() {
        return original_size;
    }

    @Override
    public boolean isIs_original() {
        return is_original;
    }

    @Override
    public boolean isMySend() {
        return mySend;
    }

    @Override
    public void setMySend(boolean mySend) {
        this.mySend = mySend;
    }

    @Override
    public long getMessageId() {
        return messageId;
    }

    @Override
    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public boolean getReadReceipt() {
        return readReceipt;
    }

    @Override
    public void setIsReadReceipt(boolean readReceipt) {
        this.readReceipt = readReceipt;
    }
}
