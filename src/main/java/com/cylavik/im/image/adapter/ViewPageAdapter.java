/*
 * Supplies ViewPager pages for a media preview screen. Each IImageFile becomes either a video page
 * built by VideoHelper or an image page inflated from item_preview_image. instantiateItem picks
 * the branch: .mp4 paths become video pages, tall images go to the subsampling view, and GIFs and
 * other images go to PhotoView. For originals received from others it chooses between a cached
 * original, a direct preview, or a preview plus a download button driven by ProgressManager and
 * FileManager. Long presses open bottom popups held in popupWindow, whose entries save or forward
 * through OnForwardListener. Video helpers live in videoList from instantiateItem until
 * destroyItem, so the host's onPause and onStop calls reach every live video page.
 */
package com.cylavik.im.image.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cylavik.im.gallery.ImageCallbackManager;
import com.cylavik.im.image.ImageManager;
import com.cylavik.im.image.R;
import com.cylavik.im.image.bean.IImageFile;
import com.cylavik.im.image.download.FileManager;
import com.cylavik.im.image.download.FileUtils;
import com.cylavik.im.image.download.ProgressListener;
import com.cylavik.im.image.download.ProgressManager;
import com.cylavik.im.image.download.body.ProgressInfo;
import com.cylavik.im.image.listener.OnLoadImageListener;
import com.cylavik.im.image.listener.OnLongImageLoadListener;
import com.cylavik.im.image.util.FormatSizeUtils;
import com.cylavik.im.image.util.Utils;
import com.cylavik.im.image.widget.ProgressButton;
import com.cylavik.im.player.ui.VideoHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Pages are rebuilt on every notifyDataSetChanged because getItemPosition answers POSITION_NONE.
 * setDefaultPlayer and the listener setters must run before the pages that use them are
 * instantiated.
 */
public class ViewPageAdapter extends PagerAdapter {
    private static final String TAG = "PriviewPagerAdapter";
    /**
     * Starts as an empty list. setData stores the caller's list reference, and getCount treats a
     * null list as zero pages.
     */
    private List<IImageFile> mData = new ArrayList<>();
    private Activity mActivity;
    /**
     * Tap handler from setListener. Long-image pages take the value present when they are built;
     * PhotoView taps read the field at tap time.
     */
    private View.OnClickListener listener;
    /**
     * Holds only the most recently created popup. Every dismiss handler reads this field at click
     * time, so it closes whichever popup was created last.
     */
    private PopupWindow popupWindow;
    /**
     * Main-thread handler used to post work from callbacks, such as video autostart and download
     * error toasts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Together with isFirstPlayer, selects the single page whose video starts on its own.
     * instantiateItem clears isFirstPlayer after the first match, so a rebuilt page at the same
     * position does not restart.
     */
    private int defaultPos = 0;
    private int screenWidth, screenHeight;
    private boolean isFirstPlayer = false;
    /**
     * When false, every long-press handler returns early, so no save/forward popup appears.
     */
    private boolean mNeedLongClick = true;
    private OnForwardListener mForwardListener;
    private QRResultRunnable qrResultRunnable;
    /**
     * Helpers of video pages the pager has created and not yet destroyed. instantiateItem fills it
     * and destroyItem trims it.
     */
    private List<VideoHelper> videoList = new ArrayList<>();

    /**
     * Screen size is read once here. It serves as the target bounds for every image load and in
     * the long-image test, so later size changes keep these values.
     */
    public ViewPageAdapter(Activity activity, boolean needLongClick) {
        this.mActivity = activity;
        DisplayMetrics displayMetrics = Utils.getScreenPix();
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        this.mNeedLongClick = needLongClick;
    }

    /**
     * player第一个视频，要不要自动播放
     * @param defaultPos
     */
    public void setDefaultPlayer(int defaultPos, boolean isfirstplayer) {
        // The flag is consumed by the first instantiateItem call that builds an .mp4 page at
        // defaultPos; set it again to autostart again.
        this.defaultPos = defaultPos;
        this.isFirstPlayer = isfirstplayer;
    }

