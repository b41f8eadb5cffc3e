package com.cylavik.im.gallery;

import com.cylavik.im.gallery.bean.ImageFolder;

import java.util.List;

/**
 * The album's folders once the media store's images (and videos) are read.
 */
public interface OnImageVideoLoadedListener {

    void onImageVideoLoaded(List<ImageFolder> imageFolders);
}
