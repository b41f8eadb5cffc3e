/*
 * Avatar view that adds a round-or-rectangle choice to BaseAvatarImageView's deferred loading. The
 * setAvatar overloads supply defaults (the group placeholder and a round shape), take the size
 * from the layout params and call startLoadAvatar. startLoadAvatar records the URL, size and
 * shape, then either loads now or, while the hosting context reports scrolling, shows only cached
 * images. refresh, the IRefresh hook, does the full load later if mChanged is still set.
 */
package com.cylavik.im.dealersdk.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.utils.ScreenUtil;
import com.cylavik.im.image.ImageManager;
import com.cylavik.im.ui.base.iscroll.IScrollable;
import com.cylavik.im.ui.base.iscroll.IScrollableHelper;

public class AvatarView extends BaseAvatarImageView {

    private boolean isRoundAvatar;

    public AvatarView(Context context) {
        super(context);
        init();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 如果设置了boder，setPadding可以控制头像与border间距
     */
    private void init() {
        // Padding is given in dp and converted to pixels, so the gap scales with screen density.
        int padding = ScreenUtil.getInstance().dip2px(7);
        setPadding(padding, padding, padding, padding);
    }

    /**
     * Overloads View.setPadding with one dp value for all four sides. The four-int version still
     * takes pixels.
     */
    public void setPadding(int dp) {
        int padding = ScreenUtil.getInstance().dip2px(dp);
        setPadding(padding, padding, padding, padding);
    }

    public void setAvatar(String avatar) {
        setAvatar(avatar, true);
    }

    public void setAvatar(String avatar, int defaultImg) {
        setAvatar(avatar, defaultImg, true);
    }


    public void setAvatar(String avatar, boolean isRound) {
        setAvatar(avatar, R.drawable.iv_default_group_avatar, isRound);
    }

    public void setAvatar(String avatar, int defaultImg, boolean isRound) {
        // Both dimensions come from the layout width, so the request is square. A MATCH_PARENT
        // (-1) or WRAP_CONTENT (-2) width sends loadAvatar to its unsized branch.
        int imgWidth = getLayoutParams().width;
        int imgHeight = getLayoutParams().width;
        startLoadAvatar(avatar, imgWidth, imgHeight, defaultImg, isRound);
    }


    /**
     * Overload with a shape flag. It passes a null tag to the loaders, while refresh passes the
     * stored mTag.
     */
    public void startLoadAvatar(String avatarUrl, int avatarWidth, int avatarHeight, int defaultImg, boolean isRound) {
        //是否圆形标识
        this.isRoundAvatar = isRound;
        this.mDefaultImg = defaultImg;
        if (avatarUrl != null && !TextUtils.isEmpty(avatarUrl)) {
            // mChanged marks a pending full load. It becomes true when a non-empty URL differs
            // from the last one, or when a previous URL is cleared. An empty URL over an empty one
            // leaves the flag as it was.
            mChanged = !avatarUrl.equals(mImgUrl);
        } else {
            if (mImgUrl != null && !TextUtils.isEmpty(mImgUrl)) {
                mChanged = true;
            }
        }
        mImgUrl = avatarUrl;
        mImgWidth = avatarWidth;
        mImgHeight = avatarHeight;
        IScrollable iScrollable = IScrollableHelper.getIScrollable(getContext());
        // Loads fully when not scrolling and clears the flag, so refresh does nothing. While
        // scrolling, only cached images show and mChanged stays set for refresh.
        if (iScrollable == null || !iScrollable.isScroll()) {
            loadAvatar(avatarUrl, avatarWidth, avatarHeight, defaultImg, null, isRound);
            mChanged = false;
        } else {
            loadAvatarFromCache(avatarUrl, avatarWidth, avatarHeight, defaultImg, null, isRound);
        }
    }

    private void loadAvatar(String avatarUrl, int avatarWidth, int avatarHeight, int defaultImg, Object tag, boolean isRound) {
        if (!isValidatePath(avatarUrl)) {
            setImageResource(defaultImg);
            return;
        }
        if (avatarWidth > 0 && avatarHeight > 0) {
            if(isRound) {
                //圆形
                if (avatarUrl.contains("welcome.cylavik.com") || avatarUrl.contains("file.cylavik.com")) {
                    ImageManager.displayRoundAvatar(getContext(), avatarUrl, this,
                            avatarWidth, avatarHeight, defaultImg,tag);
                } else {
                    ImageManager.displayAvatar(getContext(), avatarUrl, this,
                            avatarWidth, avatarHeight, defaultImg,tag);
                }
            } else {
                //长方形
                ImageManager.displayRectAvatar(getContext(), avatarUrl, this,avatarWidth, avatarHeight, defaultImg, tag);
            }
        } else {
            // Without a positive size, ImageManager is called without dimensions, keeping the
            // round or rectangle choice.
            if(isRound) {
                ImageManager.displayAvatar(getContext(), avatarUrl, this, defaultImg,tag);
            } else {
                ImageManager.displayRectAvatar(getContext(), avatarUrl, this, defaultImg, tag);
            }
        }
    }

    private void loadAvatarFromCache(String avatarUrl, int avatarWidth, int avatarHeight, int defaultImg, Object tag, boolean isRound) {
        // Follows the same branching as loadAvatar but uses the FromCache calls and has no host
        // check.
        if (!isValidatePath(avatarUrl)) {
            setImageResource(defaultImg);
            return;
        }
        if (avatarWidth > 0 && avatarHeight > 0) {
            if(isRound){
                //圆形
                ImageManager.displayAvatarFromCache(getContext(), avatarUrl, this, avatarWidth, avatarHeight, defaultImg,tag);
            } else {
                //长方形
                ImageManager.displayRectAvatarFromCache(getContext(), avatarUrl, this,avatarWidth, avatarHeight, defaultImg,tag);
            }
        } else {
            if(isRound) {
                ImageManager.displayAvatarFromCache(getContext(), avatarUrl, this, defaultImg,tag);
            }else {
                ImageManager.displayRectAvatarFromCache(getContext(), avatarUrl, this, defaultImg,tag);
            }
        }
    }

    @Override
    public void refresh() {
        // Reloads only when the stored URL starts with "http" and changed since the last full
        // load. It reuses the stored size, placeholder, tag and shape.
        if (isValidatePath(mImgUrl) && mChanged) {
            loadAvatar(mImgUrl, mImgWidth, mImgHeight, mDefaultImg, mTag, isRoundAvatar);
        }
    }
}
