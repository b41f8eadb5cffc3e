package com.cylavik.im.image.listener;

import tech.cylavik.component.uploadimage.UploadImageController;

/**
 * The end of an image upload (ImageManager.uploadImage): the uploader's result with the URLs it got.
 */
public interface UploadImageListener {

    void onSuccess(UploadImageController.UploadImageResult result);

    void onFail(UploadImageController.UploadImageResult result);
}
