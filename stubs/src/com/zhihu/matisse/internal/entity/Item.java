/*
 * Stand-in for Matisse: one media item of the picker (a MediaStore row).
 */
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {

    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final String path;
    public final long size;
    /** Milliseconds; 0 for an image. */
    public final long duration;

    public Item(long id, String mimeType, Uri uri, String path, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.path = path;
        this.size = size;
        this.duration = duration;
    }
}
