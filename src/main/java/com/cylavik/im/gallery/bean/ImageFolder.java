package com.cylavik.im.gallery.bean;

import java.util.ArrayList;

/**
 * A folder of the album: its name and path, the item shown for it, and its items newest first.
 */
public class ImageFolder {
    public String name;
    public String path;
    public ImageItem cover;
    public ArrayList<ImageItem> images = new ArrayList<>();
}
