/*
 * Static helpers that send the chat module's image work through one place. Glide requests size,
 * cache and show images in plain views or in a SubsamplingScaleImageView, and avatar loaders draw
 * circle, rect and round shapes. Other helpers upload through UploadImageController, save bitmaps
 * and GIF files to shared storage, and compress with Luban. Several display methods replace a zero
 * width or height with 500 by 500 and derive a thumbnail address through Utils. Those taking an
 * OnLoadImageListener call showProgress before the request and hideProgress(true) or
 * hideProgress(false) from Glide callbacks. Every member is static: background work shares one
 * cached thread pool, and UI results from the save methods are posted through one main-looper
 * Handler, which clear() empties.
 */
package com.cylavik.im.image;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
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
 * IM 图片的统一入口：加载显示、下载保存、上传和压缩
 */
public final class ImageManager {

    /**
     * Tag under which caught exceptions from the save and compress paths are written through
     * Log.printErrStackTrace.
     */
    private static final String TAG = "ImageManager";
    /**
     * Callback for downloadImageAsBitmap. It receives the decoded bitmap, or null when the context
     * is invalid, the address does not start with http, the download fails or the file cannot be
     * decoded.
     */
    public interface ImageLoadedListener {
        void onImageDownloaded(Bitmap bitmap);
    }

