/*
 * Avatar image view that defers full loads while its activity's list is flinging. During a fling
 * it loads from cache and remembers that the address changed. BaseListView later calls refresh to
 * load the image properly.
 */
package com.cylavik.im.ui.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cylavik.im.ui.R;
import com.cylavik.im.ui.base.iscroll.IRefresh;
import com.cylavik.im.ui.base.iscroll.IScrollable;
import com.cylavik.im.ui.base.iscroll.IScrollableHelper;

public class BaseAvatarImageView extends BaseImageView implements IRefresh {

    private boolean mChanged = false;
    private Object mTag;

    public BaseAvatarImageView(Context context) {
        super(context);
        init();
    }

    public BaseAvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseAvatarImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mDefaultImg = R.drawable.iv_default_single_avatar;
    }

    public void startLoadAvatar(String avatar, Object tag) {
        mChanged = mChanged || !TextUtils.equals(avatar, this.mImgUrl);
        this.mImgUrl = avatar;
        mTag = tag;
        // The raw value is kept in mImgUrl for later comparison, but these two markers reach the
        // loaders as null.
        if (avatar != null && (avatar.equals("&") || avatar.equals("#"))) {
            avatar = null;
        }

        IScrollable iScrollable = IScrollableHelper.getIScrollable(getContext());
        if (iScrollable != null && iScrollable.isScroll()) {
            loadAvatarFromCache(avatar, mImgWidth, mImgHeight, mDefaultImg, tag);
        } else {
            loadAvatar(avatar, mImgWidth, mImgHeight, mDefaultImg, tag);
            mChanged = false;
        }
    }

    public void startLoadAvatar(String userId, int width, int height, int defaultImg) {
        // Unlike the tag overload, this one recomputes the flag instead of OR-ing it, and leaves
        // mTag untouched.
        mChanged = !TextUtils.equals(userId, this.mImgUrl);
        this.mImgUrl = userId;
        if (userId != null && (userId.equals("&") || userId.equals("#"))) {
            userId = null;
        }

        IScrollable iScrollable = IScrollableHelper.getIScrollable(getContext());
        if (iScrollable != null && iScrollable.isScroll()) {
            loadAvatarFromCache(userId, width, height, defaultImg, null);
        } else {
            loadAvatar(userId, width, height, defaultImg, null);
            mChanged = false;
        }
    }

    @Override
    public void refresh() {
        // Reloads only http-prefixed addresses that changed during a fling, using the tag stored
        // by the last call to the tag overload.
        if (this.mImgUrl != null && mImgUrl.startsWith("http") && mChanged) {
            loadAvatar(mImgUrl, mTag);
        }
    }

    private void loadAvatar(String avatar, int width, int height, int defaultImg, Object tag) {

    }

    private void loadAvatar(String userName, Object tag) {

    }

    private void loadAvatarFromCache(String userName, int width, int height, int defaultImg, Object tag) {

    }

}
