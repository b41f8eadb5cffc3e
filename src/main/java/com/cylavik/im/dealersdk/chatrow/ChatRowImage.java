/*
 * Renders one image chat message as a row in an adapter-backed list, picking a sent or received
 * layout by sender and showing a static picture, an animated GIF or a bundled expression image.
 * onSetUpView draws the picture through showImage, then refreshes the send-state icon for messages
 * the user sent. Clicks open a full-screen preview of every image message in the same
 * conversation, built by getCurrentImageFolder; long clicks go to the shared item click listener.
 * resize fits the stored pixel size into a bounded box, and the shared ProgressLayout overlay
 * covers the picture while a message is still sending.
 */
package com.cylavik.im.dealersdk.chatrow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.felipecsl.gifimageview.library.GifImageView;
import com.cylavik.im.dealersdk.PreviewImageActivity;
import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.helper.FileMsgHelper;
import com.torsavex.crm.tech.log.LogUtils;
import com.cylavik.im.dealersdk.utils.ScreenUtil;
import com.cylavik.im.dealersdk.utils.ThumbImageUtils;
import com.cylavik.im.dealersdk.widget.ProgressLayout;
import com.cylavik.im.image.ImageManager;
import com.cylavik.im.image.bean.IImageFile;
import com.cylavik.im.image.listener.OnLoadImageListener;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.comm.CommonUtils;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.utils.GsonUtil;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatRowImage extends BaseChatRow {
    private static final String TAG = ChatRowImage.class.getSimpleName();
    private RoundedImageView mFileImg;
    private GifImageView mGifImg;
    private ProgressBar mProgress;
    private ImageView mLoadFailed;
    private ProgressLayout mProgressLayout;

    private static final int IMAGE_DEFAULT_WIDTH_HEIGHT = 500;
    /**
     * MAX_WIDTH and MIN_WIDTH bound both sides of the displayed picture and are converted to
     * pixels once, when the class is loaded.
     */
    private static final int MAX_WIDTH = ScreenUtil.getInstance().dip2px(200);
    private static final int MIN_WIDTH = ScreenUtil.getInstance().dip2px(50);

    public ChatRowImage(Context context, ChatMsgEntity message, int position, BaseAdapter adapter, int chatType, long time) {
        super(context, message, position, adapter, chatType, time);
    }

    @Override
    protected void onInflatView() {
        // Own messages use the sent-image layout and all others the received one, so the view ids
        // found in onFindViewById must exist in both layouts.
        int layoutId = isMyself(mMessage.getFrom()) ? R.layout.item_dealer_row_sent_image : R.layout.item_dealer_row_received_image;
        mInflater.inflate(layoutId, this);
    }

    @Override
    protected void onFindViewById() {
        mFileImg = (RoundedImageView)findViewById(R.id.iv_file_msg);
        mGifImg = (GifImageView) findViewById(R.id.file_img_gif);
        mProgress = (ProgressBar)findViewById(R.id.file_img_progress);
        mLoadFailed = (ImageView)findViewById(R.id.file_img_load_failed);
        mProgressLayout = (ProgressLayout) findViewById(R.id.file_img_sending);
    }

    @Override
    public void onSetUpView() {
        if(mMessage.getFileMsg().getFilePath().equals("4")){
            if (isGifImage(mMessage.getFileMsg().getFilePath())) {
                mFileImg.setVisibility(GONE);
                mGifImg.setVisibility(VISIBLE);
                mLoadFailed.setVisibility(VISIBLE);
            }else{
                mFileImg.setVisibility(VISIBLE);
                mGifImg.setVisibility(GONE);
                mLoadFailed.setVisibility(VISIBLE);
            }
        }else {
            showImage();
        }
        // Send state is refreshed after the picture on every set-up, because the row may be bound
        // to a message whose state has changed.
        updateSendState();
    }

    @Override
    protected void setClickListener() {
        // The base listeners are installed first; the image and GIF views then get their own
        // handlers.
        super.setClickListener();
        mFileImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG, "图片点击item=" + GsonUtil.getInstance().toJson(mMessage));
                gotoPreviewImage();
            }
        });

        // Returning true consumes the long press, so the plain click that would open the preview
        // does not also fire.
        mFileImg.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onBubbleLongClick(mMessage);
                }
                return true;
            }
        });

        mGifImg.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                LogUtils.i(TAG, "图片点击item=" + GsonUtil.getInstance().toJson(mMessage));
                if (mItemClickListener != null) {
                    mItemClickListener.onBubbleLongClick(mMessage);
                }
                return true;
            }
        });

        mGifImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPreviewImage();
            }
        });
    }

    /**
     * Opens the preview for this message, or diverts to forwarding when the list is in
     * multi-select mode.
     */
    private void gotoPreviewImage() {
        if (mIsMultiSelected) {
            handleMultiForward();
            return;
        }
        // The path is normalised by checkFilePath and written back into the message, so
        // isRightPath and the preview both see the checked value.
        mMessage.getFileMsg().setFilePath(checkFilePath(mMessage.getFileMsg().getFilePath(), mMessage.getFileMsg()));
        // A usable path opens the preview positioned on this message; otherwise the message data
        // is requested again from the server.
        if (mMessage.getFileMsg().isRightPath()) {
            ArrayList<IImageFile> imgList = new ArrayList<>();
            int curItem = getCurrentImageFolder(mMessage.getConvId(), mMessage.getMsgLocalId(), imgList);
            PreviewImageActivity.start(mContext, curItem, imgList, false, mMessage.getConvType(), mMessage.getConvId(), false);
        } else {
            ImChatMsgHelper.getInstance().retryExtractDataFromServer(mMessage);
        }
    }

    /**
     * Chooses one of three display paths: a local expression resource when getLocalRes is above 0,
     * a GIF when the file path is a GIF, or a static image otherwise. Each path first sizes the
     * visible view to the box that resize returns.
     */
    protected void showImage() {
        float[] realSize = resize(mMessage.getFileMsg().getWidth(), mMessage.getFileMsg().getHeight());
        final int w = (int) realSize[0];
        final int h = (int) realSize[1];
        final String filePath = mMessage.getFileMsg().getFilePath();

        // Both indicators start hidden; the loader callbacks below turn them on again as loading
        // progresses.
        mProgress.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);

        int chatGifImgId = mMessage.getFileMsg().getLocalRes();
        if (chatGifImgId > 0) { //GIF或者图片表情
            // For expression resources the GIF check uses the message URL, not the file path.
            if (isGifImage(mMessage.getFileMsg().getUrl())) {
                ViewGroup.LayoutParams layoutParams = mGifImg.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                mGifImg.setLayoutParams(layoutParams);
                mFileImg.setVisibility(View.GONE);
                mGifImg.setVisibility(View.VISIBLE);
                // Animation is started before the resource is bound to the view.
                mGifImg.startAnimation();
                ImageManager.displayBigExpGif(mContext, chatGifImgId, mGifImg, w, h);
            } else {
                ViewGroup.LayoutParams layoutParams = mFileImg.getLayoutParams();
                layoutParams.width = w;
                layoutParams.height = h;
                mFileImg.setLayoutParams(layoutParams);
                mGifImg.setVisibility(View.GONE);
                mFileImg.setVisibility(View.VISIBLE);
                ImageManager.displayBigExp(mContext, chatGifImgId, mFileImg, w, h);
            }


        } else if (isGifImage(filePath)) { //gif文件
            ViewGroup.LayoutParams layoutParams = mGifImg.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;
            mGifImg.setLayoutParams(layoutParams);
            // The sending overlay takes the same layout params as the picture, so it covers
            // exactly the picture's area.
            mProgressLayout.setLayoutParams(layoutParams);
            mFileImg.setVisibility(View.GONE);
            mGifImg.setVisibility(View.VISIBLE);
            mProgressLayout.setBackgroundResource(R.color.bg_loading_color);
            showSendProgressLayout();
            ImageManager.displayChatGifImage(mContext, filePath, mGifImg, w, h, new OnLoadImageListener() {
                @Override
                public void showProgress() {
                    // Callbacks can arrive after the hosting activity has gone, so views are left
                    // untouched once it is finishing or destroyed.
                    if (mActivity != null) {
                        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                            return;
                        }
                    }
                    mLoadFailed.setVisibility(GONE);
                    mProgress.setVisibility(VISIBLE);
                }

                @Override
                public void hideProgress(boolean isGif) {
                    if (mActivity != null) {
                        if (mActivity.isFinishing() || mActivity.isDestroyed()) {
                            return;
                        }
                    }
                    mProgress.setVisibility(GONE);
                    // The failure icon is changed only while the message path still names a GIF:
                    // isGif true hides it and restarts the animation, false shows it.
                    if (isGifImage(mMessage.getFileMsg().getFilePath())) {
                        if (isGif) {
                            mLoadFailed.setVisibility(GONE);
                            mGifImg.startAnimation();
                        } else {
                            mLoadFailed.setVisibility(VISIBLE);
                        }
                    }
                }
            });
        } else {
            ViewGroup.LayoutParams layoutParams = mFileImg.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = h;

            mFileImg.setLayoutParams(layoutParams);
            mProgressLayout.setLayoutParams(layoutParams);
            mGifImg.setVisibility(View.GONE);
            mFileImg.setVisibility(View.VISIBLE);
            mProgressLayout.setBackgroundResource(R.drawable.progress_bg_shape);
            showSendProgressLayout();

            // The static image is loaded from the checked path, with the stored thumbnail path
            // passed alongside it.
            final String path = checkFilePath(filePath, mMessage.getFileMsg());
            ImageManager.showChatItemImage(mContext, path, mMessage.getFileMsg().getThumbPath(), mFileImg, w, h, new OnLoadImageListener() {
                @Override
                public void showProgress() {
                    if (mActivity != null) {
                        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                            return;
                        }
                    }
                    mLoadFailed.setVisibility(GONE);
                    mProgress.setVisibility(VISIBLE);
                }

                @Override
                public void hideProgress(boolean isGif) {
                    if (mActivity != null) {
                        if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                            return;
                        }
                    }
                    mProgress.setVisibility(GONE);
                    // On the static path isGif serves as the outcome flag: true hides the failure
                    // icon and false shows it.
                    if (!isGifImage(mMessage.getFileMsg().getFilePath())) {
                        if (isGif) {
                            mLoadFailed.setVisibility(GONE);
                        } else {
                            mLoadFailed.setVisibility(VISIBLE);
                        }
                    }

                }
            });

            // Thumbnail generation is requested when the message has no thumbnail path or the file
            // at that path no longer exists.
            if (CommonUtils.getInstance().isNull(mMessage.getFileMsg().getThumbPath())) { //异步生成缩略图
                ThumbImageUtils.getInstance().handleNoThumb(mMessage);
            } else if (!new File(mMessage.getFileMsg().getThumbPath()).exists()) {
                ThumbImageUtils.getInstance().handleNoThumb(mMessage);
            }
        }
    }

    //显示message发送状态
    private void updateSendState() {
        // Only messages sent by the current user show a state; message type 108 is also skipped.
        boolean isSent = isMyself(mMessage.getFrom());
        if (!isSent) {
            return;
        }
        if (mMessage.getMsgType() == 108) {
            return;
        }
        switch (mMessage.getSendState()) {
            case 0: //发送成功
                mStatusView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
            case -1: //发送失败
                mStatusView.setVisibility(View.VISIBLE);
                mProgressBar.setVisibility(View.GONE);
                mStatusView.setImageResource(R.drawable.msg_error);
                break;
            // While sending, the row progress bar stays hidden because showSendProgressLayout
            // shows the overlay on the picture instead.
            case 1: //发送中
                mStatusView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Fills imgList with every message of type 101 or 111 in the conversation that has file data,
     * and returns the index of the current message within that list. index grows only past
     * non-matching images, so for images A, B (current), C the result is 1. If the message is not
     * found the result is 0; an exception stops the walk, keeps what was added so far and returns
     * the index found up to that point.
     */
    public int getCurrentImageFolder(long currentConvId,
                                     long currentMsgLocalId,
                                     List<IImageFile> imgList) {
        int curItem = 0;
        try {
            int index = 0;
            for (ChatMsgEntity entity : DataManager.getInstance().getConversation(currentConvId).getChatMsgEntityList()) {
                if (entity.getMsgType() == 101 || entity.getMsgType() == 111) {
                    if (entity.getFileMsg() != null) {
                        IImageFile fileMsg = FileMsgHelper.getInstance().toImageBean(entity.getFileMsg());
                        fileMsg.setMySend(isMyself(entity.getFrom()));
                        fileMsg.setMessageId(entity.getMsgSvrId());
                        // A null read-receipt flag is stored as false.
                        if (entity.getIsReadReceipt() == null) {
                            fileMsg.setIsReadReceipt(false);
                        } else {
                            fileMsg.setIsReadReceipt(entity.getIsReadReceipt());
                        }
                        imgList.add(fileMsg);
                        if (entity.getMsgLocalId() == currentMsgLocalId) {
                            curItem = index;
                        } else {
                            index++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return curItem;
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list, which rebuilds this row from its message.
        mAdapter.notifyDataSetChanged();
    }

    // 按宽高比把图片尺寸限制在显示范围内
    private static float[] resize(float width, float height) {
        if (width == 0) {
            width = IMAGE_DEFAULT_WIDTH_HEIGHT;
        }
        if (height == 0) {
            height = IMAGE_DEFAULT_WIDTH_HEIGHT;
        }
        final float wh = width / height;
        if (wh > 4) { // 最小宽高比例
            width = MAX_WIDTH;
            height = MIN_WIDTH;
        } else if (wh < 0.25) { // 最小高宽比例
            width = MIN_WIDTH;
            height = MAX_WIDTH;
        } else {
            // Only one adjustment is made per call, so an image already within both bounds keeps
            // its stored size.
            if (width > height) {
                if (height < MIN_WIDTH) {
                    height = MIN_WIDTH;
                    width = height * wh;
                } else if (width > MAX_WIDTH) {
                    width = MAX_WIDTH;
                    height = width / wh;
                }
            } else {
                if (width < MIN_WIDTH) {
                    width = MIN_WIDTH;
                    height = width / wh;
                } else if (height > MAX_WIDTH) {
                    height = MAX_WIDTH;
                    width = height * wh;
                }
            }
        }
        return new float[]{width, height};
    }

    /**
     * The overlay is visible only while the send state is 1 (sending) and hidden in every other
     * state.
     */
    private void showSendProgressLayout() {
        if (mMessage.getSendState() == 1) {
            mProgressLayout.setVisibility(VISIBLE);
        } else {
            mProgressLayout.setVisibility(GONE);
        }
    }
}
