/*
 * Holds one shared picker state for a pick in progress: the settings that PickHelper and the
 * screens set, the album's folders once loaded, and the selected items. Screens reach it through
 * getInstance; resetInstance drops the object so the next getInstance builds a fresh one with
 * defaults (limit 9, rectangle frame, nothing selected). Selection changes go through
 * addSelectedImageItem, which updates the list and then tells every registered listener.
 */
package com.cylavik.im.gallery;

import com.cylavik.im.gallery.bean.ImageFolder;
import com.cylavik.im.gallery.bean.ImageItem;
import com.cylavik.im.gallery.loader.PickerImageLoader;
import com.cylavik.im.gallery.view.CropImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The album picker's state, shared by its screens: the settings (image loader, selection limit, camera, crop),
 * the album's folders and the current one, and the selected items, whose changes the listeners hear.
 * resetInstance starts a new pick with nothing selected.
 */
public class ImagePicker {
    /**
     * Built lazily by getInstance and dropped by resetInstance; a screen that kept the old
     * reference keeps the old state.
     */
    private static ImagePicker sInstance;

    private PickerImageLoader imageLoader;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private boolean showCamera;
    private boolean crop;
    private boolean saveRectangle;
    private int focusWidth;
    private int focusHeight;
    /**
     * The grid compares this with getSelectImageCount before an add; with 9, the tenth add is
     * refused.
     */
    private int selectLimit = 9;
    private String stateType = "";
    private List<ImageFolder> imageFolders = new ArrayList<>();
    /**
     * An index into imageFolders; it is not checked against the list's size.
     */
    private int currentImageFolderPosition;
    /**
     * Kept in the order items were added; equality is by path, so one file is held once.
     */
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();
    private final List<OnImageSelectedListener> imageSelectedListeners = new ArrayList<>();

    public interface OnImageSelectedListener {
        void onImageSelected(int position, ImageItem item, boolean isAdd);
    }

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public static synchronized void resetInstance() {
        sInstance = null;
    }

    public PickerImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(PickerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** What the pick is for ("type_QR", "type_head", ...; "" a plain pick). */
    public String getStateType() {
        return stateType;
    }

    public List<ImageFolder> getImageFolders() {
        return imageFolders;
    }

    public void setImageFolders(List<ImageFolder> imageFolders) {
        // A null list becomes an empty one, so getImageFolders never returns null.
        this.imageFolders = imageFolders == null ? new ArrayList<ImageFolder>() : imageFolders;
    }

    public void setCurrentImageFolderPosition(int position) {
        this.currentImageFolderPosition = position;
    }

    public int getCurrentImageFolderPosition() {
        return currentImageFolderPosition;
    }

    /**
     * The live list, not a copy: changing it directly skips the listeners, so the grid copies it
     * before putting it in its result.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    public int getSelectImageCount() {
        return selectedImages.size();
    }

    public boolean isSelect(ImageItem item) {
        return item != null && selectedImages.contains(item);
    }

    /** Whether a video (type 1) is among the selected items. */
    public boolean hasVideo() {
        for (ImageItem item : selectedImages) {
            if (item.type == 1) {
                return true;
            }
        }
        return false;
    }

    public void addSelectedImageItem(int position, ImageItem item, boolean isAdd) {
        if (isAdd) {
            if (!selectedImages.contains(item)) {
                selectedImages.add(item);
            }
        } else {
            selectedImages.remove(item);
        }
        // Listeners hear every call, even an add of an item already held or a remove of one not
        // held; iterating a copy lets a listener add or remove listeners from inside its callback.
        for (OnImageSelectedListener listener : new ArrayList<>(imageSelectedListeners)) {
            listener.onImageSelected(position, item, isAdd);
        }
    }

    public void addOnImageSelectedListener(OnImageSelectedListener listener) {
        imageSelectedListeners.add(listener);
    }

    public void removeOnImageSelectedListener(OnImageSelectedListener listener) {
        imageSelectedListeners.remove(listener);
    }
}