    /**
     * 线程池，用于上传、保存和压缩
     */
    private static ExecutorService sThreadPool = Executors.newCachedThreadPool();
    /**
     * Handler on the main looper. The save methods post their broadcast, toast and caller
     * Runnables here, so these run on the UI thread, and clear() drops any still queued. The
     * cached pool above creates threads on demand and reuses idle ones, so uploads, saves and
     * synchronous compressions do not wait behind one another.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 1、获取网络图片宽高
     *
     * @param context
     * @param url
     * @param listener
     */
    public static void getNetImageInfo(final Context context, String url, final OnLoadNetImageListener listener) {
        // An invalid context returns before any request, so the listener gets no call in that
        // case.
        if (Utils.isInvalidContext(context)) return;
        // SimpleTarget's no-argument constructor asks for the original size, so the width and
        // height reported are those of the source image rather than a downsampled copy. Only
        // success is overridden, so a failed load leaves the listener without any call.
        Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null) {
                    int mWidth = resource.getWidth();
                    int mHeight = resource.getHeight();
                    if (listener != null) {
                        listener.imageInfo(mWidth, mHeight);
                    }
                }
            }
        });
    }

    /**
     * 2.1、显示长图,调用这里
     *
     * @param url      必须是http开头或者是本地文件地址
     * @param width    图片宽度
     * @param height   图片高度
     * @param needThumb 是否需要请求缩略图
     * @param listener 加载完成之后回调，主要是保存图片添加长按事件
     */
    public static void displayLongImage(final Context context, String url, int width, int height, boolean needThumb, SubsamplingScaleImageView imageView, final OnLongImageLoadListener<File> listener, final OnLoadImageListener loadImageListener) {
        // Returns before showProgress on an invalid context, so the progress UI is never started
        // for a call that does nothing.
        if (Utils.isInvalidContext(context)) return;
        if (loadImageListener != null){
            loadImageListener.showProgress();
        }
        String temp = url;
        int mReqWidth = width;
        int mReqHeight = height;
        // Both sides are replaced together when either is 0; for example 0x800 becomes 500x500, so
        // the thumbnail address is never built with a zero size.
        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = 500;
            mReqHeight = 500;
        }

        // With needThumb, the downloaded address is the one Utils.requestPreviewThumbUrl builds
        // for the adjusted size; without it, url is fetched unchanged.
        if (needThumb){
            temp = Utils.requestPreviewThumbUrl(temp, mReqWidth, mReqHeight);
        }

        final String mUrl = temp;
        //设置最大放大倍数
        imageView.setMaxScale(10);
        //设置支持放大缩小
        imageView.setZoomEnabled(true);
        //初始如果超出范围，需要有个压缩的过程
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        // downloadOnly returns Glide's cached file instead of a decoded bitmap. The subsampling
        // view then decodes the file itself from disk in tiles, which lets very tall images be
        // shown without one huge bitmap in memory.
        Glide.with(context).downloadOnly().load(mUrl).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                if (resource != null) {
                    if (loadImageListener != null){
                        loadImageListener.hideProgress(true);
                    }
                    // Once the file is ready, the minimum scale switches from the custom type set
                    // before loading to center crop, so the user cannot zoom out past the point
                    // where the image fills the view.
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
                    // ImageViewState(1, (0,0), 0) opens at scale 1, centred on the source's
                    // top-left corner with no rotation, so a long image starts at its top instead
                    // of its middle.
                    imageView.setImage(ImageSource.uri(Uri.fromFile(resource)), new ImageViewState(1, new PointF(0, 0), 0));
                    // The listener runs after the image has been handed to the view, and it gets
                    // the same cached file the view reads from.
                    if (listener != null) {
                        listener.run(resource);
                    }
                } else {
                    // A null file is treated the same way as a failed load: progress ends with
                    // false and the view gets no image.
                    if (loadImageListener != null){
                        loadImageListener.hideProgress(false);
                    }
                }

            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // A failure only ends progress with false; the view is left without an image and
                // the long-image listener is not called.
                super.onLoadFailed(errorDrawable);
                if (loadImageListener != null){
                    loadImageListener.hideProgress(false);
                }
            }
        });
    }

    /**
     * 2.1、显示长图,调用这里
     *
     * @param url      必须是http开头或者是本地文件地址
     * @param listener 加载完成之后回调，主要是保存图片添加长按事件
     */
    public static void displayOrginLongImage(final Context context, String url, SubsamplingScaleImageView imageView, final OnLongImageLoadListener<File> listener, final OnLoadImageListener loadImageListener) {
        // Unlike displayLongImage, nothing is downloaded: url is used as a local file path.
        // showProgress is therefore followed at once by hideProgress(true), and the listener gets
        // the File. No existence check is made here.
        if (Utils.isInvalidContext(context)) return;
        if (loadImageListener != null){
            loadImageListener.showProgress();
        }
        //设置最大放大倍数
        imageView.setMaxScale(10);
        //设置支持放大缩小
        imageView.setZoomEnabled(true);
        // Center crop is set up front because the file is already at hand, so there is no
        // custom-scale phase as in displayLongImage.
        imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
        File file = new File(url);
        imageView.setImage(ImageSource.uri(Uri.fromFile(file)), new ImageViewState(1, new PointF(0, 0), 0));
        if (loadImageListener != null){
            loadImageListener.hideProgress(true);
        }
        if (listener != null) {
            listener.run(file);
        }
    }

    /**
     * Uses the view's current size. Before layout, getWidth and getHeight return 0, which the
     * five-argument overload turns into 500x500. A null view makes the call do nothing.
     */
    public static void displayImage(final Context context, String url, ImageView imageView) {
        if (imageView != null) {
            displayImage(context, url, imageView, imageView.getWidth(), imageView.getHeight());
        }
    }

    /**
     * Fragment twin of the overload above. Glide.with(fragment) ties the request to the fragment's
     * lifecycle instead of a Context.
     */
    public static void displayImage(final Fragment fragment, String url, ImageView imageView) {
        if (imageView != null) {
            displayImage(fragment, url, imageView, imageView.getWidth(), imageView.getHeight());
        }
    }

    /**
     * 大图多图，调用这里
     * 1.缓存转换后的图片到磁盘
     *
     * @param context
     * @param url       {@link String}
     * @param mImageView {@link android.widget.ImageView}
     * @param width     图片宽度
     * @param height    图片高度
     */
    public static void showLargeMultiGraphicImage(final Context context, String url, ImageView mImageView, final int width, final int height, int default_image_id) {
        // There is no zero-size fallback here: width and height go straight to override. The same
        // resource id is the placeholder while loading and the fallback for a null url, and no
        // error drawable is set. RESOURCE caching keeps only the resized, fit-centred result, so
        // the same url at another size is fetched and decoded again.
        if (Utils.isInvalidContext(context)) return;
        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .override(width, height)
                .placeholder(default_image_id)
                .fallback(default_image_id)
                .into(mImageView);
    }

    /**
     * 小图多图，调用这里
     * 1.以Bitmap加载，缓存转换后的图片到磁盘
     *
     * @param context
     * @param url       {@link String}
     * @param mImageView {@link android.widget.ImageView}
     * @param width     图片宽度
     * @param height    图片高度
     */
    public static void showSmallMultiGraphicImage(final Context context, String url, ImageView mImageView, final int width, final int height, int default_image_id) {
        // Same as showLargeMultiGraphicImage, but asBitmap forces a still decode, so an animated
        // source such as a GIF shows only its first frame.
        if (Utils.isInvalidContext(context)) return;
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fitCenter()
                .override(width, height)
                .placeholder(default_image_id)
                .fallback(default_image_id)
                .into(mImageView);
    }

    /**
     * 地址图片，调用这里
     *
     * @param context
     * @param url       {@link String}
     * @param mImageView {@link android.widget.ImageView}
     * @param width     图片宽度
     * @param height    图片高度
     */
    public static void showLocationImage(final Context context, String url, ImageView mImageView, final int width, final int height) {
        // Centre-crops to the given size and uses map_default_image both for a failed load and for
        // a null url. AUTOMATIC lets Glide choose what to keep on disk from where the data came.
        if (Utils.isInvalidContext(context)) return;
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .centerCrop()
                .override(width, height)
                .priority(Priority.NORMAL)
                .error(R.drawable.map_default_image)
                .fallback(R.drawable.map_default_image)
                .into(mImageView);
    }

    /**
     * 显示本地图片
     */
    public static void displayLocalImage(final Context context, String url, ImageView mImageView, final int width, final int height) {
        // The address is loaded as given, with no derived thumbnail. empty_image shows while
        // loading and default_image on error or a null url.
        if (Utils.isInvalidContext(context)) return;
        //如果宽高为0，我们重新设置宽高
        int mReqWidth = width;
        int mReqHeight = height;
        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = 500;
            mReqHeight = 500;
        }

        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(mReqWidth, mReqHeight)
                .into(mImageView);
    }

    /**
     * 1.缓存网络图片，
     * 2.默认占位符，
     * 3.先用缩略图展示
     */
    public static void displayImage(final Context context, String url, ImageView mImageView, final int width, final int height) {
        // The full url and the thumbnail from Utils.requestChatImageThumbUrl are requested
        // together. Whichever bitmap is ready first is shown, and the thumbnail no longer appears
        // once the full image is in place.
        if (Utils.isInvalidContext(context)) return;
        //如果宽高为0，我们重新设置宽高
        int mReqWidth = width;
        int mReqHeight = height;
        // A view that has not been measured passes 0x0 and gets a 500x500 request; 300x0 also
        // becomes 500x500, because both sides are replaced together.
        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = 500;
            mReqHeight = 500;
        }
        //原始图片请求有时可能过大，我们使用裁剪后的缓存图做缩略图展示，显示到imageView必须按照原始比列展示
        String url_thumb = Utils.requestChatImageThumbUrl(url, mReqWidth, mReqHeight);

        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .thumbnail(Glide.with(context).asBitmap().load(url_thumb))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(mReqWidth, mReqHeight)
                .into(mImageView);
    }
    /**
     * 1.缓存网络图片，
     * 2.使用传入的占位符，
     * 3.先用缩略图展示
     */
    public static void displayImage(final Context context, String url, ImageView mImageView, final int width, final int height,int placeHoleder) {
        // Same as the five-argument form, except that the caller's drawable id is used for
        // loading, error and a null url alike.
        if (Utils.isInvalidContext(context)) return;
        //如果宽高为0，我们重新设置宽高
        int mReqWidth = width;
        int mReqHeight = height;
        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = 500;
            mReqHeight = 500;
        }
        //原始图片请求有时可能过大，我们使用裁剪后的缓存图做缩略图展示，显示到imageView必须按照原始比列展示
        String url_thumb = Utils.requestChatImageThumbUrl(url, mReqWidth, mReqHeight);

        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .thumbnail(Glide.with(context).asBitmap().load(url_thumb))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(placeHoleder)
                .error(placeHoleder)
                .fallback(placeHoleder)
                .override(mReqWidth, mReqHeight)
                .into(mImageView);
    }

    /**
     * 同上不解释，显示到fragment上面
     */
    public static void displayImage(final Fragment fragment, String url, ImageView mImageView, final int width, final int height) {
        // Validity is checked on the fragment through Utils.isInvalidFragment. Both the main and
        // the thumbnail requests are bound to the fragment rather than to a Context.
        if (Utils.isInvalidFragment(fragment)) return;
        //如果宽高为0，我们重新设置宽高
        int mReqWidth = width;
        int mReqHeight = height;
        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = 500;
            mReqHeight = 500;
        }
        //原始图片请求有时可能过大，我们使用裁剪后的缓存图做缩略图展示，显示到imageView必须按照原始比列展示
        String url_thumb = Utils.requestChatImageThumbUrl(url, mReqWidth, mReqHeight);

        GlideApp.with(fragment)
                .asBitmap()
                .load(url)
                .thumbnail(Glide.with(fragment).asBitmap().load(url_thumb))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.empty_image)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(mReqWidth, mReqHeight)
                .into(mImageView);
    }

    /**
     * 3.显示预览的图片
     * 1.chat界面点击图片进行预览，
     * 2.需要回调显示处理进度，如果错误就刷新进度，成功就消失进度
     * 3.如果不需要显示缩略图，直接加载原地址
     *
     * @param context
     * @param url
     * @param imageView
     * @param width
     * @param height
     * @param showThumb
     * @param listener
     */
    public static void displayPreviewImage(final Context context, String url, final ImageView imageView, final int width, final int height, boolean showThumb, final OnLoadImageListener listener) {
        if (Utils.isInvalidContext(context)) return;
        //如果宽高为0，我们重新设置宽高
        int mReqWidth = width;
        int mReqHeight = height;
        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = 500;
            mReqHeight = 500;
        }

        // Progress starts only after the size check, and every outcome of the request below ends
        // it through the RequestListener.
        if (listener != null){
            listener.showProgress();
        }
        String temp = url;

        // With showThumb, the previewed address itself becomes the resized one, and no full-size
        // request follows it here.
        if(showThumb){
            //原始图片请求有时可能过大，我们使用裁剪后的缓存图做缩略图展示，显示到imageView必须按照原始比列展示
            temp = Utils.requestPreviewThumbUrl(temp, mReqWidth, mReqHeight);
        }

        final String mUrl = temp;

        // thumbnail(0.6f) adds a second load of the same address at 60 percent of the target size,
        // for example 300x300 for a 500x500 override, which shows first if it arrives earlier.
        // disallowHardwareConfig keeps the bitmap in ordinary memory, so its pixels can be read
        // and drawn in software.
        GlideApp.with(context)
                .asBitmap()
                .load(mUrl)
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(mReqWidth, mReqHeight)
                .disallowHardwareConfig()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.hideProgress(false);
                        }
                        // Returning false lets Glide still put default_image into the view; the
                        // listener only learns the outcome.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {

                        if (listener != null) {
                            listener.hideProgress(true);
                        }
                        // Returning false leaves Glide to set the bitmap on the view as usual.
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 4.显示原图
     *
     * @param context
     * @param url
     * @param imageView
     * @param listener
     */
    public static void displayOriginImage(final Context context, String url, ImageView imageView, final OnLoadImageListener listener) {
        // There is no size override and no zero-size check, so the decode size comes from the
        // view. DiskCacheStrategy.NONE plus skipMemoryCache means the original is fetched again on
        // every call instead of being served from either cache.
        if (Utils.isInvalidContext(context)) return;
        if (listener != null){
            listener.showProgress();
        }

        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .thumbnail(0.6f)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .dontAnimate()
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .disallowHardwareConfig()
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.hideProgress(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            // Success ends progress with true after the bitmap request completes;
                            // returning false lets Glide show it.
                            listener.hideProgress(true);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 5.显示预览预览Gif图片
     *
     * @param context
     * @param url
     * @param imageView
     * @param width
     * @param height
     * @param listener
     */
    public static void displayPreviewGifImage(final Context context, String url, ImageView imageView, final int width, final int height, final OnLoadImageListener listener) {
        // asGif fails the request instead of showing a still frame when the source is not a GIF.
        // That failure reaches onLoadFailed and shows default_image.
        if (Utils.isInvalidContext(context)) return;
        //如果宽高为0，我们重新设置宽高
        int mReqWidth = width;
        int mReqHeight = height;
        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = 500;
            mReqHeight = 500;
        }
        // showProgress comes after the size check, so a caller sees progress only for requests
        // that are actually started.
        if (listener != null) {
            listener.showProgress();
        }

        GlideApp.with(context)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.default_image)
                .fallback(R.drawable.default_image)
                .override(mReqWidth, mReqHeight)
                .disallowHardwareConfig()
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.hideProgress(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.hideProgress(true);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }

    /**
     * 显示原图，先用缩略图展示
     */
    public static void displayOriginalImage(final Context context, String url, ImageView mImageView) {
        // The one-argument Utils.requestChatImageThumbUrl gives the thumbnail address without a
        // size. The full url loads as a Drawable, not a forced Bitmap, so animated sources keep
        // playing. iv_avatar_preview shows while loading, a null url shows empty_image, and no
        // error drawable is set.
        if (Utils.isInvalidContext(context)) return;
        //原始图片请求有时可能过大，我们使用裁剪后的缓存图做缩略图展示，显示到imageView必须按照原始比列展示
        String url_thumb = Utils.requestChatImageThumbUrl(url);

        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.iv_avatar_preview)
                .fallback(R.drawable.empty_image)
                .thumbnail(Glide.with(context).load(url_thumb))
                .into(mImageView);
    }

    /**
     * 显示原图，先用缩略图展示，无占位图
     */
    public static void displayOriginalImageNormal(final Context context, String url, ImageView mImageView) {
        // Same as displayOriginalImage but with no placeholder, so the view is blank until the
        // thumbnail or the full image arrives.
        if (Utils.isInvalidContext(context)) return;
        //原始图片请求有时可能过大，我们使用裁剪后的缓存图做缩略图展示，显示到imageView必须按照原始比列展示
        String url_thumb = Utils.requestChatImageThumbUrl(url);

        GlideApp.with(context)
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fallback(R.drawable.empty_image)
                .thumbnail(Glide.with(context).load(url_thumb))
                .into(mImageView);
    }

    /**
     * 6.显示聊天的图片
     * 1.有本地缩略图地址时，先用本地缩略图展示
     */
    public static void showChatItemImage(final Context context, String imageUrl, String imageThumUrl, ImageView defaultBitmap, final int width, final int height, OnLoadImageListener listener) {

        if (Utils.isInvalidContext(context)) return;

        // TextUtils.isEmpty treats null and "" alike; either one sends the call to showChatImage
        // with progress reporting. A non-empty local thumbnail path goes to showChatThumbImage,
        // which takes no listener, so showProgress and hideProgress are never called on that
        // branch.
        if (TextUtils.isEmpty(imageThumUrl)) {
            //没有本地缩略图，直接加载图片
            showChatImage(context, imageUrl, defaultBitmap, width, height, listener);
        } else {
            //有本地缩略图，先用它展示
            showChatThumbImage(context, imageUrl, imageThumUrl, defaultBitmap, width, height);
        }
    }

    public static void showChatImage(final Context context, String imageUrl, ImageView defaultBitmap, final int width, final int height, final OnLoadImageListener listener) {
        // No zero-size check is made here: width and height pass straight to both overrides.
        if (Utils.isInvalidContext(context)) return;
        if (listener != null) {
            listener.showProgress();
        }
        // The inner request loads Utils.requestFileImageThumbUrl at HIGH priority and skips the
        // memory cache. It becomes the thumbnail of the outer request, which loads
        // Utils.requestChatImageThumbUrl at NORMAL priority.
        GlideRequest<Bitmap> thumb = GlideApp.with(context)
                .asBitmap()
                .load(Utils.requestFileImageThumbUrl(imageUrl))
                .override(width, height)
                .centerCrop()
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            // Both this listener and the outer one call hideProgress(true) on
                            // success, so the caller can see it twice, or see true followed by
                            // false when only the inner image loads.
                            listener.hideProgress(true);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // A failure of the inner request is ignored; only the outer request's
                        // failure ends progress with false.
                        return false;
                    }
                });

        // The raw RequestListener type accepts any resource, so it fits this Bitmap request
        // without type arguments.
        GlideApp.with(context)
                .asBitmap()
                .load(Utils.requestChatImageThumbUrl(imageUrl))
                .thumbnail(thumb)
                .fallback(R.drawable.empty_image)
                .override(width, height)
                .priority(Priority.NORMAL)
                .centerCrop()
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        if (listener != null) {
                            // Returning false lets Glide go on with its own failure handling for
                            // the view; the listener only gets false.
                            listener.hideProgress(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.hideProgress(true);
                        }
                        return false;
                    }
                })
                .into(defaultBitmap);
    }

    public static void showChatThumbImage(final Context context, String url, String imageThumbPath, ImageView defaultBitmap, final int width, final int height) {
        // Returns before either request is built on an invalid context.
        if (Utils.isInvalidContext(context)) return;
        // The local thumbnail file is read with both caches off, so a file rewritten at the same
        // path is read again on each call. dontAnimate stops a fade when the remote image replaces
        // it.
        GlideRequest<Bitmap> thumb = GlideApp.with(context)
                .asBitmap()
                .load(imageThumbPath)
                .override(width, height)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .centerCrop();

        // The remote chat thumbnail is cached on disk as the transformed RESOURCE, so it is stored
        // at this size with centre crop applied.
        GlideApp.with(context)
                .asBitmap()
                .load(Utils.requestChatImageThumbUrl(url))
                .thumbnail(thumb)
                .override(width, height)
                .priority(Priority.NORMAL)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(defaultBitmap);
    }

    /**
     * 7.显示聊天Gif图片
     */
    public static void displayChatGifImage(final Context context, String url, ImageView defaultBitmap, final int width, final int height, final OnLoadImageListener listener) {
        // Clamps zero sizes to 500x500. fallback empty_image covers only a null url; no error
        // drawable is set.
        if (Utils.isInvalidContext(context)) return;
        //如果宽高为0，我们重新设置宽高
        int mReqWidth = width;
        int mReqHeight = height;
        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = 500;
            mReqHeight = 500;
        }
        if (listener != null) {
            listener.showProgress();
        }

        // asGif makes the request decode an animated drawable; a source that is not a GIF fails
        // and reaches onLoadFailed.
        GlideApp.with(context)
                .asGif()
                .load(url)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .fallback(R.drawable.empty_image)
                .priority(Priority.NORMAL)
                .override(mReqWidth, mReqHeight)
                .listener(new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.hideProgress(false);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            listener.hideProgress(true);
                        }
                        return false;
                    }
                })
                .into(defaultBitmap);
    }

    /**
     * imagePath is an Android resource id loaded as an animated GIF. A zero side makes both sides
     * 120 dp, converted by Utils.dip2px. Disk caching is off, so the resource is decoded from the
     * app's own package on each call.
     */
    public static void displayBigExpGif(Context context, int imagePath, ImageView imageView, final int width, final int height) {
        if (Utils.isInvalidContext(context)) return;
        int mReqWidth = width;
        int mReqHeight = height;

        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = Utils.dip2px(120);
            mReqHeight = Utils.dip2px(120);
        }

        GlideApp.with(context)
                .asGif()
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .override(mReqWidth, mReqHeight)
                .into(imageView);
    }

    /**
     * Same sizing as displayBigExpGif, but loaded as a Drawable without asGif. dontAnimate means
     * no cross-fade runs when it appears.
     */
    public static void displayBigExp(Context context, int imagePath, ImageView imageView, final int width, final int height) {
        if (Utils.isInvalidContext(context)) return;
        int mReqWidth = width;
        int mReqHeight = height;

        if (mReqWidth == 0 || mReqHeight == 0) {
            mReqWidth = Utils.dip2px(120);
            mReqHeight = Utils.dip2px(120);
        }

        GlideApp.with(context)
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH)
                .override(mReqWidth, mReqHeight)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Shortest avatar form: circle crop at 100x100 through the five-argument overload, with the
     * default single avatar and no tag.
     */
    public static void displayAvatar(Context context, String urlPath, ImageView imageView) {
        displayAvatar(context, urlPath, imageView, R.drawable.iv_default_single_avatar, null);
    }
    /**
     * Goes through the seven-argument overload that takes defaultImageId and resultTag before
     * width and height; that overload only reorders arguments for the main circle-crop method.
     */
    public static void displayAvatar(Context context, String urlPath, ImageView imageView, int width, int height) {
        displayAvatar(context, urlPath, imageView, R.drawable.iv_default_single_avatar, null, width, height);
    }

    /**
     * Fragment form of the shortest avatar call, which also ends at 100x100 with the default
     * single avatar and no tag.
     */
    public static void displayAvatar(Fragment context, String urlPath, ImageView imageView) {
        displayAvatar(context, urlPath, imageView, R.drawable.iv_default_single_avatar, null);
    }

    /**
     * Round avatar at 100x100 with the default single avatar and no tag.
     */
    public static void displayRoundAvatar(Context context, String urlPath, ImageView imageView) {
        displayRoundAvatar(context, urlPath, imageView, 100, 100, R.drawable.iv_default_single_avatar, null);
    }

    /**
     * Round avatar at the caller's size, with the default single avatar and no tag.
     */
    public static void displayRoundAvatar(Context context, String urlPath, ImageView imageView, int width, int height) {
        displayRoundAvatar(context, urlPath, imageView, width, height, R.drawable.iv_default_single_avatar, null);
    }

    /**
     * Defaults width and height to 100 before delegating.
     */
    public static void displayAvatar(Context context, String urlPath, ImageView imageView, int defaultImageId, Object resultTag) {
        displayAvatar(context, urlPath, imageView, 100, 100, defaultImageId, resultTag);
    }

    /**
     * Pure argument reordering; no defaults are applied.
     */
    public static void displayAvatar(Context context, String urlPath, ImageView imageView, int defaultImageId, Object resultTag, int width, int height) {
        displayAvatar(context, urlPath, imageView, width, height, defaultImageId, resultTag);
    }

    public static void displayAvatar(Fragment context, String urlPath, ImageView imageView, int defaultImageId, Object resultTag) {
        displayAvatar(context, urlPath, imageView, 100, 100, defaultImageId, resultTag);
    }

    /**
     * Rect avatar defaults: 100x100 with the caller's default image and tag.
     */
    public static void displayRectAvatar(Context context, String urlPath, ImageView imageView, int defaultImageId, Object resultTag) {
        displayRectAvatar(context, urlPath, imageView, 100, 100, defaultImageId, resultTag);
    }

    /**
     * Fragment rect avatar defaults: 100x100.
     */
    public static void displayRectAvatar(Fragment context, String urlPath, ImageView imageView, int defaultImageId, Object resultTag) {
        displayRectAvatar(context, urlPath, imageView, 100, 100, defaultImageId, resultTag);
    }

    /**
     * Loads the address that Utils.requestAvaterThumbUrl builds for the given size, not urlPath
     * itself, centre-cropped without rounding. defaultImageId covers loading, error and a null
     * address. thumbnail(0.6f) shows a 60 percent copy first, for example 60x60 for 100x100.
     */
    public static void displayRectAvatar(Context context, String urlPath, ImageView imageView, int width, int height, int defaultImageId, Object resultTag) {
        if (Utils.isInvalidContext(context)) return;

        String url_thumb = Utils.requestAvaterThumbUrl(urlPath, width, height);
        GlideApp.with(context)
                .load(url_thumb)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .override(width, height)
                .centerCrop()
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(imageView);
        // The tag is set right after the request starts, not when it finishes, so it reflects the
        // latest call even while the image is still loading. A null resultTag leaves any previous
        // tag in place.
        if (resultTag != null) {
            imageView.setTag(R.id.tag_avater_image, resultTag);
        }
    }

    public static void displayRectAvatar(Fragment context, String urlPath, ImageView imageView, int width, int height, int defaultImageId, Object resultTag) {
        // Fragment twin of the Context rect avatar, with the fragment checked through
        // Utils.isInvalidFragment and the request tied to it.
        if (Utils.isInvalidFragment(context)) return;

        String url_thumb = Utils.requestAvaterThumbUrl(urlPath, width, height);
        GlideApp.with(context)
                .load(url_thumb)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .override(width, height)
                .centerCrop()
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(imageView);
        if (resultTag != null) {
            imageView.setTag(R.id.tag_avater_image, resultTag);
        }
    }

    /**
     * Same request as displayRectAvatar, but circleCrop masks the result into a circle as a Glide
     * transformation, so the RESOURCE stored on disk is already circular.
     */
    public static void displayAvatar(Context context, String urlPath, ImageView imageView, int width, int height, int defaultImageId, Object resultTag) {
        if (Utils.isInvalidContext(context)) return;

        String url_thumb = Utils.requestAvaterThumbUrl(urlPath, width, height);

        GlideApp.with(context)
                .load(url_thumb)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .override(width, height)
                .circleCrop()
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(imageView);
        if (resultTag != null) {
            imageView.setTag(R.id.tag_avater_image, resultTag);
        }
    }

    /**
     * Unlike the other avatar methods, this one loads urlPath as given, without
     * requestAvaterThumbUrl. The circle is made in a custom target instead of a Glide
     * transformation, so the disk cache keeps the uncropped image.
     */
    public static void displayRoundAvatar(Context context, String urlPath, final ImageView imageView, int width, int height, int defaultImageId, Object resultTag) {
        if (Utils.isInvalidContext(context)) return;

        GlideApp.with(context)
                .load(urlPath)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .override(width, height)
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // Each drawable delivered here, the 60 percent thumbnail included, is
                        // converted to a bitmap and cropped to a circle by ImageUtil before it is
                        // set. A null resource leaves the view as it is.
                        if (resource != null) {
                            Bitmap bitmap = ImageUtil.createCircleImage(ImageUtil.drawableToBitmap(resource));
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
        // As in the other avatar methods, the tag is attached at once and only when non-null.
        if (resultTag != null) {
            imageView.setTag(R.id.tag_avater_image, resultTag);
        }
    }

    public static void displayAvatar(Fragment context, String urlPath, ImageView imageView, int width, int height, int defaultImageId, Object resultTag) {
        // Fragment twin of the Context circle avatar.
        if (Utils.isInvalidFragment(context)) return;

        String url_thumb = Utils.requestAvaterThumbUrl(urlPath, width, height);

        GlideApp.with(context)
                .load(url_thumb)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .override(width, height)
                .circleCrop()
                .priority(Priority.NORMAL)
                .thumbnail(0.6f)
                .dontAnimate()
                .into(imageView);
        if (resultTag != null) {
            imageView.setTag(R.id.tag_avater_image, resultTag);
        }
    }

    /**
     * Cache-only circle avatar at 100x100.
     */
    public static void displayAvatarFromCache(Context context, String urlPath, ImageView imageView, int defaultImageId, Object resultTag) {
        displayAvatarFromCache(context, urlPath, imageView, 100, 100, defaultImageId, resultTag);
    }

    /**
     * Cache-only rect avatar at 100x100.
     */
    public static void displayRectAvatarFromCache(Context context, String urlPath, ImageView imageView, int defaultImageId, Object resultTag) {
        displayRectAvatarFromCache(context, urlPath, imageView, 100, 100, defaultImageId, resultTag);
    }

    /**
     * onlyRetrieveFromCache makes the request fail, instead of going to the network, when the
     * sized thumbnail address is in neither cache, so defaultImageId shows on a miss. Unlike the
     * network versions, no thumbnail(0.6f) and no diskCacheStrategy are set.
     */
    public static void displayRectAvatarFromCache(Context context, String urlPath, ImageView imageView, int width, int height, int defaultImageId, Object resultTag) {
        if (Utils.isInvalidContext(context)) return;

        String url_thumb = Utils.requestAvaterThumbUrl(urlPath, width, height);
        GlideApp.with(context)
                .load(url_thumb)
                .onlyRetrieveFromCache(true)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .override(width, height)
                .centerCrop()
                .priority(Priority.NORMAL)
                .dontAnimate()
                .into(imageView);
        if (resultTag != null) {
            imageView.setTag(R.id.tag_avater_image, resultTag);
        }
    }

    /**
     * Cache-only circle avatar: the same sized address as displayAvatar, circleCrop applied,
     * failing to defaultImageId on a miss.
     */
    public static void displayAvatarFromCache(Context context, String urlPath, ImageView imageView, int width, int height, int defaultImageId, Object resultTag) {
        if (Utils.isInvalidContext(context)) return;

        String url_thumb = Utils.requestAvaterThumbUrl(urlPath, width, height);

        GlideApp.with(context)
                .load(url_thumb)
                .onlyRetrieveFromCache(true)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .override(width, height)
                .circleCrop()
                .priority(Priority.NORMAL)
                .dontAnimate()
                .into(imageView);
        if (resultTag != null) {
            imageView.setTag(R.id.tag_avater_image, resultTag);
        }
    }

    /**
     * urlPath itself is looked up, not the requestAvaterThumbUrl address used by the other
     * cache-only methods. A hit is circle-cropped in the custom target below.
     */
    public static void displayRoundAvatarFromCache(Context context, String urlPath, final ImageView imageView, int width, int height, int defaultImageId, Object resultTag) {
        if (Utils.isInvalidContext(context)) return;

        // Cache-only like the methods above. On a miss, the error image (defaultImageId) is shown.
        GlideApp.with(context)
                .load(urlPath)
                .onlyRetrieveFromCache(true)
                .placeholder(defaultImageId)
                .error(defaultImageId)
                .fallback(defaultImageId)
                .override(width, height)
                .priority(Priority.NORMAL)
                .dontAnimate()
                .into(new ImageViewTarget<Drawable>(imageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // The cached drawable is turned into a circular bitmap by ImageUtil, as in
                        // displayRoundAvatar.
                        if (resource != null) {
                            Bitmap bitmap = ImageUtil.createCircleImage(ImageUtil.drawableToBitmap(resource));
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
        if (resultTag != null) {
            imageView.setTag(R.id.tag_avater_image, resultTag);
        }
    }

    /**
     * 8.上传发送的图片
     *
     * @param path 本地图片地址
     */
    public static void uploadImage(final String path, final UploadImageListener callback, final boolean ibNeedCompress) {

        // An empty or null path returns with no callback at all.
        if (TextUtils.isEmpty(path)) return;
        final List<String> filePaths = new ArrayList<>();
        filePaths.add(path);

        // The upload runs on the shared pool, and both callbacks run on that pool thread, not the
        // main thread, so UI work in them has to be posted by the listener. Compression is forced
        // when ibNeedCompress is true; otherwise Utils.isNeedCompress(path) decides.
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //启动上传
                UploadImageController.UploadImageResult result = UploadImageController.getInstance().uploadImages(filePaths, new UploadImageController.UploadImageCallback() {
                    // Progress reports from the controller are received and dropped.
                    @Override
                    public void onProgress(int current, int total) {

                    }
                }, ibNeedCompress ? true : Utils.isNeedCompress(path));

                // Only a resultCode of -1 counts as success; any other code goes to onFail with
                // the whole result.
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
     * 多张图片上传
     * @param filePaths
     * @param callback
     * @param needCompress
     */
    public static void uploadImage(final List<String> filePaths, final UploadImageListener callback, final boolean needCompress) {
        // The list goes to the controller as given, with needCompress passed unchanged and no
        // per-path compression check. The same -1 rule and pool-thread callbacks apply.
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                //启动上传
                UploadImageController.UploadImageResult result = UploadImageController.getInstance().uploadImages(filePaths, new UploadImageController.UploadImageCallback() {
                    @Override
                    public void onProgress(int current, int total) {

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
     * 9.保存图片到手机或者是下载图片
     *
     * @param from        图片地址
     */
    public static void downloadImage(final Context context, String from) {

        // Only addresses starting with "http", which includes https, are handled; null, empty and
        // local paths return silently.
        if (Utils.isInvalidContext(context)) return;
        //网络
        if (TextUtils.isEmpty(from) || !from.startsWith("http")) return;

        // The file comes from Glide's download cache and is decoded to a full-size Bitmap. It is
        // then saved through saveBitmapToFile with its default toasts; a null decode result makes
        // that save return at once.
        Glide.with(context).downloadOnly().load(from).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                if (resource != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());
                    saveBitmapToFile(context, bitmap);

                }
            }
        });
    }

    /**
     * 转换为bitmap
     */
    public static void downloadImageAsBitmap(final Context context, String from, final ImageLoadedListener listener) {

        // Each early exit still calls the listener with null, so a caller waiting for a bitmap is
        // answered on these paths.
        if (Utils.isInvalidContext(context)) {

            if (listener != null) {
                listener.onImageDownloaded(null);
            }

            return;
        }
        //网络
        if (TextUtils.isEmpty(from) || !from.startsWith("http")) {
            if (listener != null) {
                listener.onImageDownloaded(null);
            }
            return;
        }

        Glide.with(context).downloadOnly().load(from).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                // A null file sends nothing to the listener; a file BitmapFactory cannot decode
                // sends null.
                if (resource != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(resource.getAbsolutePath());

                    if(listener != null){
                        listener.onImageDownloaded(bitmap);
                    }
                }
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // A failed download also reports null, after the superclass handling.
                if(listener != null){
                    listener.onImageDownloaded(null);
                }
            }
        });
    }

    /**
     * 10.保存图片到手机相册默认提示
     *
     * @param context   界面/APP
     * @param saveFile  要保存的图片
     */
    public static void saveBitmapToFile(final Context context, final Bitmap saveFile) {

        // With null callbacks, the outcome is reported only through the toasts in the
        // four-argument form.
        saveBitmapToFile(context, saveFile, null, null);
    }

    /**
     * 11.保存图片到手机相册并且回调
     *
     * @param context   界面/APP
     * @param saveFile  要保存的图片
     * @param success   成功回调
     * @param fail      失败回调
     */
    public static void saveBitmapToFile(final Context context, final Bitmap saveFile, final Runnable success, final Runnable fail) {
        // -1 is PackageManager.PERMISSION_DENIED. Without write permission the call returns before
        // any other check, and neither success nor fail runs; the same silent return holds for an
        // invalid context, a null bitmap, or a null folder or file from Utils.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) return;
        if (Utils.isInvalidContext(context)) return;
        if (saveFile == null) return;

        // folderPath is only null-checked and named in the success toast; the bytes go to the file
        // returned by Utils.getImageFile.
        final File folderPath = Utils.getFolderFile();

        if (folderPath == null) return;

        final File imageFile = Utils.getImageFile();

        if (imageFile == null) return;

        //开启线程处理保存工作
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    FileOutputStream out = new FileOutputStream(imageFile);

                    // The bitmap is always written as JPEG at quality 100, whatever format it came
                    // from, so any transparency is not kept.
                    saveFile.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.close();

                    //运行在主线程处理回调
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The media-scanner broadcast lets the gallery index the new file. It
                            // runs on the main thread before the caller's Runnable, or before the
                            // toast that names the folder.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                            if (success != null) {
                                success.run();
                            } else {
                                Toast.makeText(context, "图片保存至:" + folderPath.getPath() + " 文件夹", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any exception while opening or writing the file ends up here, and the fail
                    // Runnable or failure toast is posted to the main thread.
                    e.printStackTrace();

                    //运行在主线程处理回调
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
                    // Logged after the failure callback has been posted; the posted callback still
                    // runs later on the main thread.
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
        });

    }

    /**
     * 12.保存gif
     *
     * @param context
     * @param url       gif图片地址
     */
    public static void saveGifFile(final Context context, final String url) {

        saveGifFile(context, url, null, null);
    }

    /**
     * 13.保存gif并且回调
     *
     * @param context
     * @param url       gif图片地址
     * @param success   成功回调
     * @param fail      失败回调
     */
    public static void saveGifFile(final Context context, final String url, final Runnable success, final Runnable fail) {
        // Same permission, context and Utils checks as saveBitmapToFile, with the same silent
        // return on each.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == -1) return;
        if (Utils.isInvalidContext(context)) return;

        final File folderPath = Utils.getFolderFile();

        if (folderPath == null) return;

        // Utils.getGifFile supplies the destination; folderPath is used only for the check and the
        // toast.
        final File mGifFile = Utils.getGifFile();

        if (mGifFile == null) return;

        //开启线程处理保存工作
        sThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // get() blocks until Glide has the original-size file, which is why this runs
                    // on the pool. A failed download throws, and the exception falls to the catch
                    // below.
                    File srcFile = Glide.with(context)
                            .load(url)
                            .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();

                    // The cached bytes are copied unchanged by Utils.copyFile, so the GIF keeps
                    // all its frames instead of being re-encoded.
                    Utils.copyFile(srcFile.getPath(), mGifFile.getPath());
                    //运行在主线程处理回调
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Broadcast and callback on the main thread, as in the bitmap save.
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mGifFile)));
                            if (success != null) {
                                success.run();
                            } else {
                                Toast.makeText(context, "图片保存至:" + folderPath.getPath() + " 文件夹", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Download, copy and any other exception share this path: the fail Runnable or
                    // failure toast is posted, then the error is logged.
                    e.printStackTrace();

                    //运行在主线程处理回调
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
     * 14.压缩图片-异步处理
     *
     * @param context  上下文
     * @param path     图片本地路径
     * @param listener 压缩回调
     */
    public static void compressImage(final Context context, final String path, OnCompressListener listener) {
        // An invalid context returns without calling the listener at all.
        if (Utils.isInvalidContext(context)) return;
        // Luban runs the compression itself and reports through the given listener; nothing here
        // uses the shared pool.
        Luban.with(context)
                .load(path)//可以是图片本地路径，可以是多张也可以是一个list
                .setCompressListener(listener)
                .launch();

    }

    /**
     * 15.压缩图片-同步处理
     *
     * @param context 上下文
     * @param path    图片本地路径
     * @return 压缩后的图片 {@link File}
     */
    public static File compressImage(final Context context, final String path) {
        // Returns null on an invalid context. Otherwise the work is submitted to the pool, and the
        // calling thread blocks in future.get() until Luban finishes; on the main thread, the UI
        // waits for the whole compression.
        if (Utils.isInvalidContext(context)) return null;

        Future<File> future = sThreadPool.submit(new Callable<File>() {
            @Override
            public File call() throws Exception {
                // Luban.get(path) returns the compressed File for that one path.
                return Luban.with(context)
                        .load(path)//可以是图片本地路径，可以是多张也可以是一个list
                        .get(path);
            }
        });

        try {
            // Interruption or an exception inside the task is printed and logged, and the caller
            // gets null.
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
     * 16.压缩图片-同步处理
     *
     * @param paths 图片本地路径
     * @return 压缩后的图片 {@link List}
     */
    public static List<File> compressImage(final Context context, final List<String> paths) {
        // The whole list is compressed in one pool task. An invalid context or a failure returns
        // an empty list instead of null, so callers can iterate without a null check.
        if (Utils.isInvalidContext(context)) return new ArrayList<>();

        Future<List<File>> future = sThreadPool.submit(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                return Luban.with(context)
                        .load(paths)//可以是图片本地路径，可以是多张也可以是一个list
                        .get();
            }
        });

        try {
            // Blocks like the single-path form; InterruptedException and ExecutionException fall
            // through to the empty list.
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
     * 17.移除所有尚未执行的主线程回调
     */
    public static void clear() {
        // Passing null removes every pending callback and message on the shared main handler.
        // Queued save results, broadcasts and toasts from saves already written are dropped; saves
        // still running in the pool post afterwards and are not affected.
        sHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 18.获取加载管理类
     *
     * @return {@link GlideRequests}
     */
    public static GlideRequests getGlide(Context context) {
        // Returns the generated GlideApp request manager, so callers can build requests with the
        // same module options used here.
        return GlideApp.with(context);
    }
}
