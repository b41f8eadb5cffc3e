package com.cylavik.im.gallery;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.cylavik.im.image.listener.OnLoadImageListener;
import com.cylavik.im.image.listener.OnLoadNetImageListener;
import com.cylavik.im.image.listener.OnLongImageLoadListener;
import com.cylavik.im.image.listener.UploadImageListener;
import com.cylavik.im.image.module.GlideApp;
import com.cylavik.im.image.module.GlideRequest;
import com.cylavik.im.image.module.GlideRequests;
import com.cylavik.im.image.util.Utils;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import tech.cylavik.component.uploadimage.UploadImageController;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 说明:图片加载入口类，基于glide。
 * 此类分为普通图片加载、大图加载、特殊功能图片加载、头像图片加载、上传图片、文件下载、保存图片、图片压缩
 */
public final class ImageManager {

    private static final String TAG = "ImageManager";
    /**
     * A cached pool creates threads on demand and reuses idle ones. Uploads, file saves and the
     * blocking compress calls all share it, with no upper bound on the thread count.
     */
    private static ExecutorService sThreadPool = Executors.newCachedThreadPool();//提供常用的线程池类
    /**
     * A single main-looper Handler lets pool threads hand results back to the UI thread; clear()
     * empties it.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());//创建主线程中的对象

    //****************************************************************普通图片加载**************************************************************************

    /**
     * 通过图片地址获取图片宽和高大小
     *
     * @param context
     * @param url
     * @param listener
     */
    public static void getNetImageInfo(final Context context, final String url, final OnLoadNetImageListener listener) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                // A SimpleTarget made without a size requests Target.SIZE_ORIGINAL, so w and h are
                // the full decoded dimensions. The listener is not called when the load fails.
                if (null != resource) {
                    int w = resource.getWidth();
                    int h = resource.getHeight();
                    if (null != listener) {
                        listener.imageInfo(w, h);
                    }
                }
            }
        });
    }

    /**
     * 显示长图（带缩放）
     *
     * @param context
     * @param url                 图片地址
     * @param w                   要加载图片的宽度
     * @param h                   要加载图片的高度
     * @param thumbnail           网络加载图片时是否加载缩略图
     * @param imageview           要加载的imageview
     * @param listener            图片加载回调
     * @param loadImageListener   图片加载提示
     */
    public static void displayLongImage(final Context context, final String url, int w, int h, final boolean thumbnail, final SubsamplingScaleImageView imageview,
                                        final OnLongImageLoadListener<File> listener, final OnLoadImageListener loadImageListener) {
        if (Utils.isInvalidContext(context)) return;
        if (null != loadImageListener) loadImageListener.showProgress();
        // A zero width or height replaces both with 500x500 before the preview thumbnail URL is
        // built. Negative values pass through unchanged.
        if (w == 0 || h == 0) {
            w = 500;
            h = 500;
        }
        String finalUrl = url;
        if (thumbnail) {
            finalUrl = Utils.requestPreviewThumbUrl(url, w, h);
        }
        imageview.setMaxScale(10f);
        imageview.setZoomEnabled(true);
        // The minimum scale type starts at 3 while the download runs and is switched to 2 just
        // before the image is set, so 2 is the one that applies to the loaded image.
        imageview.setMinimumScaleType(3);
        // downloadOnly yields the cached source file instead of a decoded bitmap.
        // SubsamplingScaleImageView then decodes it in tiles, so a very long image is never held
        // as one full bitmap.
        Glide.with(context).downloadOnly().load(finalUrl).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                if (null != resource) {
                    //hide progress bar
                    if (null != loadImageListener) loadImageListener.hideProgress(true);
                    imageview.setMinimumScaleType(2);
                    // Opens at scale 1 with its centre at source point (0,0), so the top of the
                    // image is shown first rather than its middle.
                    imageview.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1, new PointF(0, 0), 0));
                    if (null != listener) {
                        listener.run(resource);
                    }
                } else {
                    // Reached only when Glide delivers a null file. A load failure goes to
                    // onLoadFailed below.
                    if (null != loadImageListener) loadImageListener.hideProgress(false);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                if (null != loadImageListener) loadImageListener.hideProgress(false);
            }
        });
    }


    /**
     * load long image
     */
    public static void displayOrginLongImage(final Context context, final String url, final SubsamplingScaleImageView imageview,
                                             final OnLongImageLoadListener<File> listener, final OnLoadImageListener loadImageListener) {
        if (Utils.isInvalidContext(context)) return;
        if (null != loadImageListener) loadImageListener.showProgress();
        imageview.setMaxScale(10f);
        imageview.setZoomEnabled(true);
        imageview.setMinimumScaleType(2);
        // url is treated as a local file path and nothing is downloaded. The progress indicator is
        // shown and hidden within this same call.
        File file = new File(url);
        imageview.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(1, new PointF(0, 0), 0));
        //hide progress bar
        if (null != loadImageListener) loadImageListener.hideProgress(true);
        if (null != listener) {
            listener.run(file);
        }
    }

    /**
     * display image，宽和高取自imageView
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayImage(final Context context, String url, ImageView imageView) {
        if (imageView != null) {
            // getWidth and getHeight are 0 before layout, so a call made before the view is
            // measured loads at the 500x500 fallback of the overload.
            displayImage(context, url, imageView, imageView.getWidth(), imageView.getHeight());
        }
    }

    /**
     * display image
     */
    public static void displayImage(final Fragment fragment, String url, ImageView imageView) {
        if (imageView != null) {
            // As above: an unmeasured view reports 0 and gets the 500x500 fallback.
            displayImage(fragment, url, imageView, imageView.getWidth(), imageView.getHeight());
        }
    }

    ///////////////////////////////////////////////////////////////大图加载工具方法/////////////////////////////////////////////////////////////////////

    /**
     * 显示多图中的大图
     *
     * @param context
     * @param url
     * @param imageView
     * @param w
     * @param h
     * @param placeResId
     */
    public static void showLargeMultiGraphicImage(final Context context, String url, ImageView imageView, int w, int h,
                                                  @DrawableRes int placeResId) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        // Without asBitmap, a GIF URL loads as an animated drawable. The small variant below uses
        // asBitmap and so shows a still first frame.
        GlideApp.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .override(w, h)
                .placeholder(placeResId)
                .fallback(placeResId)
                .into(imageView);
    }

    /**
     * 显示多图中的小图
     *
     * @param context
     * @param url
     * @param imageView
     * @param w
     * @param h
     * @param placeResId
     */
    public static void showSmallMultiGraphicImage(final Context context, String url, ImageView imageView, int w, int h,
                                                  @DrawableRes int placeResId) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        GlideApp.with(context).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .override(w, h)
                .placeholder(placeResId)
                .fallback(placeResId)
                .into(imageView);
    }

    /**
     * 展示定位图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param w
     * @param h
     */
    public static void showLocationImage(final Context context, String url, ImageView imageView, int w, int h) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        GlideApp.with(context).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .override(w, h)
                .priority(Priority.NORMAL)
                .error(R.drawable.map_default_image)
                .fallback(R.drawable.map_default_image)
                .into(imageView);
    }

    /**
     * display image
     *
     * @param context
     * @param url
     * @param imageView
     * @param w
     * @param h
     */
    public static void displayLocalImage(final Context context, final String url, final ImageView imageView, int w, int h) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        if (w == 0 || h == 0) {
            w = 500;
            h = 500;
        }
        GlideApp.with(context).asBitmap().load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(w, h)
                .into(imageView);
    }

    ///////////////////////////////////////////////////////////////图片加载/////////////////////////////////////////////////////////////////////

    /**
     * display image
     *
     * @param context   activity context
     * @param url       image url
     * @param imageView ImageView
     * @param w         the width of image
     * @param h         the height of image
     */
    public static void displayImage(final Context context, final String url, final ImageView imageView, int w, int h) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        if (w == 0 || h == 0) {
            w = 500;
            h = 500;
        }
        // The thumbnail request runs in parallel with the full one and is shown only until the
        // full image arrives. Both are bound to w and h after the 0 to 500 fallback.
        String thumbUrl = Utils.requestChatImageThumbUrl(url, w, h);
        GlideApp.with(context).asBitmap().load(url)
                .thumbnail(Glide.with(context).asBitmap().load(thumbUrl))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(w, h)
                .into(imageView);
    }

    /**
     * display image
     *
     * @param context   activity context
     * @param url       image url
     * @param imageView ImageView
     * @param w         the width of image
     * @param h         the height of image
     * @param holder    loading pic
     */
    public static void displayImage(final Context context, final String url, final ImageView imageView, int w, int h, @DrawableRes int holder) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        if (w == 0 || h == 0) {
            w = 500;
            h = 500;
        }
        String thumbUrl = Utils.requestChatImageThumbUrl(url, w, h);
        GlideApp.with(context).asBitmap().load(url)
                .thumbnail(Glide.with(context).asBitmap().load(thumbUrl))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(holder)
                .error(holder)
                .fallback(holder)
                .override(w, h)
                .into(imageView);
    }

    /**
     * Picture loading in fragment
     */
    public static void displayImage(final Fragment fragment, final String url, final ImageView imageView, int w, int h) {
        if (Utils.isInvalidFragment(fragment)) {
            return;
        }
        if (w == 0 || h == 0) {
            w = 500;
            h = 500;
        }
        String thumbUrl = Utils.requestChatImageThumbUrl(url, w, h);
        GlideApp.with(fragment).asBitmap().load(url)
                .thumbnail(Glide.with(fragment).asBitmap().load(thumbUrl))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(w, h)
                .into(imageView);
    }

    //****************************************************************************大图加载*******************************************************************************

    /**
     * display preview image
     *
     * @param context   activity context
     * @param url       image url
     * @param imageView ImageView
     * @param w         the width of image
     * @param h         the height of image
     */
    public static void displayPreviewImage(final Context context, final String url, final ImageView imageView, int w, int h, boolean thumbnail, final OnLoadImageListener listener) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        if (w == 0 || h == 0) {
            w = 500;
            h = 500;
        }
        if (null != listener) {
            listener.showProgress();
        }
        String finalUrl = url;
        if (thumbnail) {
            finalUrl = Utils.requestPreviewThumbUrl(url, w, h);
        }
        GlideApp.with(context).asBitmap().load(finalUrl)
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(w, h)
                .disallowHardwareConfig()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (null != listener) listener.hideProgress(false);
                        // Returning false lets Glide go on to show the error drawable or set the
                        // resource on the ImageView. Returning true would leave the view
                        // untouched.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (null != listener) listener.hideProgress(true);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * display origin Image
     *
     * @param context   activity context
     * @param url       image url
     * @param imageView ImageView
     */
    public static void displayOriginImage(final Context context, final String url, final ImageView imageView, final OnLoadImageListener listener) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        if (null != listener) listener.showProgress();
        GlideApp.with(context).asBitmap().load(url)
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .disallowHardwareConfig()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (null != listener) listener.hideProgress(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (null != listener) listener.hideProgress(true);
                        return false;
                    }
                })
                .into(imageView);
    }

    //****************************************************************************特殊功能图片加载*******************************************************************************

    /**
     * 预览gif图片加载
     *
     * @param context
     * @param url               url 图片地址
     * @param imageView         承载imageview
     * @param w                 要加载图片的宽度
     * @param h                 要加载图片的高度
     * @param loadImageListener 图片加载回调
     */
    public static void displayPreviewGifImage(Context context, String url, ImageView imageView, int w, int h, final OnLoadImageListener loadImageListener) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        if (w == 0 || h == 0) {
            w = 500;
            h = 500;
        }
        if (null != loadImageListener) loadImageListener.showProgress();
        // asGif makes a non-GIF source fail, so the progress indicator is hidden with false and
        // the default error image is shown.
        GlideApp.with(context).asGif().load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(w, h)
                .disallowHardwareConfig()
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (null != loadImageListener) loadImageListener.hideProgress(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (null != loadImageListener) loadImageListener.hideProgress(true);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * display origin Image
     *
     * @param context   activity context
     * @param url       image url
     * @param imageView ImageView
     */
    public static void displayOriginalImage(final Context context, final String url, final ImageView imageView) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        final String thumbUrl = Utils.requestChatImageThumbUrl(url);
        GlideApp.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.iv_avatar_preview)
                .fallback(R.drawable.empty_image)
                .thumbnail(Glide.with(context).load(thumbUrl))
                .into(imageView);
    }

    /**
     * 显示原图
     *
     * @param context
     * @param url
     * @param imageView
     */
    public static void displayOriginalImageNormal(final Context context, final String url, final ImageView imageView) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        final String thumbUrl = Utils.requestChatImageThumbUrl(url);
        GlideApp.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fallback(R.drawable.empty_image)
                .thumbnail(Glide.with(context).load(thumbUrl))
                .into(imageView);
    }

    //****************************************************************************聊天图片加载*******************************************************************************

    /**
     * 展示聊天条目图片
     *
     * @param context
     * @param url               大图地址
     * @param thumbUrl          缩略图地址
     * @param view              加载imageview
     * @param w                 要加载图片的宽度
     * @param h                 要加载图片的高度
     * @param loadImageListener 图片加载回调
     */
    public static void showChatItemImage(Context context, String url, String thumbUrl, ImageView view, final int w, final int h, OnLoadImageListener loadImageListener) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        // A null or empty thumbUrl falls back to loading through the full-image path.
        if (TextUtils.isEmpty(thumbUrl)) {
            //无缩略图地址，先通过大图加载
            showChatImage(context, url, view, w, h, loadImageListener);
        } else {
            //有缩略图地址，先加载缩略图
            showChatThumbImage(context, url, thumbUrl, view, w, h);
        }
    }

    /**
     * 展示聊天图片 （大图）
     *
     * @param context
     * @param url               图片地址
     * @param imageview         承载imageview
     * @param w                 要加载图片的宽度
     * @param h                 要加载图片的高度
     * @param loadImageListener 图片加载回调
     */
    public static void showChatImage(Context context, String url, ImageView imageview, final int w, final int h, OnLoadImageListener loadImageListener) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        if (null != loadImageListener) {
            loadImageListener.showProgress();
        }
        String thumbUrl = Utils.requestFileImageThumbUrl(url);
        // This inner request is only the thumbnail of the request below. Its failure is ignored,
        // so the progress indicator waits for the main request. Both requests may call
        // hideProgress(true), so the listener must tolerate being hidden twice.
        GlideRequest<Bitmap> displayThumbReq = GlideApp.with(context).asBitmap().load(thumbUrl)
                .override(w, h)
                .centerCrop()
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (null != loadImageListener) {
                            loadImageListener.hideProgress(true);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        return false;
                    }
                });
        // The main request also loads a derived thumbnail URL, requestChatImageThumbUrl(url), not
        // url itself.
        thumbUrl = Utils.requestChatImageThumbUrl(url);
        GlideApp.with(context).asBitmap().load(thumbUrl)
                .thumbnail(displayThumbReq)
                .fallback(R.drawable.empty_image)
                .override(w, h)
                .priority(Priority.NORMAL)
                .centerCrop()
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        if (null != loadImageListener) {
                            loadImageListener.hideProgress(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (null != loadImageListener) {
                            loadImageListener.hideProgress(true);
                        }
                        return false;
                    }
                })
                .into(imageview);
    }

    /**
     * 获取缩略图
     *
     * @param context
     * @param desUrl   原图地址
     * @param url      缩略图地址，可自定义
     * @param imageview
     * @param w         要加载图片的宽度
     * @param h         要加载图片的高度
     */
    public static void showChatThumbImage(Context context, String desUrl, String url, ImageView imageview, final int w, final int h) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        //先加载缩略图
        GlideRequest<Bitmap> thumbReq = GlideApp.with(context).asBitmap().load(url)
                .override(w, h)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .centerCrop();
        //再加载对应的原图缓存
        url = Utils.requestChatImageThumbUrl(desUrl);
        GlideApp.with(context).asBitmap().load(url)
                .thumbnail(thumbReq)
                .override(w, h)
                .priority(Priority.NORMAL)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(imageview);
    }

    /**
     * 聊天展示gif文件
     *
     * @param context
     * @param url       图片地址
     * @param imageView 承载imageview
     * @param w         要加载图片的宽度
     * @param h         要加载图片的高度
     * @param loadImageListener
     */
    public static void displayChatGifImage(Context context, String url, ImageView imageView, int w, int h, final OnLoadImageListener loadImageListener) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        if (w == 0 || h == 0) {
            w = 500;
            h = 500;
        }
        if (null != loadImageListener) loadImageListener.showProgress();
        GlideApp.with(context).asGif().load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fallback(R.drawable.empty_image)
                .priority(Priority.NORMAL)
                .override(w, h)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (null != loadImageListener) loadImageListener.hideProgress(false);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (null != loadImageListener) loadImageListener.hideProgress(true);
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * load big expression gif
     *
     * @param context   activity context
     * @param imageId   image resource ID
     * @param imageView ImageView
     * @param w         the width of image
     * @param h         the height of imageview
     */
    public static void displayBigExpGif(Context context, int imageId, ImageView imageView, int w, int h) {
        if (Utils.isInvalidContext(context)) return;
        if (w == 0 || h == 0) {
            // Expressions fall back to a 120dp square, converted to pixels for this screen.
            w = Utils.dip2px(120);
            h = Utils.dip2px(120);
        }
        // The GIF comes from a local resource id, so disk caching is turned off.
        GlideApp.with(context).asGif().load(imageId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .override(w, h)
                .into(imageView);
    }

    /**
     * load big expression image
     *
     * @param context   activity context
     * @param imageId   image resource ID
     * @param imageView ImageView
     * @param w         the width of image
     * @param h         the height of image
     */
    public static void displayBigExp(Context context, int imageId, ImageView imageView, int w, int h) {
        if (Utils.isInvalidContext(context)) return;
        if (w == 0 || h == 0) {
            w = Utils.dip2px(120);
            h = Utils.dip2px(120);
        }
        GlideApp.with(context).load(imageId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .override(w, h)
                .dontAnimate()
                .into(imageView);
    }

    //****************************************************************************头像加载*******************************************************************************

    /**
     * load circle avatar
     */
    public static void displayAvatar(Context context, String url, ImageView imageView) {
        displayAvatar(context, url, imageView, R.drawable.iv_default_single_avatar, null);
    }

    /**
     * load circle avatar
     */
    public static void displayAvatar(Context context, String url, ImageView imageView, int w, int h) {
        displayAvatar(context, url, imageView, R.drawable.iv_default_single_avatar, null, w, h);
    }

    /**
     * load circle avatar
     */
    public static void displayAvatar(Fragment fragment, String url, ImageView imageView) {
        displayAvatar(fragment, url, imageView, R.drawable.iv_default_single_avatar, null);
    }

    /**
     * 加载圆形图片
     */
    public static void displayRoundAvatar(Context context, String url, ImageView imageView) {
        // 100x100 is the default avatar size for every overload that takes no size.
        displayRoundAvatar(context, url, imageView, 100, 100, R.drawable.iv_default_single_avatar, null);
    }

    /**
     * load circle avatar
     */
    public static void displayRoundAvatar(Context context, String url, ImageView imageView, int w, int h) {
        displayRoundAvatar(context, url, imageView, w, h, R.drawable.iv_default_single_avatar, null);
    }

    /**
     * load circle avatar
     */
    public static void displayAvatar(final Context context, String url, ImageView imageView, int actualHolder, Object obj) {
        // The argument order changes here: this overload takes holder and tag before the size, and
        // the seven-argument overload it calls takes the size first.
        displayAvatar(context, url, imageView, 100, 100, actualHolder, obj);
    }

    /**
     * load circle avatar
     */
    public static void displayAvatar(final Context context, String url, ImageView imageView, int actualHolder, Object obj, int w, int h) {
        // Arguments are reordered into the (w, h, actualHolder, obj) form.
        displayAvatar(context, url, imageView, w, h, actualHolder, obj);
    }

    /**
     * load circle avatar
     */
    public static void displayAvatar(Fragment fragment, String url, ImageView imageView, int actualHolder, Object obj) {
        displayAvatar(fragment, url, imageView, 100, 100, actualHolder, obj);
    }

    /**
     * load rect avatar
     */
    public static void displayRectAvatar(final Context context, String url, ImageView imageView, int actualHolder, Object obj) {
        displayRectAvatar(context, url, imageView, 100, 100, actualHolder, obj);
    }

    /**
     * load rect avatar
     */
    public static void displayRectAvatar(Fragment fragment, String url, ImageView imageView, int actualHolder, Object obj) {
        displayRectAvatar(fragment, url, imageView, 100, 100, actualHolder, obj);
    }

    /**
     * load rect avatar
     *
     * @param context     activity context
     * @param url         image url
     * @param imageView   ImageView
     * @param w           the width of image
     * @param h           the height of imageview
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayRectAvatar(final Context context, String url, ImageView imageView, int w, int h, int actualHolder, Object obj) {
        if (Utils.isInvalidContext(context)) return;
        // The thumbnail URL is built for the same w and h that bound the decode through override.
        String thumbUrl = Utils.requestAvaterThumbUrl(url, w, h);
        GlideApp.with(context).load(thumbUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(actualHolder)
                .error(actualHolder)
                .fallback(actualHolder)
                .override(w, h)
                .centerCrop()
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(imageView);
        if (null != obj) {
            // setTag with a key needs an id resource as that key. A null obj leaves any tag from
            // an earlier bind on this view in place.
            imageView.setTag(R.id.tag_avater_image, obj);
        }

    }

    /**
     * load rect avatar
     *
     * @param fragment    fragment
     * @param url         image url
     * @param imageView   ImageView
     * @param w           the width of image
     * @param h           the height of imageview
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayRectAvatar(final Fragment fragment, String url, ImageView imageView, int w, int h, int actualHolder, Object obj) {
        if (Utils.isInvalidFragment(fragment)) return;
        String thumbUrl = Utils.requestAvaterThumbUrl(url, w, h);
        GlideApp.with(fragment).load(thumbUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(actualHolder)
                .error(actualHolder)
                .fallback(actualHolder)
                .override(w, h)
                .centerCrop()
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(imageView);
        if (null != obj) {
            imageView.setTag(R.id.tag_avater_image, obj);
        }

    }


    /**
     * load circle avatar
     *
     * @param context     activity context
     * @param url         image url
     * @param imageView   ImageView
     * @param w           the width of image
     * @param h           the height of imageview
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayAvatar(final Context context, final String url, final ImageView imageView, int w, int h, int actualHolder, Object obj) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        String thumbUrl = Utils.requestAvaterThumbUrl(url, w, h);
        GlideApp.with(context).load(thumbUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(actualHolder)
                .error(actualHolder)
                .fallback(actualHolder)
                .override(w, h)
                .circleCrop()
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(imageView);
        if (null != obj) {
            imageView.setTag(R.id.tag_avater_image, obj);
        }
    }

    /**
     * load circle avatar
     *
     * @param context     activity context
     * @param url         image url
     * @param imageView   ImageView
     * @param w           the width of image
     * @param h           the height of imageview
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayRoundAvatar(final Context context, String url, final ImageView imageView, int w, int h, int actualHolder, Object obj) {
        if (Utils.isInvalidContext(context)) return;
        // Loads the raw url, with no avatar thumbnail URL. A custom target is used so ImageUtil
        // can cut the drawable into a circle bitmap before it is set on the view.
        GlideApp.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(actualHolder)
                .error(actualHolder)
                .fallback(actualHolder)
                .override(w, h)
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (null != resource) {
                            Bitmap bmpDst = ImageUtil.createCircleImage(ImageUtil.drawableToBitmap(resource));
                            imageView.setImageBitmap(bmpDst);
                        }
                    }
                });
        if (null != obj) {
            imageView.setTag(R.id.tag_avater_image, obj);
        }
    }

    /**
     * load circle avatar
     *
     * @param fragment    fragment
     * @param url         image url
     * @param imageView   ImageView
     * @param w           the width of image
     * @param h           the height of imageview
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayAvatar(final Fragment fragment, final String url, final ImageView imageView, int w, int h, int actualHolder, Object obj) {
        if (Utils.isInvalidFragment(fragment)) {
            return;
        }
        String thumbUrl = Utils.requestAvaterThumbUrl(url, w, h);
        GlideApp.with(fragment).load(thumbUrl)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(actualHolder)
                .error(actualHolder)
                .fallback(actualHolder)
                .override(w, h)
                .circleCrop()
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(imageView);
        if (null != obj) {
            imageView.setTag(R.id.tag_avater_image, obj);
        }
    }


    //仅从缓存读取的头像

    /**
     * load circle avatar from cache
     *
     * @param context     activity context
     * @param url         image url
     * @param imageView   ImageView
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayAvatarFromCache(final Context context, String url, final ImageView imageView, int actualHolder, Object obj) {
        displayAvatarFromCache(context, url, imageView, 100, 100, actualHolder, obj);
    }

    /**
     * load rect avatar from cache
     *
     * @param context     activity context
     * @param url         image url
     * @param imageView   ImageView
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayRectAvatarFromCache(final Context context, String url, final ImageView imageView, int actualHolder, Object obj) {
        displayRectAvatarFromCache(context, url, imageView, 100, 100, actualHolder, obj);
    }

    /**
     * load rect avatar from cache
     *
     * @param context     activity context
     * @param url         image url
     * @param imageView   ImageView
     * @param w           the width of image
     * @param h           the height of imageview
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayRectAvatarFromCache(final Context context, String url, final ImageView imageView, int w, int h, int actualHolder, Object obj) {
        if (Utils.isInvalidContext(context)) return;
        String thumbUrl = Utils.requestAvaterThumbUrl(url, w, h);
        GlideApp.with(context).load(thumbUrl)
                .onlyRetrieveFromCache(true)
                .placeholder(actualHolder)
                .error(actualHolder)
                .fallback(actualHolder)
                .override(w, h)
                .centerCrop()
                .priority(Priority.NORMAL)
                .dontAnimate()
                .into(imageView);
        if (null != obj) {
            imageView.setTag(R.id.tag_avater_image, obj);
        }
    }


    /**
     * load circle avatar from cache
     *
     * @param context     activity context
     * @param url         image url
     * @param imageView   ImageView
     * @param w           the width of image
     * @param h           the height of imageview
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayAvatarFromCache(final Context context, String url, final ImageView imageView, int w, int h, int actualHolder, Object obj) {
        if (Utils.isInvalidContext(context)) return;
        String thumbUrl = Utils.requestAvaterThumbUrl(url, w, h);
        // Matches the URL, size and circleCrop used by displayAvatar, so it can reuse what that
        // method cached. A miss shows actualHolder.
        GlideApp.with(context).load(thumbUrl)
                .onlyRetrieveFromCache(true)
                .placeholder(actualHolder)
                .error(actualHolder)
                .fallback(actualHolder)
                .override(w, h)
                .circleCrop()
                .priority(Priority.NORMAL)
                .dontAnimate()
                .into(imageView);
        if (null != obj) {
            imageView.setTag(R.id.tag_avater_image, obj);
        }
    }

    /**
     * load circle avatar from cache
     *
     * @param context     activity context
     * @param url         image url
     * @param imageView   ImageView
     * @param w           the width of image
     * @param h           the height of imageview
     * @param actualHolder resource ID
     * @param obj         the data bound to the View, need to use a unique id for ID in XML
     */
    public static void displayRoundAvatarFromCache(final Context context, String url, final ImageView imageView, int w, int h, int actualHolder, Object obj) {
        if (Utils.isInvalidContext(context)) return;
        // Uses the raw url like displayRoundAvatar, and cuts the circle itself after loading from
        // cache.
        GlideApp.with(context).load(url)
                .onlyRetrieveFromCache(true)
                .placeholder(actualHolder)
                .error(actualHolder)
                .fallback(actualHolder)
                .override(w, h)
                .priority(Priority.NORMAL)
                .dontAnimate()
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(@Nullable Drawable resource) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        if (null != resource) {
                            Bitmap bmpDst = ImageUtil.createCircleImage(ImageUtil.drawableToBitmap(resource));
                            imageView.setImageBitmap(bmpDst);
                        }
                    }
                });
        if (null != obj) {
            imageView.setTag(R.id.tag_avater_image, obj);
        }
    }


    /**
     * upload image data
     *
     * @param filePath    set image url
     * @param callback    obtain callback information
     * @param isNeedCompress whether compression is required
     */
    public static void uploadImage(final String filePath, final UploadImageListener callback, final boolean isNeedCompress) {
        // A null or empty path returns without calling either callback, so a caller waiting on the
        // listener gets no answer.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        final List<String> filePaths = new ArrayList<>();
        filePaths.add(filePath);
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // uploadImages hands back the finished result, so it blocks and runs here on a
                // pool thread. Compression is forced when isNeedCompress is true; otherwise
                // Utils.isNeedCompress(filePath) decides. Both callbacks are invoked on this
                // worker thread, not the main thread, so callers must switch threads before
                // touching views.
                UploadImageController.UploadImageResult result = UploadImageController.getInstance().uploadImages(filePaths, new UploadImageController.UploadImageCallback() {
                    @Override
                    public void onProgress(int progress, int max) {
                    }
                }, isNeedCompress ? true : Utils.isNeedCompress(filePath));
                // resultCode -1 is treated as success
                if (result.resultCode != -1) {
                    if (callback != null) callback.onFail(result);
                } else {
                    if (callback != null) callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Upload Image
     *
     * @param filePaths The image addresses to be uploaded support for passing image addresses
     */
    public static void uploadImage(final List<String> filePaths, final UploadImageListener callback, final boolean needCompress) {
        // The list is used as given, with no empty or null check before it reaches
        // UploadImageController.
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // As in the single-path version, the call blocks on a pool thread, and onFail and
                // onSuccess are delivered on that worker thread. A resultCode of -1 counts as
                // success and any other code as failure.
                UploadImageController.UploadImageResult result = UploadImageController.getInstance().uploadImages(filePaths, new UploadImageController.UploadImageCallback() {
                    @Override
                    public void onProgress(int progress, int max) {
                    }
                }, needCompress);
                if (result.resultCode != -1) {
                    if (callback != null) {
                        callback.onFail(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                }
            }
        });
    }


    /**
     * downLoad image file
     *
     * @param context     activity context
     * @param url         image url
     */
    public static void downloadImage(final Context context, String url) {
        if (Utils.isInvalidContext(context)) return;
        // Only URLs beginning with "http" (https included) are downloaded. Anything else is
        // ignored with no feedback.
        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Glide.with(context).downloadOnly().load(url).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    if (resource != null) {
                        // decodeFile returns null when the file cannot be decoded, and
                        // saveBitmapToFile then returns without saving or reporting.
                        Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                        saveBitmapToFile(context,bitmap);
                    }
                }
            });
        }
    }

    /**
     * downLoad image file
     *
     * @param context     activity context
     * @param url         image url
     * @param listener    image data listener callback
     */
    public static void downloadImageAsBitmap(final Context context, String url, final ImageLoadedListener listener) {
        // An invalid context still calls the listener with null, so callers always see an end in
        // that case. A URL that is empty or does not begin with "http" returns without calling the
        // listener at all.
        if (Utils.isInvalidContext(context)) {
            if (listener != null) {
                listener.onImageDownloaded(null);
            }
            return;
        }

        if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
            Glide.with(context).downloadOnly().load(url).into(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                    if (resource != null) {
                        // The bitmap passed on may be null if the downloaded file cannot be
                        // decoded.
                        Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                        if (listener != null)
                            listener.onImageDownloaded(bitmap);
                    }
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed download reports null, the same as an invalid context.
                    super.onLoadFailed(errorDrawable);
                    if (listener != null)
                        listener.onImageDownloaded(null);
                }
            });
        }
    }


    /**
     * save bitmap to image file
     *
     * @param context     activity context
     * @param bitmap      图片bitmap
     */
    public static void saveBitmapToFile(final Context context, final Bitmap bitmap) {
        saveBitmapToFile(context, bitmap, null, null);
    }


    /**
     * save bitmap to image file
     *
     * @param context     activity context
     * @param bitmap      图片bitmap
     * @param success     success runnable
     * @param fail        fail runnable
     */
    public static void saveBitmapToFile(final Context context, final Bitmap bitmap, final Runnable success, final Runnable fail) {
        // When the permission is denied, or the context, bitmap, folder or image file is unusable,
        // this returns silently without running success or fail.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        if (Utils.isInvalidContext(context)) return;
        if (bitmap == null) return;
        final File folderFile = Utils.getFolderFile();
        if (folderFile == null) return;
        final File imageFile = Utils.getImageFile();
        if (imageFile == null) return;
        // The file is written on a pool thread. The media-scan broadcast, the callbacks and the
        // Toasts are posted through sHandler, so they run on the main thread.
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream out = new FileOutputStream(imageFile);
                    // The output is always JPEG at quality 100, whatever format the bitmap came
                    // from.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Asks the media scanner to index the new file so that it shows up in
                            // gallery apps.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                            if (success != null) {
                                // A non-null success runnable replaces the default Toast that
                                // names the folder, and a non-null fail runnable likewise replaces
                                // the failure Toast.
                                success.run();
                            } else {
                                Toast.makeText(context, "图片保存至:" + folderFile.getPath() + " 文件夹", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Failure is reported through the same main-thread handler. A clear() call
                    // before it runs drops this post, and then neither fail nor the Toast runs.
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fail != null) {
                                fail.run();
                            } else {
                                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
        });
    }

    /**
     * download and save gif file
     *
     * @param context     activity context
     * @param url         image url
     */
    public static void saveGifFile(final Context context, String url) {
        saveGifFile(context, url,null,null);
    }


    /**
     * download and save gif file
     *
     * @param context     activity context
     * @param url         image url
     * @param success     success runnable
     * @param fail        fail runnable
     */
    public static void saveGifFile(final Context context, final String url, final Runnable success, final Runnable fail) {
        // A denied storage permission returns before any check or callback, so neither success nor
        // fail runs and no Toast is shown.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        if (Utils.isInvalidContext(context)) return;
        final File folderFile = Utils.getFolderFile();
        if (folderFile == null) return;
        final File mGifFile = Utils.getGifFile();
        if (mGifFile == null) return;
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks until the download finishes, which is why this runs on the pool
                    // thread. Target.SIZE_ORIGINAL asks for the source bytes without resizing.
                    File glideFile = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    // The cached source file is copied byte for byte, so every GIF frame is kept.
                    // Decoding it to a Bitmap as saveBitmapToFile does would keep only a single
                    // frame.
                    Utils.copyFile(glideFile.getPath(), mGifFile.getPath());
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mGifFile)));
                            if (success != null) {
                                success.run();
                            } else {
                                Toast.makeText(context, "图片保存至:" + folderFile.getPath() + " 文件夹", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (fail != null) {
                                fail.run();
                            } else {
                                Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
        });
    }


    /**
     * 图片压缩
     *
     * @param context
     * @param url
     * @param compressListener
     */
    public static void compressImage(Context context, String url, final OnCompressListener compressListener) {
        if (Utils.isInvalidContext(context)) {
            return;
        }
        // This overload returns at once; Luban reports the result through compressListener.
        Luban.with(context).load(url).setCompressListener(compressListener).launch();
    }


    /**
     * 获取压缩的文件，需异步处理
     *
     * @param path 图片地址
     * @return
     */
    public static File compressImage(final Context context, final String path) {
        if (Utils.isInvalidContext(context)) return null;
        Future<File> future = sThreadPool.submit(new Callable<File>() {
            @Override
            public File call() throws Exception {
                //耗时
                return Luban.with(context).load(path).get(path);
            }
        });
        try {
            // future.get() blocks the calling thread until Luban finishes, so the pool does not
            // make this call asynchronous. Callers must already be off the main thread, as the doc
            // comment says. An interrupt or a failure inside Luban is logged and the method
            // returns null.
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        } catch (ExecutionException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        return null;
    }


    /**
     * 批量图片压缩，需异步
     *
     * @param filePaths 图片地址集合
     * @return
     */
    public static List<File> compressImage(final Context context, final List<String> filePaths) {
        if (Utils.isInvalidContext(context)) return new ArrayList<>();
        Future<List<File>> future = sThreadPool.submit(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                return Luban.with(context).load(filePaths).get();
            }
        });
        try {
            // Blocks the caller like the single-file version. An interrupt, a failure or an
            // invalid context all yield an empty list, never null.
            return future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        } catch (ExecutionException e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        return new ArrayList<>();
    }

    /**
     * 清空主线程中待执行的回调
     */
    public static void clear() {
        // sHandler is static and shared by every caller, so this drops the pending save results of
        // all callers. Their success and fail runnables and Toasts then never run.
        sHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Exposes the generated GlideRequests so callers can build requests that carry the app's Glide
     * options.
     */
    public static GlideRequests getGlide(Context context) {
        return GlideApp.with(context);
    }


    /**
     * onImageDownloaded may receive null: for an invalid context, a failed download or an
     * undecodable file.
     */
    public interface ImageLoadedListener {
        void onImageDownloaded(Bitmap bitmap);
    }
}