    public void setData(List<IImageFile> list) {
        // Keeps the given reference; this code makes no copy. After notifyDataSetChanged every
        // page is rebuilt because getItemPosition returns POSITION_NONE.
        this.mData = list;
    }

    public void setQrResultRunnable(QRResultRunnable qrResultRunnable) {
        // Read only by the QR popup overload, whose QR entry calls onResult with the qr string.
        this.qrResultRunnable = qrResultRunnable;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * 获取要更新的position的位置
     *
     * @param object
     * @return
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so destroyItem and instantiateItem run again and video helpers are rebuilt.
        return POSITION_NONE;
    }

    /**
     * Builds one page and adds it to container. The returned root view is also the key object that
     * isViewFromObject and destroyItem match against.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final IImageFile imageFile = mData.get(position);
        final int imgH = imageFile.getHeight();
        final int imgW = imageFile.getWidth();
        final String path = imageFile.getPath();
        final String thumbUrl = imageFile.getThumbUrl();
        // The video length goes through intValue and is widened back to long before it reaches
        // VideoHelper.setSize.
        final long videoLength = imageFile.getVideoLenght().intValue();
        // Only a lowercase .mp4 suffix selects the video page; every other path takes the image
        // branches below.
        if (path.endsWith(".mp4")) {

                final VideoHelper videoHelper = new VideoHelper(mActivity);
                videoHelper.setSize(videoLength);
                videoHelper.setUrl(path);
                if (thumbUrl != null && !TextUtils.isEmpty(thumbUrl)) {
                    videoHelper.setThumbUrl(thumbUrl);
                }
                // Creating a new video page stops every helper already in the list, so playback on
                // neighbouring pages halts when another video page is built.
                if(videoList.size() > 0) {
                    onStop();
                }
                // Helpers are added here and removed again in destroyItem. onPause and onStop
                // reach the helper of every page that is still alive.
                if(!videoList.contains(videoHelper)) {
                    videoList.add(videoHelper);
                }
                final View videoView = videoHelper.getVideoView();
                // A long press on the video opens the video popup (save, forward, cancel) unless
                // long clicks are disabled.
                videoHelper.setVideoLongClickListener(new VideoHelper.VideoLongClickListener() {
                    @Override
                    public void click() {
                        if(!mNeedLongClick) {
                            return;
                        }
                        showVideoPopWindow(imageFile, videoView, path);
                    }
                });
                // The player's close action finishes the host activity.
                videoHelper.setVideoClickListener(new VideoHelper.VideoClickListener() {
                    @Override
                    public void close() {
                        if(!(mActivity instanceof Activity)) {
                            return;
                        }
                        if(mActivity != null) {
                            mActivity.finish();
                        }
                    }
                });
                // When playback starts for a message whose read receipt is false,
                // ImageCallbackManager is told the video was played, with the message id.
                videoHelper.setVideoStartListener(new VideoHelper.VideoStartListener() {
                    @Override
                    public void onVideoStart() {
                        if(!imageFile.getReadReceipt()) {
                            ImageCallbackManager.getInstance().videoPlayedExecute(imageFile.getMessageId(), imageFile.getReadReceipt());
                        }
                    }
                });

                container.addView(videoView);

                // The start is posted to the main handler, so it runs after this page has been
                // added and instantiateItem has returned. The flag is cleared at once, so only one
                // page autostarts per setDefaultPlayer call.
                if (defaultPos == position && isFirstPlayer) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            videoHelper.onStart();
                        }
                    });
                    isFirstPlayer = false;
                }
                return videoView;
        }

        // One layout holds both a subsampling view for long images and a PhotoView for the rest.
        // The branches below show one and hide the other.
        final View view = LayoutInflater.from(mActivity).inflate(R.layout.item_preview_image, null);
        final SubsamplingScaleImageView subView = view.findViewById(R.id.sub_image_preview);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_image_preview);
        final ProgressBar progressView = view.findViewById(R.id.progress_preview);
        final ProgressButton mProgressBtn = view.findViewById(R.id.progress_btn_origin_preview);
        final ImageView ivStop = view.findViewById(R.id.iv_cancel);
        // The spinner starts hidden; the loader callbacks toggle it.
        progressView.setVisibility(View.GONE);

        //长图操作
        if (imgH >= screenHeight && imgH / imgW >= 3) {

            // Long-image branch: the height is at least the screen height and the integer ratio is
            // 3 or more. For example, 3000x1000 on a 1920-high screen gives 3000/1000 = 3 and
            // lands here, while 2999x1000 gives 2 and goes to the PhotoView branch.
            subView.setVisibility(View.VISIBLE);
            photoView.setVisibility(View.GONE);
            mProgressBtn.setVisibility(View.GONE);
            ivStop.setVisibility(View.GONE);

            // Originals take one of three routes. If this user sent the file, it loads from path
            // with needRefresh false. If it was received and already downloaded, it loads from the
            // origin folder. If it was received and not yet downloaded, its size decides the
            // route.
            if (imageFile.isIs_original()) {
                //是原图
                if (imageFile.isMySend()) {
                    //是我发送的消息
                    mProgressBtn.setVisibility(View.GONE);
                    ivStop.setVisibility(View.GONE);
                    showLongPreviewImage(imageFile, path, false, subView, progressView);
                } else {
                    // A downloaded original is expected at origin-folder/fileName-of-path.
                    // showLookLongOrigin builds the same path, so both agree on where a finished
                    // download lives.
                    String fileName = FileUtils.getInstance().getFileName(imageFile.getPath());
                    String filePath = FileUtils.getInstance().getOriginImgPath() + "/" + fileName;
                    //不是我发送的消息，判断原图文件是否存在
                    if (!FileUtils.getInstance().isFileExists(filePath)) {
                        //大于500K显示
                        if (imageFile.getOriginal_size() > 500 * 1024) {

                            // Registering under the remote path routes this URL's download
                            // progress to this page's button and stop icon. The threshold is 500 *
                            // 1024 = 512000 bytes: an original of 600000 bytes gets a preview plus
                            // the view-original button, while 400000 bytes loads the preview
                            // directly.
                            ProgressManager.getInstance().addResponseListener(path, getDownloadListener(mProgressBtn, ivStop));
                            //不存在显示预览图，动态addListener监听回调更新(通过ProgressManager机制)
                            ImageManager.displayLongImage(mActivity, path, screenWidth, screenHeight, true, subView, new OnLongImageLoadListener<File>() {
                                @Override
                                public void run(final File file) {
                                    // Once the loader delivers the file, a long press decodes it
                                    // into a Bitmap at press time and offers save and forward.
                                    subView.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            if(!mNeedLongClick) {
                                                return false;
                                            }
                                            final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                                            showPopWindow(subView, imageFile, new OnOperationListener() {
                                                @Override
                                                public void save() {
                                                    ImageManager.saveBitmapToFile(mActivity, bitmap);
                                                }

                                                @Override
                                                public void forward(IImageFile file) {
                                                    handleForward(file);
                                                }
                                            });
                                            return false;
                                        }
                                    });
                                }
                            }, new OnLoadImageListener() {
                                @Override
                                public void showProgress() {
                                    progressView.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void hideProgress(boolean success) {
                                    progressView.setVisibility(View.GONE);
                                    // When the preview load ends, successful or not, the spinner
                                    // hides and the view-original button appears with the
                                    // original's size.
                                    showLookLongOrigin(mProgressBtn, imageFile, subView, progressView, ivStop);
                                }
                            });
                        } else {
                            //小于500K,直接加载
                            mProgressBtn.setVisibility(View.GONE);
                            showLongPreviewImage(imageFile,path, true, subView, progressView);
                        }
                    } else {
                        mProgressBtn.setVisibility(View.GONE);
                        ivStop.setVisibility(View.GONE);
                        // The original is already on disk, so it is shown from the local file
                        // without the button or stop icon.
                        showLongOriginImage(imageFile, filePath, subView, progressView);
                    }
                }
            } else {
                //不是原图,显示预览图
                mProgressBtn.setVisibility(View.GONE);
                showLongPreviewImage(imageFile,path, true, subView, progressView);
            }

            //处理点击事件
            subView.setOnClickListener(listener);
            // The stop icon cancels a running original download and deletes its partial file. It
            // stays hidden until the download listener makes it visible.
            setOnStopListener(ivStop, mProgressBtn, imageFile);

        } else {
            // GIFs are shown without zoom and never get the view-original button. Save writes the
            // GIF file from path rather than a decoded bitmap.
            if (isGifImage(path)) {
                subView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                mProgressBtn.setVisibility(View.GONE);
                ivStop.setVisibility(View.GONE);
                photoView.setZoomable(false);
                ImageManager.displayPreviewGifImage(mActivity, path, photoView, screenWidth, screenHeight, new OnLoadImageListener() {
                    @Override
                    public void showProgress() {
                        progressView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideProgress(final boolean success) {
                        progressView.setVisibility(View.GONE);
                    }
                });
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(!mNeedLongClick) {
                            return false;
                        }
                        showPopWindow(photoView, imageFile, new OnOperationListener() {
                            @Override
                            public void save() {
                                ImageManager.saveGifFile(mActivity, path);
                            }

                            @Override
                            public void forward(IImageFile file) {
                                handleForward(file);
                            }
                        });

                        return false;
                    }
                });
            } else {
                // Other images: zoom is enabled. The original/preview decision mirrors the
                // long-image branch but uses PhotoView and the regular loaders.
                subView.setVisibility(View.GONE);
                photoView.setVisibility(View.VISIBLE);
                ivStop.setVisibility(View.GONE);
                photoView.setZoomable(true);
                if (imageFile.isIs_original()) {
                    if (imageFile.isMySend()) {
                        mProgressBtn.setVisibility(View.GONE);
                        showPreviewImage(imageFile, false, photoView, progressView);
                    } else {
                        String fileName = FileUtils.getInstance().getFileName(imageFile.getPath());
                        String filePath = FileUtils.getInstance().getOriginImgPath() + "/" + fileName;
                        if (!FileUtils.getInstance().isFileExists(filePath)) {

                            if (imageFile.getOriginal_size() > 500 * 1024) {
                                // Same 512000-byte threshold and ProgressManager registration as
                                // the long-image branch.
                                ProgressManager.getInstance().addResponseListener(path, getDownloadListener(mProgressBtn, ivStop));
                                ImageManager.displayPreviewImage(mActivity, path, photoView, screenWidth, screenHeight, true, new OnLoadImageListener() {
                                    @Override
                                    public void showProgress() {
                                        if (progressView != null) {
                                            progressView.setVisibility(View.VISIBLE);
                                        }

                                    }

                                    @Override
                                    public void hideProgress(boolean success) {
                                        progressView.setVisibility(View.GONE);
                                        // When the preview load ends, showLookOrigin shows the
                                        // button labelled with the original's formatted size.
                                        showLookOrigin(mProgressBtn, imageFile, photoView, progressView, ivStop);
                                    }
                                });
                            } else {
                                mProgressBtn.setVisibility(View.GONE);
                                showPreviewImage(imageFile, true, photoView, progressView);
                            }

                        } else {
                            mProgressBtn.setVisibility(View.GONE);
                            showOriginImage(filePath, photoView, progressView);
                        }
                    }
                } else {
                    mProgressBtn.setVisibility(View.GONE);
                    showPreviewImage(imageFile, true, photoView, progressView);
                }
                photoView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(!mNeedLongClick) {
                            return false;
                        }
                        BitmapDrawable bitmapDrawable=(BitmapDrawable)photoView.getDrawable();
                        if(bitmapDrawable==null)
                            return false;

                        return false;
                    }

                });
                setOnStopListener(ivStop, mProgressBtn, imageFile);
            }
            // Taps on either PhotoView branch go to the listener from setListener, passing the
            // tapped view; nothing happens while it is null.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (listener != null) {
                        listener.onClick(view);
                    }
                }
            });
        }
        // Both image branches return the inflated root, which destroyItem later removes.
        container.addView(view);
        return view;
    }

    /**
     * Builds the per-page progress listener registered with ProgressManager. It captures this
     * page's button and stop icon, so progress for the URL updates only that page.
     */
    private ProgressListener getDownloadListener(final ProgressButton mbtn, final ImageView mStopIv) {
        ProgressListener listener = new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                //  通过该回调就可以需要的回调  这里可以到子线程
                int progress = progressInfo.getPercent();
                // Percentages below 100 move the button. The stop icon appears only if the button
                // is in progress mode, which the download click turns on. Completion is handled by
                // isFinish, which pins the button at 100 and hides the stop icon.
                if (progress != 100) {
                    mbtn.setProgress(progress);
                    if (mbtn.isShowProgress()) {
                        mStopIv.setVisibility(View.VISIBLE);
                    }
                }
                if (progressInfo.isFinish()) {
                    Log.i(TAG, "下载完成");
                    mbtn.setProgress(100);
                    mStopIv.setVisibility(View.GONE);
                }
                Log.d(TAG, "--Download-- " + progress + " %  ");
            }

