/*
 * Builds one ImageBean from a file message entity for the preview pager. It first chooses between
 * the local path and the uploaded URL. It then fills either the video fields or the image fields,
 * depending on whether any video detail is present. Null boxed values become 0 or false, so the
 * bean's primitive fields never unbox a null.
 */
package com.cylavik.im.dealersdk.helper;

import android.text.TextUtils;

import com.cylavik.im.image.bean.IImageFile;
import com.cylavik.im.image.bean.ImageBean;
import com.cylavik.im.model.entity.greenEntity.FileMsgEntity;

import java.io.File;

/**
 * Turns the file of an image or video message into what the preview pager shows: the local file while it is
 * there, else the uploaded URL; a video (it has a length or a thumbnail) with its thumbnail and length.
 */
public class FileMsgHelper {

    /**
     * The instance is created on the first getInstance call, and class initialization makes that
     * creation happen only once.
     */
    private static final class Holder {
        private static final FileMsgHelper INSTANCE = new FileMsgHelper();
    }

    public static FileMsgHelper getInstance() {
        return Holder.INSTANCE;
    }

    public IImageFile toImageBean(FileMsgEntity file) {
        ImageBean bean = new ImageBean();
        String local = file.getFilePath();
        // A local path counts only when it is non-empty, is not itself an http address, and the
        // file still exists on disk.
        boolean hasLocal = !TextUtils.isEmpty(local) && !local.startsWith("http") && new File(local).exists();
        // The URL is used only when the local file is gone and a URL exists. For example, a
        // deleted "/sdcard/a.jpg" with a URL set gives the URL. With no URL, the local path is
        // kept even if it is stale or empty.
        bean.path = hasLocal || TextUtils.isEmpty(file.getUrl()) ? local : file.getUrl();
        bean.name = file.getName();
        bean.size = file.getSize();
        bean.mimeType = file.getMimeType();
        bean.addTime = file.getAddTime();
        // Both boxed fields are read null-safely: a null size becomes 0, and a null flag becomes
        // false.
        bean.original_size = file.getOriginal_size() == null ? 0 : file.getOriginal_size();
        bean.is_original = Boolean.TRUE.equals(file.getIs_original());
        Integer length = file.getVideoLenght();
        // A length above 0, or any thumbnail URL or path, is enough to treat the file as a video
        // (type 1).
        if ((length != null && length > 0) || !TextUtils.isEmpty(file.getVideoThumbnailUrl())
                || !TextUtils.isEmpty(file.getVideoThumbnailFilePath())) {
            bean.type = 1;
            bean.videoLenght = length == null ? 0 : length;
            bean.width = file.getVideoThumbnailWidth() == null ? 0 : file.getVideoThumbnailWidth();
            bean.height = file.getVideoThumbnailHeight() == null ? 0 : file.getVideoThumbnailHeight();
            String thumb = file.getVideoThumbnailFilePath();
            // The local thumbnail is preferred while its file exists. Otherwise the thumbnail URL
            // is used, which may itself be null.
            bean.thumbUrl = !TextUtils.isEmpty(thumb) && new File(thumb).exists() ? thumb : file.getVideoThumbnailUrl();
            bean.videoThumbnailUrl = file.getVideoThumbnailUrl();
        } else {
            // Images take their dimensions and thumbnail straight from the entity, with no file
            // check.
            bean.width = file.getWidth();
            bean.height = file.getHeight();
            bean.thumbUrl = file.getThumbPath();
        }
        return bean;
    }
}
