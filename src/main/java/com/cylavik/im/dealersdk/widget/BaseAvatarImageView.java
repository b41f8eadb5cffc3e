/*
 * Image view that loads avatar URLs through ImageManager and holds off network loads while the
 * hosting screen scrolls. startLoadAvatar stores the URL, size and tag, and sets mChanged when the
 * URL differs from the last one. If IScrollableHelper finds no scrolling container, it loads at
 * once. Otherwise it shows only cached images and leaves mChanged set so refresh can do the full
 * load later. A URL not starting with "http" shows the placeholder resource, which defaults to the
 * single-user avatar.
 */
package com.cylavik.im.dealersdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.cylavik.im.dealersdk.R;
import com.cylavik.im.image.ImageManager;
import com.cylavik.im.image.widget.BaseImageView;
import com.cylavik.im.ui.base.iscroll.IRefresh;
import com.cylavik.im.ui.base.iscroll.IScrollable;
import com.cylavik.im.ui.base.iscroll.IScrollableHelper;

public class BaseAvatarImageView extends BaseImageView implements IRefresh {

    protected boolean mChanged = false;
    protected Object mTag;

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
        // Placeholder used by the two-argument startLoadAvatar and by refresh.
        mDefaultImg = R.drawable.iv_default_single_avatar;

    }

    public void startLoadAvatar(String avatarUrl, Object tag) {
        // Takes the size from layout params when they exist. Otherwise it keeps the previously
        // stored width and height.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            mImgWidth = params.width;
            mImgHeight = params.height;
        }
        startLoadAvatar(avatarUrl, mImgWidth, mImgHeight, mDefaultImg, tag);
    }

    public void startLoadAvatar(String avatarUrl, int avatarWidth, int avatarHeight, int defaultImg, Object tag) {
        if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl)) {
            mChanged = !avatarUrl.equals(mImgUrl);
        } else {
            if (mImgUrl != null && !TextUtils.isEmpty(mImgUrl)) {
                mChanged = true;
            }
        }
        mImgUrl = avatarUrl;
        mImgWidth = avatarWidth;
        mImgHeight = avatarHeight;
        mTag = tag;
        IScrollable iScrollable = IScrollableHelper.getIScrollable(getContext());
        // A null result means no scroll-aware container, so the load happens normally. Clearing
        // mChanged afterwards keeps refresh from loading the same URL twice.
        if (iScrollable == null || !iScrollable.isScroll()) {
            loadAvatar(avatarUrl, avatarWidth, avatarHeight, defaultImg, tag);
            mChanged = false;
        } else {
            loadAvatarFromCache(avatarUrl, avatarWidth, avatarHeight, defaultImg, tag);
        }
    }

    private void loadAvatar(String avatarUrl, int avatarWidth, int avatarHeight, int defaultImg, Object tag) {
        if (!isValidatePath(avatarUrl)) {
            setImageResource(defaultImg);
            return;
        }
        if (avatarWidth > 0 && avatarHeight > 0) {
            // Sized loads from these two hosts use displayRoundAvatar, and other hosts use
            // displayAvatar. A size that is not positive uses the unsized displayAvatar.
            if (avatarUrl.contains("welcome.cylavik.com") || avatarUrl.contains("file.cylavik.com")) {
                ImageManager.displayRoundAvatar(getContext(), avatarUrl, this,
                        avatarWidth, avatarHeight, defaultImg, tag);
            } else {
                ImageManager.displayAvatar(getContext(), avatarUrl, this,
                        avatarWidth, avatarHeight, defaultImg, tag);
            }
        } else {
            ImageManager.displayAvatar(getContext(), avatarUrl, this, defaultImg, tag);
        }
    }

    private void loadAvatarFromCache(String avatarUrl, int avatarWidth, int avatarHeight, int defaultImg, Object tag) {
        if (!isValidatePath(avatarUrl)) {
            setImageResource(defaultImg);
            return;
        }
        // Follows the same branching as loadAvatar, but uses only cached images.
        if (avatarWidth > 0 && avatarHeight > 0) {
            if (avatarUrl.contains("welcome.cylavik.com") || avatarUrl.contains("file.cylavik.com")) {
                ImageManager.displayRoundAvatarFromCache(getContext(), avatarUrl, this,
                        avatarWidth, avatarHeight, defaultImg, tag);
            } else {
                ImageManager.displayAvatarFromCache(getContext(), avatarUrl, this,
                        avatarWidth, avatarHeight, defaultImg, tag);
            }
        } else {
            ImageManager.displayAvatarFromCache(getContext(), avatarUrl, this, defaultImg, tag);
        }
    }

    @Override
    public void refresh() {
        // Completes a load that was deferred during scrolling, using the stored URL, size,
        // placeholder and tag.
        if (isValidatePath(mImgUrl) && mChanged) {
            loadAvatar(mImgUrl, mImgWidth, mImgHeight, mDefaultImg, mTag);
        }
    }

    protected boolean isValidatePath(String path) {
        // Checks the prefix only, so https passes, while local file paths and content URIs fall
        // back to the placeholder.
        return path != null && path.startsWith("http");
    }
}