            // Errors only show a long toast, posted through the main handler because Toast needs a
            // Looper thread; the button and stop icon are not changed.
            @Override
            public void onError(long id, Exception e) {
                //  通过该回调就可以需要的回调  这里可以到子线程
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //需要主线程的操作
                        Toast.makeText(mActivity, mActivity.getResources().getString(R.string.download_error), Toast.LENGTH_LONG).show();
                    }
                });
            }
        };
        return listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view is removed, and the page's VideoHelper is stopped and taken out of videoList.
        container.removeView((View) object);
        // Walks the list backwards so remove(i) does not shift an unvisited entry. The helper
        // whose view is this page's object is stopped before it leaves the list.
        for (int i = videoList.size() - 1; i >= 0; i--) {
            VideoHelper videoHelper = videoList.get(i);
            if (videoHelper.getVideoView() == object) {
                videoHelper.onStop();
                videoList.remove(i);
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // Each page uses its own root view as the key object returned from instantiateItem.
        return view == obj;
    }

    /**
     * 显示视频的popu
     * @param imageFile
     * @param parentView
     */
    private View showVideoPopWindow(final IImageFile imageFile, final View parentView, final String url) {
        // Reuses the image popup layout and relabels its save entry for video. The new popup
        // replaces any earlier reference held in popupWindow.
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popu_save_image, null);
        TextView saveTv = contentView.findViewById(R.id.save);
        View forwardTv = contentView.findViewById(R.id.forward_tv);
        saveTv.setText("保存视频");
        View cancelTv = contentView.findViewById(R.id.cancel);
        forwardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleForward(imageFile);
                popupWindow.dismiss();
            }
        });

        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Paths that do not start with http are treated as local files and copied; all
                // others are downloaded by FileManager into the video folder.
                if (!url.startsWith("http")) {
                    try {
                        //本地视频保存
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                                // The copy is written to video-folder/fileName-of-url on an io
                                // thread. The folder path is emitted to the main thread for the
                                // toast only if the target file exists afterwards; otherwise
                                // nothing is shown.
                                String fileName = FileUtils.getInstance().getVideoFilePath() + "/"
                                        + FileUtils.getInstance().getFileName(url);
                                Utils.copyFile(url, fileName);
                                File saveFile = new File(fileName);
                                if(saveFile.exists()) {
                                    emitter.onNext(FileUtils.getInstance().getVideoFilePath());
                                }
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        if(mActivity != null) {
                                            Toast.makeText(mActivity, "视频保存至:" + s + " 文件夹", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                        // The popup closes and the handler returns at once, while the copy and
                        // toast finish later on their own threads.
                        popupWindow.dismiss();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //网络视频保存
                FileManager.getInstance().downloadFile(mActivity, url, FileUtils.getInstance().getVideoFilePath(),
                        new FileManager.onCompleteListener() {
                    // success may arrive off the main thread, so the toast is posted to a
                    // main-looper handler.
                    @Override
                    public void success(String path) {
                        if(mActivity != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mActivity, "视频保存至:" + path + " 文件夹", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });
                // Dismissed right after the download starts, without waiting for success.
                popupWindow.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // A focusable, full-width popup that is shown at the bottom of the window.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Showing is posted to the anchor view's queue, so it runs on the UI thread after the
        // current event has been handled.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(
                        parentView, Gravity.BOTTOM, 0, 0);
            }
        });
        return contentView;
    }

    /**
     * Adds a QR entry to the standard popup when qr is non-empty. Tapping it passes the string to
     * qrResultRunnable, so that must be set before this overload is used.
     */
    private void showPopWindow(View view, IImageFile imageFile, OnOperationListener listener, String qr) {
        View contentView = showPopWindow(view, imageFile, listener);
        View qrView = contentView.findViewById(R.id.qr_sacn);
        if(!TextUtils.isEmpty(qr)){
            qrView.setVisibility(View.VISIBLE);
            qrView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    qrResultRunnable.onResult(qr);
                    popupWindow.dismiss();
                }
            });
        }
    }

    /**
     * Builds the save/forward/cancel popup. Forward and save call the given listener when it is
     * not null, and every entry then dismisses; tapping ll_image_save closes it too.
     */
    private View showPopWindow(final View view, final IImageFile imageFile, final OnOperationListener listener) {
        View contentView = LayoutInflater.from(mActivity).inflate(R.layout.popu_save_image, null);
        View forwardTv = contentView.findViewById(R.id.forward_tv);
        View saveTv = contentView.findViewById(R.id.save);
        View cancelTv = contentView.findViewById(R.id.cancel);
        View llImageSave = contentView.findViewById(R.id.ll_image_save);
        forwardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.forward(imageFile);
                }
                popupWindow.dismiss();
            }
        });
        saveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.save();
                }
                popupWindow.dismiss();
            }
        });
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        llImageSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        view.post(new Runnable() {
            @Override
            public void run() {
                popupWindow.showAtLocation(
                        view, Gravity.BOTTOM, 0, 0);
            }
        });
        return contentView;
    }

    /**
     * Actions the popup entries call. Each caller decides what save means for its content (a
     * decoded bitmap or a GIF file), and forward goes through handleForward.
     */
    public interface OnOperationListener {
        void save();

        void forward(IImageFile file);
    }

    /**
     * Receives the qr string passed to the QR popup overload.
     */
    public interface QRResultRunnable { void onResult(String qr); }

    private boolean isGifImage(String path) {
        // Matches only the .gif and .GIF suffixes, so mixed case such as .Gif takes the
        // still-image path. Null or empty paths are never treated as GIF.
        return !TextUtils.isEmpty(path) && (path.endsWith(".gif") || path.endsWith(".GIF"));
    }

    //点击隐藏界面监听
    public void setListener(View.OnClickListener listener) {
        // The handler is shared by all pages. PhotoView pages read it at tap time, while
        // long-image pages keep the value set when they were built.
        this.listener = listener;
    }

    /**
     * 长图 -- 加载长预览图
     *
     * @param imageFile
     * @param needRefresh
     * @param subView
     */
    private void showLongPreviewImage(final IImageFile imageFile, final String path, boolean needRefresh, final SubsamplingScaleImageView subView, final ProgressBar progressView) {
        // needRefresh is passed straight to ImageManager: false for originals this user sent, true
        // otherwise. The long press is wired only after the loader delivers the file, so a press
        // before that does nothing here.
        ImageManager.displayLongImage(mActivity, path, screenWidth, screenHeight, needRefresh, subView, new OnLongImageLoadListener<File>() {
            @Override
            public void run(final File file) {
                subView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(!mNeedLongClick) {
                            return false;
                        }
                        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        showPopWindow(subView, imageFile, new OnOperationListener() {
                            @Override
                            public void save() {
                                ImageManager.saveBitmapToFile(mActivity, bitmap);
                            }

                            @Override
                            public void forward(IImageFile file) {
                                handleForward(file);
                            }
                        });
                        return false;
                    }
                });
            }
        }, new OnLoadImageListener() {
            @Override
            public void showProgress() {
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideProgress(boolean success) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 长图 -- 加载长原图
     *
     * @param imageFile
     * @param subView
     * @param progressView
     */
    private void showLongOriginImage(final IImageFile imageFile, final String path, final SubsamplingScaleImageView subView, final ProgressBar progressView) {
        // Loads from a local original path through displayOrginLongImage. The long press offers
        // the same save/forward popup as the preview.
        ImageManager.displayOrginLongImage(mActivity, path, subView, new OnLongImageLoadListener<File>() {
            @Override
            public void run(final File file) {
                subView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if(!mNeedLongClick) {
                            return false;
                        }
                        final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                        showPopWindow(subView, imageFile, new OnOperationListener() {
                            @Override
                            public void save() {
                                ImageManager.saveBitmapToFile(mActivity, bitmap);
                            }

                            @Override
                            public void forward(IImageFile file) {
                                handleForward(file);
                            }
                        });
                        return false;
                    }
                });
            }
        }, new OnLoadImageListener() {
            @Override
            public void showProgress() {
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideProgress(boolean success) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 正常大小 - 加载预览图
     *
     * @param imageFile
     * @param needRefresh
     * @param photoView
     */
    private void showPreviewImage(IImageFile imageFile, boolean needRefresh, ImageView photoView, final ProgressBar progressView) {
        // Loads from imageFile.getPath() bounded by the screen size; the spinner follows the
        // loader callbacks.
        ImageManager.displayPreviewImage(mActivity, imageFile.getPath(), photoView, screenWidth, screenHeight, needRefresh, new OnLoadImageListener() {
            @Override
            public void showProgress() {
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideProgress(boolean success) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void showOriginImage(String path, ImageView photoView, final ProgressBar progressView) {
        // Loads a downloaded original from disk. It serves originals that were already cached and
        // those whose download has just finished.
        ImageManager.displayOriginImage(mActivity, path, photoView, new OnLoadImageListener() {
            @Override
            public void showProgress() {
                if (progressView != null) {
                    progressView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void hideProgress(boolean success) {
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Switches an image page to the view-original state, with the button showing the formatted
     * original size. The finish listener loads the downloaded file from the expected origin path,
     * hides the controls and asks the media scanner to index the file.
     */
    private void showLookOrigin(final ProgressButton mProgressBtn, final IImageFile imageFile, final ImageView photoView, final ProgressBar mProgressBar, final ImageView mStopIv) {
        mProgressBtn.setVisibility(View.VISIBLE);
        mStopIv.setVisibility(View.GONE);
        final String fileSize = FormatSizeUtils.getInstance().formatFileSize(imageFile.getOriginal_size());
        mProgressBtn.setText(mActivity.getString(R.string.check_origin_size, fileSize));
        final String filePath = FileUtils.getInstance().getOriginImgPath() + "/" + FileUtils.getInstance().getFileName(imageFile.getPath());
        mProgressBtn.setOnFinishListener(new ProgressButton.OnFinishListener() {
            @Override
            public void onFinish() {
                Log.i(TAG, "showLookOrigin finish");
                mProgressBtn.setText(mActivity.getResources().getString(R.string.has_download_finish));
                showOriginImage(filePath, photoView, mProgressBar);
                mProgressBtn.setVisibility(View.GONE);
                mStopIv.setVisibility(View.GONE);
                scanSDCard(filePath);
            }
        });

        // This listener keeps its own isDownload flag. The first click starts a download into the
        // origin folder; the next cancels it, deletes the partial original and restores the size
        // label, and so on alternately.
        mProgressBtn.setOnClickListener(new View.OnClickListener() {
            boolean isDownload = false;

            @Override
            public void onClick(View v) {
                isDownload = !isDownload;
                if (isDownload) {

                    mProgressBtn.setShowProgress(true);
                    FileManager.getInstance().downloadFile(mActivity, imageFile.getPath(), FileUtils.getInstance().getOriginImgPath());  //开始下载
                } else {
                    mProgressBtn.setShowProgress(false);
                    mProgressBtn.setText(mActivity.getString(R.string.check_origin_size, fileSize));
                    mStopIv.setVisibility(View.GONE);
                    FileManager.getInstance().cancel(imageFile.getPath());                       //取消下载
                    FileManager.getInstance().deleteOriginFile(imageFile.getPath());             //删除文件
                }
            }
        });
    }

    /**
     * Long-image counterpart of showLookOrigin: the finished file is shown in the subsampling view
     * through showLongOriginImage.
     */
    private void showLookLongOrigin(final ProgressButton mProgressBtn, final IImageFile imageFile, final SubsamplingScaleImageView photoView, final ProgressBar mProgressBar, final ImageView mStopIv) {
        mProgressBtn.setVisibility(View.VISIBLE);
        mStopIv.setVisibility(View.GONE);
        final String fileSize = FormatSizeUtils.getInstance().formatFileSize(imageFile.getOriginal_size());
        mProgressBtn.setText(mActivity.getString(R.string.check_origin_size, fileSize));
        final String filePath = FileUtils.getInstance().getOriginImgPath() + "/" + FileUtils.getInstance().getFileName(imageFile.getPath());
        mProgressBtn.setOnFinishListener(new ProgressButton.OnFinishListener() {
            @Override
            public void onFinish() {
                mProgressBtn.setText(mActivity.getResources().getString(R.string.has_download_finish));
                showLongOriginImage(imageFile, filePath, photoView, mProgressBar);
                mProgressBtn.setVisibility(View.GONE);
                mStopIv.setVisibility(View.GONE);
                scanSDCard(filePath);
            }
        });

        // Same alternating start/cancel toggle as in showLookOrigin, with its own isDownload flag
        // per page.
        mProgressBtn.setOnClickListener(new View.OnClickListener() {
            boolean isDownload = false;
            @Override
            public void onClick(View v) {
                isDownload = !isDownload;
                if (isDownload) {
                    mProgressBtn.setShowProgress(true);
                    FileManager.getInstance().downloadFile(mActivity, imageFile.getPath(), FileUtils.getInstance().getOriginImgPath());  //开始下载
                } else {
                    mProgressBtn.setShowProgress(false);
                    mStopIv.setVisibility(View.GONE);
                    mProgressBtn.setText(mActivity.getString(R.string.check_origin_size, fileSize));
                    FileManager.getInstance().cancel(imageFile.getPath());                       //取消下载
                    FileManager.getInstance().deleteOriginFile(imageFile.getPath());             //删除文件
                }
            }
        });
    }

    /**
     * 扫描sd卡
     */
    private void scanSDCard(String path) {
        // Only an existing file is announced, through ACTION_MEDIA_SCANNER_SCAN_FILE, so the
        // system media index picks it up.
        File file = new File(path);
        if (file.exists()) {
            mActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * The stop handler leaves progress mode, restores the size label, cancels the download and
     * deletes the partial original for this item's path.
     */
    private void setOnStopListener(final ImageView mStopIv, final ProgressButton mProgressBtn, final IImageFile imageFile) {
        mStopIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressBtn.setShowProgress(false);
                mStopIv.setVisibility(View.GONE);
                String fileSize = FormatSizeUtils.getInstance().formatFileSize(imageFile.getOriginal_size());
                mProgressBtn.setText(mActivity.getString(R.string.check_origin_size, fileSize));
                FileManager.getInstance().cancel(imageFile.getPath());                       //取消下载
                FileManager.getInstance().deleteOriginFile(imageFile.getPath());             //删除文件
            }
        });
    }

    /**
     * Host callback that receives the message id of the item to forward.
     */
    public interface OnForwardListener {
        void onForward(long msgId);
    }

    /**
     * 设置转发监听器
     *
     * @param listener
     */
    public void setOnForwardListener(OnForwardListener listener) {
        this.mForwardListener = listener;
    }

    /**
     * 处理转发事件
     *
     * @param imageUrl
     */
    public void handleForward(IImageFile imageUrl) {
        // A null item or a missing listener ends silently; only the message id is passed on.
        if (imageUrl == null) {
            return;
        }
        if (mForwardListener != null) {
            mForwardListener.onForward(imageUrl.getMessageId());
        }
    }

    /**
     * Pauses only the helpers reporting isPlaying; the others are left as they are.
     */
    public void onPause() {
        if(videoList.size() > 0) {
            for(VideoHelper videoHelper : videoList) {
                if(videoHelper.isPlaying()) {
                    videoHelper.onpause();
                }
            }
        }
    }

    /**
     * Stops every live helper, playing or not. instantiateItem also calls this before adding a new
     * video page.
     */
    public void onStop() {
        if(videoList.size() > 0) {
            for(VideoHelper videoHelper : videoList) {
                videoHelper.onStop();
            }
        }
    }
}
