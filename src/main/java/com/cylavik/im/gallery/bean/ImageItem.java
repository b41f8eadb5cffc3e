/*
 * Carries one picked media file between the picker's screens and back to the caller, either filled
 * from a media store row or copied from any IImageFile. It travels as a Parcelable, so the Parcel
 * constructor and writeToParcel must keep the same field order, and as a Serializable through
 * IImageFile. getThumbUrl and getVideoThumbnailUrl give null; a picked item has only its local
 * path.
 */
package com.cylavik.im.gallery.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.cylavik.im.image.bean.IImageFile;

/**
 * An image or video of the album (the media store's row: path, name, size, pixels, MIME type, time added in
 * seconds, and for a video, type 1, its length in ms) as the picker lists, selects and returns it. Two items
 * are the same file when their paths are equal.
 */
public class ImageItem implements IImageFile {
    public String path;
    public String name;
    public long size;
    public int width;
    public int height;
    public String mimeType;
    public long addTime;
    /** 0 an image, 1 a video */
    public int type;
    /** ms, for a video */
    public long duration;
    public long original_size;
    public boolean is_original;
    /**
     * Kept private behind the IImageFile accessors, unlike the public media store fields.
     */
    private boolean mySend;
    private long messageId;
    private boolean readReceipt;

    public ImageItem() {
    }

    /**
     * Copies a file the chat already knows; name, size, MIME type and time added stay at their
     * defaults, and a null video length becomes 0.
     */
    public ImageItem(IImageFile file) {
        path = file.getPath();
        width = file.getWidth();
        height = file.getHeight();
        type = file.getType();
        duration = file.getVideoLenght() == null ? 0 : file.getVideoLenght();
        original_size = file.getOriginal_size();
        is_original = file.isIs_original();
        mySend = file.isMySend();
        messageId = file.getMessageId();
        readReceipt = file.getReadReceipt();
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; booleans travel as one byte,
     * non-zero meaning true.
     */
    protected ImageItem(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        mimeType = in.readString();
        addTime = in.readLong();
        type = in.readInt();
        duration = in.readLong();
        original_size = in.readLong();
        is_original = in.readByte() != 0;
        mySend = in.readByte() != 0;
        messageId = in.readLong();
        readReceipt = in.readByte() != 0;
    }

    /**
     * Adding a field means writing it here and reading it at the same place in the Parcel
     * constructor, or every later field is read shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(mimeType);
        dest.writeLong(addTime);
        dest.writeInt(type);
        dest.writeLong(duration);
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
     * Lets Android rebuild items from a Parcel, as when an intent's list extra is read back.
     */
    public static final Parcelable.Creator<ImageItem> CREATOR = new Parcelable.Creator<ImageItem>() {
        @Override
        public ImageItem createFromParcel(Parcel in) {
            return new ImageItem(in);
        }

        @Override
        public ImageItem[] newArray(int size) {
            return new ImageItem[size];
        }
    };

    public long getSize() {
        return size;
    }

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
        return null;
    }

    @Override
    public String getVideoThumbnailUrl() {
        return null;
    }

    @Override
    public Long getVideoLenght() {
        // Autoboxes duration, so it never returns null.
        return duration;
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

    @Override
    public boolean equals(Object o) {
        // Path alone decides equality, so two items read from different rows for the same file
        // match; an item with a null path equals no item.
        return o instanceof ImageItem && path != null && path.equals(((ImageItem) o).path);
    }

    @Override
    public int hashCode() {
        // Kept in step with equals: equal paths give equal hash codes.
        return path == null ? 0 : path.hashCode();
    }
}
