/*
 * Builds the ViewPager pages for a full-screen image preview. Each page is a FrameLayout that
 * holds an image view and a centred progress bar. Very tall images use a SubsamplingScaleImageView
 * and all others use a PhotoView, loaded through ImageManager, whose callbacks show and hide the
 * progress bar. When setSupportDownload(true) has been called, a long press opens a bottom popup
 * whose save button writes the image out. getItemPosition returns POSITION_NONE, so calling
 * notifyDataSetChanged after setData rebuilds every page.
 */
package com.cylavik.im.gallery.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cylavik.im.gallery.ImagePicker;
import com.cylavik.im.gallery.R;
import com.cylavik.im.gallery.bean.ImageItem;
import com.cylavik.im.gallery.util.Utils;
import com.cylavik.im.image.ImageManager;
import com.cylavik.im.image.listener.OnLoadImageListener;
import com.cylavik.im.image.listener.OnLongImageLoadListener;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class ImagePageAdapter extends PagerAdapter {
    /**
     * Receives taps from the tall-image view only, always with coordinates (0, 0). It may be null,
     * in which case taps are ignored.
     */
    public PhotoViewClickListener listener;
    private Activity mActivity;
    /**
     * Replaced by the constructor and by setData. getCount treats null as an empty list, but
     * instantiateItem indexes it directly.
     */
    private ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * Screen size in pixels, read once in the constructor. It sets the tall-image threshold and is
     * the target size for the preview and GIF loads.
     */
    private int screenWidth, screenHeight;
    private ImagePicker imagePicker;
    /**
     * Checked inside every long-press handler at press time. While it is false, a long press does
     * nothing and returns false.
     */
    private boolean iSupportDownload = false;
    /**
     * Holds the most recently created save popup. The popup's buttons dismiss through this field,
     * so they act on whichever popup was created last.
     */
    private PopupWindow popupWindow;

    public ImagePageAdapter(Activity mActivity, ArrayList<ImageItem> images) {
        this.mActivity = mActivity;
        this.images = images;
        DisplayMetrics dm = Utils.getScreenPix(mActivity);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;

        imagePicker = ImagePicker.getInstance();
    }

    /**
     * Only swaps the list reference. The caller must still call notifyDataSetChanged for the pager
     * to pick up the new data.
     */
    public void setData(ArrayList<ImageItem> data) {
        this.images = data;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final ImageItem item = images.get(position);
        // Width and height come from the item's stored metadata, not from the decoded file.
        final int height = item.height;
        final int width = item.width;
        final String path = item.getPath();

        // This layout is both the page view and the key object that is returned. isViewFromObject
        // matches the two by identity.
        FrameLayout layout = new FrameLayout(mActivity);
        final ProgressBar progressBar = new ProgressBar(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(params);
        // Stays hidden until the loader calls showProgress.
        progressBar.setVisibility(View.GONE);
        // tall images (at least screen height and 3:1) are shown with the subsampling view
        if (height >= screenHeight && ((height / width) >= 3)) {
            final SubsamplingScaleImageView imageView = new SubsamplingScaleImageView(mActivity);
            layout.addView(imageView);

            ImageManager.displayLongImage(mActivity, path,
                    width, height,
                    false, imageView, new OnLongImageLoadListener<File>() {
                        @Override
                        public void run(final File file) {
                            // The long-click handler is attached only in the success callback, so
                            // a long press before the file has loaded does nothing.
                            imageView.setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    if (!iSupportDownload) {
                                        return false;
                                    }
                                    // The whole file is decoded at press time, before the popup
                                    // opens. The save button then writes this decoded bitmap.
                                    final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                    showPopWindow(imageView, new OnSaveListener() {
                                        @Override
                                        public void save() {
                                            ImageManager.saveBitmapToFile(mActivity, bitmap);
                                        }
                                    });
                                    // This returns false even after the popup is shown, so the
                                    // long press is not reported as consumed.
                                    return false;
                                }
                            });
                        }
                    }, new OnLoadImageListener() {
                        @Override
                        public void showProgress() {
                            // Each progress callback skips the UI update once the activity is
                            // destroyed or finishing. The same guard is repeated in all three
                            // loaders.
                            if (mActivity != null) {
                                if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                    return;
                                }
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void hideProgress(boolean success) {
                            if (mActivity != null) {
                                if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                    return;
                                }
                            }
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }
                    });

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Coordinates are passed as zero because this view gives no tap position here.
                    if (listener != null)
                        listener.OnPhotoTapListener(v, 0, 0);
                }
            });
        } else {
            final PhotoView photoView = new PhotoView(mActivity);
            layout.addView(photoView);

            // A GIF page disables zoom, and its save action copies the file by path instead of
            // from a bitmap.
            if (isGifImage(path)) {
                photoView.setZoomable(false);
                ImageManager.displayPreviewGifImage(mActivity, path, photoView,
                        screenWidth, screenHeight, new OnLoadImageListener() {
                            @Override
                            public void showProgress() {
                                if (mActivity != null) {
                                    if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                        return;
                                    }
                                }
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void hideProgress(boolean success) {
                                if (mActivity != null) {
                                    if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                        return;
                                    }
                                }
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!iSupportDownload) {
                            return false;
                        }
                        showPopWindow(photoView, new OnSaveListener() {
                            @Override
                            public void save() {
                                ImageManager.saveGifFile(mActivity, path);
                            }
                        });
                        return false;
                    }
                });
            } else {
                // A static image can be zoomed, and its save action writes the bitmap currently
                // displayed.
                photoView.setZoomable(true);
                ImageManager.displayPreviewImage(mActivity, path, photoView,
                        screenWidth, screenHeight, false, new OnLoadImageListener() {
                            @Override
                            public void showProgress() {
                                if (mActivity != null) {
                                    if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                        return;
                                    }
                                }
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void hideProgress(boolean success) {
                                if (mActivity != null) {
                                    if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                                        return;
                                    }
                                }
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                            }
                        });
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (!iSupportDownload) {
                            return false;
                        }
                        BitmapDrawable bd = (BitmapDrawable) photoView.getDrawable();
                        // If nothing is displayed yet, the drawable is null and no popup opens.
                        if (bd == null) {
                            return false;
                        }
                        // The bitmap is captured at press time from what the PhotoView shows; it
                        // is not re-read from the path.
                        final Bitmap bitmap = bd.getBitmap();
                        showPopWindow(photoView, new OnSaveListener() {
                            @Override
                            public void save() {
                                ImageManager.saveBitmapToFile(mActivity, bitmap);
                            }
                        });
                        return false;
                    }
                });
            }
        }

        // The progress bar is added after the image view, so the FrameLayout draws it on top of
        // the image.
        layout.addView(progressBar);
        // The page adds itself to the container and returns the layout, as PagerAdapter's contract
        // requires.
        container.addView(layout);

        return layout;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the FrameLayout that instantiateItem created for this position.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged destroy and re-create all
        // pages, so replaced data always shows.
        return POSITION_NONE;
    }

    /**
     * Inflates the save popup and shows it across the bottom of the window that contains parent.
     * The save button calls the listener and then dismisses the popup, while the cancel and
     * ll_image_save views only dismiss it.
     */
    private void showPopWindow(View parent, final OnSaveListener listener) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popu_save_image, null);
        View save = view.findViewById(R.id.save);
        View cancel = view.findViewById(R.id.cancel);
        View ll_image_save = view.findViewById(R.id.ll_image_save);

        // These click handlers read popupWindow only when clicked, so they see the instance
        // assigned below.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.save();
                popupWindow.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ll_image_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The last argument makes the popup focusable. Each call creates a new PopupWindow and
        // overwrites the field.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private boolean isGifImage(final String path) {
        // Only the ".gif" and ".GIF" suffixes match, so a mixed-case ".Gif" path takes the
        // static-image branch. A null or empty path returns false.
        return !TextUtils.isEmpty(path) && ((path.endsWith(".gif") || path.endsWith(".GIF")));
    }

    /**
     * Every long press reads this flag, so changing it also affects pages that already exist.
     */
    public void setSupportDownload(boolean iSupportDownload) {
        this.iSupportDownload = iSupportDownload;
    }

    public interface OnSaveListener {
        void save();
    }

    public interface PhotoViewClickListener {
        /**
         * This adapter always passes 0 and 0 for the two float arguments.
         */
        void OnPhotoTapListener(View view, float v, float v1);
    }
}
