/*
 * Popup offering the newest photo on the device as a thumbnail above a target view. recommendPhoto
 * toggles it: when closed, it queries the latest photo off the main thread and compares its path
 * with the one stored under the "record" preference. It emits the photo only when the path
 * differs, storing the new path first, so the same path is not offered twice in a row. On the main
 * thread the photo is loaded with Glide, kept as a view tag, and the popup is shown. Tapping the
 * thumbnail hands that ImageBean to the listener and closes the popup.
 */
package com.cylavik.im.image.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cylavik.im.image.R;
import com.cylavik.im.image.bean.ImageBean;
import com.cylavik.im.image.util.ImageQueryUtils;
import com.cylavik.im.image.util.PhotoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class RecentWindow extends PopupWindow {
    private View mRootView;
    private ImageView mImageView;
    /**
     * Sizes and margins in dp, converted with PhotoUtils.dip2px.
     */
    private static final int VIEW_WIDTH = 87;
    private static final int VIEW_HEIGHT = 134;
    private static final int VIEW_MARGIN_RIGHT = 9;
    private static final int VIEW_MARGIN_BOTTOM = 4;
    /**
     * Context kept for Glide in setImgPath; it can differ from the one passed to recommendPhoto.
     */
    private Context mContext;
    private RecentWindowClickListener mRecentWindowClickListener;

    public RecentWindow(Context context){
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.recent_pop_pic, null, false);
        setContentView(mRootView);
        mImageView = (ImageView) mRootView.findViewById(R.id.recent_img);

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing and the popup stays open; with one, the
                // bean stored under tag_pop_img is passed before closing.
                if (mRecentWindowClickListener != null){
                    mRecentWindowClickListener.onRecentWindowClick((ImageBean) mImageView.getTag(R.id.tag_pop_img));
                    dismiss();
                }
            }
        });

        setWidth(PhotoUtils.dip2px(context, VIEW_WIDTH));
        setHeight(PhotoUtils.dip2px(context, VIEW_HEIGHT));
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }

    /**
     * Empty or null paths are ignored, which leaves the previous thumbnail. Loading is
     * asynchronous, with a center crop and a cross-fade.
     */
    public void setImgPath(String path){
        if (!TextUtils.isEmpty(path)){
            Glide.with(mContext).load(path).apply(new RequestOptions().centerCrop())
                    .transition(DrawableTransitionOptions.withCrossFade()).into(mImageView);
        }
    }

    public void recommendPhoto(final Context context, final View targetView) {
        //推荐图片分享
        if (isShowing()){
            dismiss();
            return;
        }
        try {
            Observable.create(new ObservableOnSubscribe<ImageBean>() {
                @Override
                public void subscribe(ObservableEmitter<ImageBean> emitter) throws Exception {
                    // Runs on the io scheduler, so the media query and preference access stay off
                    // the main thread.
                    ImageBean imageInfo = ImageQueryUtils.getLastestPhoto(context);
                    String path = PhotoUtils.getSpString(context, "record");
                    // Emits only for a new path, and the source never calls onComplete. Emitting
                    // nothing leaves the subscriber idle and the popup hidden.
                    if (imageInfo != null && !path.equals(imageInfo.getPath())) {
                        // 存储本地保存的路径
                        PhotoUtils.saveSpString(context, "record", imageInfo.getPath());
                        emitter.onNext(imageInfo);
                    }
                }
            }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ImageBean>() {
                        @Override
                        public void accept(ImageBean imageInfo) throws Exception {
                            // Runs on the main thread after the query, and the context or activity
                            // may have ended meanwhile, so nothing is shown then.
                            if (context == null){
                                return;
                            }
                            if (context instanceof Activity){
                                if (((Activity)context).isFinishing()){
                                    return;
                                }
                            }
                            if (imageInfo != null){
                                setImgPath(imageInfo.path);
                                int[] location = new int[2];
                                targetView.getLocationOnScreen(location);
                                // Same placement as the other popups: right edge VIEW_MARGIN_RIGHT
                                // dp in from the screen edge, bottom VIEW_MARGIN_BOTTOM dp above
                                // the target's top. With a 1080 px screen and dip2px values 174
                                // and 18, x is 888.
                                int x = getScreenWidth(context) - PhotoUtils.dip2px(context, VIEW_WIDTH) - PhotoUtils.dip2px(context, VIEW_MARGIN_RIGHT);
                                int y = location[1] - PhotoUtils.dip2px(context, VIEW_MARGIN_BOTTOM) - PhotoUtils.dip2px(context, VIEW_HEIGHT);
                                // The click listener reads this tag back.
                                mImageView.setTag(R.id.tag_pop_img, imageInfo);
                                show(targetView, Gravity.NO_GRAVITY, x, y);
                            } else {
                                mImageView.setTag("");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors from the query are only printed, and the popup stays hidden.
                            throwable.printStackTrace();
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void show(View view, int popUpGravity, int x, int y) {
        showAtLocation(view, popUpGravity, x, y);
    }

    public static int getScreenWidth(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * Receives the ImageBean of the shown photo when the thumbnail is tapped.
     */
    public interface RecentWindowClickListener{
        void onRecentWindowClick(ImageBean bean);
    }

    public void setRecentWindowClickListener(RecentWindowClickListener listener){
        mRecentWindowClickListener = listener;
    }
}
