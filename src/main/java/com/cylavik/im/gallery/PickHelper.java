/*
 * Static helpers that configure the shared ImagePicker singleton for one picking mode and open the
 * full-screen image preview. Each init method writes all of its settings onto the same instance,
 * so the most recent call decides how the next picker behaves. The preview helpers pass the image
 * list through DataHolder under a fixed key rather than in the Intent, and send only the selected
 * position as an extra.
 */
package com.cylavik.im.gallery;

import android.app.Activity;
import android.content.Intent;

import com.cylavik.im.gallery.bean.ImageItem;
import com.cylavik.im.gallery.loader.PickerImageLoader;
import com.cylavik.im.gallery.ui.ImagePreviewFullScreenActivity;
import com.cylavik.im.gallery.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择适配
 */
public final class PickHelper {

    /**
     * One loader instance shared by every configuration and preview.
     */
    private static final PickerImageLoader sPickerImageLoader = new PickerImageLoader();

    /**
     * Multi-select mode: up to 9 images, with no camera entry and no cropping.
     */
    public static void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(sPickerImageLoader);
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(9);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    }

    /**
     * Same as the no-argument version, but it shows the camera entry and takes the limit from the
     * caller, e.g. a count of 3 allows three images.
     */
    public static void initImagePicker(int count) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(sPickerImageLoader);
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(count);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
    }

    /**
     * 初始化头像
     */
    public static void initAvaterPicker() {
        // Single-image mode with cropping on; the crop box is a fixed square of 750 by 750 pixels.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(sPickerImageLoader);

        imagePicker.setShowCamera(false); // 显示拍照按钮
        imagePicker.setCrop(true); // 允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); // 是否按矩形区域保存
        imagePicker.setSelectLimit(1); // 选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
        imagePicker.setFocusWidth(750); // 裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(750); // 裁剪框的高度。单位像素（圆形自动取宽高最小值
    }

    /**
     * 初始化裁剪自定义
     */
    public static void initCropCustom(int width, int height) {
        // Same as initAvaterPicker, but the caller chooses the crop box size.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(sPickerImageLoader);

        imagePicker.setShowCamera(false); // 显示拍照按钮
        imagePicker.setCrop(true); // 允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); // 是否按矩形区域保存
        imagePicker.setSelectLimit(1); // 选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE); // 裁剪框的形状
        imagePicker.setFocusWidth(width); // 裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(height); // 裁剪框的高度。单位像素（圆形自动取宽高最小值
    }

    /**
     * 预览图片
     * 
     * @param items
     *            图片列表
     * @param position
     *            选中图片所在位置
     */
    public static void previewImage(Activity activity, List<ImageItem> items, int position) {
        ImagePicker.getInstance().setCurrentImageFolderPosition(0);
        Intent intent = new Intent(activity, ImagePreviewFullScreenActivity.class);
        intent.putExtra("selected_image_position", position);
        // The list is stored before startActivityForResult, so it is already there when the
        // preview starts.
        DataHolder.getInstance().save("dh_current_image_folder_items", items);
        // Request code 1003 lets the caller pick out this preview's result in onActivityResult;
        // overridePendingTransition(0, 0) turns off the opening animation.
        activity.startActivityForResult(intent, 1003);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Wraps one path in a single-item list shown at position 0. The loader is set here too,
     * because no init method may have run yet.
     */
    public static void previewImage(Activity activity, String path) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(sPickerImageLoader);
        List<ImageItem> items = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.path = path;
        items.add(imageItem);
        ImagePicker.getInstance().setCurrentImageFolderPosition(0);
        Intent intent = new Intent(activity, ImagePreviewFullScreenActivity.class);
        intent.putExtra("selected_image_position", 0);
        DataHolder.getInstance().save("dh_current_image_folder_items", items);
        activity.startActivityForResult(intent, 1003);
        activity.overridePendingTransition(0, 0);
    }

    /**
     * Prepares the same single-image preview state without starting an activity; clearHolder first
     * drops whatever DataHolder held before.
     */
    public static void previewImageInit(String path) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(sPickerImageLoader);
        List<ImageItem> items = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.path = path;
        items.add(imageItem);
        ImagePicker.getInstance().setCurrentImageFolderPosition(0);
        DataHolder.clearHolder();
        DataHolder.getInstance().save("dh_current_image_folder_items", items);
    }
}
