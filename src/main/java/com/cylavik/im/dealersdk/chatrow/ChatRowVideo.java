/*
 * Renders one video chat message: it inflates a sent or received layout, sizes the thumbnail box
 * from the stored thumbnail size, loads the thumbnail through ImageManager and sets the play flag,
 * send-state and failure icons. A tap goes to multi-select forwarding, opens a preview of the
 * conversation's file messages of types 101 and 111, or asks to extract the data again. A long
 * press goes to the item click listener. The overridden hooks share mMessage and the view fields,
 * so onSetUpView and the listeners need onFindViewById to have run first.
 */
package com.cylavik.im.dealersdk.chatrow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cylavik.im.dealersdk.PreviewImageActivity;
import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.helper.FileMsgHelper;
import com.torsavex.crm.tech.log.LogUtils;
import com.cylavik.im.dealersdk.utils.ScreenUtil;
import com.cylavik.im.dealersdk.widget.ProgressLayout;
import com.cylavik.im.image.ImageManager;
import com.cylavik.im.image.bean.IImageFile;
import com.cylavik.im.image.listener.OnLoadImageListener;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.comm.CommonUtils;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.FileMsgEntity;
import com.cylavik.im.model.utils.GsonUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatRowVideo extends BaseChatRow{
    private static final String TAG = ChatRowVideo.class.getSimpleName();
    /**
     * Used by resize in place of a thumbnail width or height of zero.
     */
    private static final int IMAGE_DEFAULT_WIDTH_HEIGHT = 500;
    /**
     * Pixel bounds for the thumbnail box. Despite their names, MAX_WIDTH and MIN_WIDTH bound the
     * height as well as the width.
     */
    private static final int MAX_WIDTH = ScreenUtil.getInstance().dip2px(200);
    private static final int MIN_WIDTH = ScreenUtil.getInstance().dip2px(50);
    private ProgressBar mProgress;
    private RoundedImageView mFileImg;
    private ImageView mLoadFailed;
    private ImageView mVideoFlagImg;
    private ProgressLayout mProgressLayout;
    private TextView mVideoLengthTv;
    private View mVideoShadow;

    public ChatRowVideo(Context context, ChatMsgEntity message, int position, BaseAdapter adapter, int viewType, long maxpcid) {
        super(context, message, position, adapter, viewType, maxpcid);
    }

    @Override
    protected void onInflatView() {
        // The sender decides the layout: isMyself on the from field picks the sent layout,
        // anything else the received one.
        mInflater.inflate(isMyself(mMessage.getFrom()) ? R.layout.item_dealer_row_sent_video : R.layout.item_dealer_row_received_video, this);
    }

    @Override
    protected void onFindViewById() {
        mFileImg = (RoundedImageView) findViewById(R.id.iv_file_msg);
        mProgress = (ProgressBar) findViewById(R.id.file_img_progress);
        mLoadFailed = (ImageView) findViewById(R.id.file_img_load_failed);
        mProgressLayout = (ProgressLayout) findViewById(R.id.file_img_sending);
        mVideoLengthTv = findViewById(R.id.video_length_tv);
        mVideoShadow = findViewById(R.id.video_shadow);
        mVideoFlagImg = (ImageView) findViewById(R.id.video_flag_img);
    }

    @Override
    public void onSetUpView() {
        String videoUrl = mMessage.getFileMsg().getFilePath();
        // A file path equal to "4" skips the thumbnail load and the length text, and only the
        // image view and failure icon are made visible.
        if (videoUrl.equals("4")) {
            mFileImg.setVisibility(View.VISIBLE);
            mLoadFailed.setVisibility(View.VISIBLE);
        } else {
            showImage();
            mVideoLengthTv.setText(mMessage.getFileMsg().getVideoLenght() + "s");
        }
        // The play flag is visible only for send state 0. For the sender's own messages,
        // updateSendState below may change it again.
        if(mMessage.getSendState() == 0){
            mVideoFlagImg.setVisibility(View.VISIBLE);
        }else{
            mVideoFlagImg.setVisibility(View.GONE);
        }
        updateSendState();
    }

    @Override
    protected void setClickListener() {
        super.setClickListener();
        mFileImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              //加入多选逻辑
                if (mIsMultiSelected) {
                    handleMultiForward();
                    return;
                }
                LogUtils.i(TAG, "视频点击item=" + GsonUtil.getInstance().toJson(mMessage.getContent()));
                // The checked path is written back onto the file entity before isRightPath is
                // read, so the check and later readers see the corrected path.
                mMessage.getFileMsg().setFilePath(checkFilePath(mMessage.getFileMsg().getFilePath(), mMessage.getFileMsg()));
                if (mMessage.getFileMsg().isRightPath()) {
                    ArrayList<IImageFile> list = new ArrayList<IImageFile>();
                    // Fills list as a side effect and returns the position of this message in it.
                    int index = getCurrentImageFolder(mMessage.getConvId(), mMessage.getMsgLocalId(), list);
                    PreviewImageActivity.start(mContext, index, list);
                } else {
                    // Without a usable local path, the message is handed back to ImChatMsgHelper
                    // to extract its data from the server again.
                    ImChatMsgHelper.getInstance().retryExtractDataFromServer(mMessage);
                }
            }
        });
        mFileImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mItemClickListener != null) {
                    mItemClickListener.onBubbleLongClick(mMessage);
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    /**
     * Sizes the thumbnail, progress overlay and shadow to one box from resize, then loads the
     * thumbnail. A local thumbnail file that is missing is swapped for the thumbnail URL first.
     * The loader callbacks drive the spinner and the failure icon.
     */
    private void showImage() {
        float[] fArr = resize(mMessage.getFileMsg().getVideoThumbnailWidth(), mMessage.getFileMsg().getVideoThumbnailHeight());
        int width = (int) fArr[0];
        int heigth = (int) fArr[1];
        String thumUrl = mMessage.getFileMsg().getVideoThumbnailFilePath();
        mProgress.setVisibility(View.GONE);
        mLoadFailed.setVisibility(View.GONE);
        // The same LayoutParams object is set on all three views, so the send overlay and shadow
        // cover exactly the thumbnail area.
        ViewGroup.LayoutParams lP = mFileImg.getLayoutParams();
        lP.width = width;
        lP.height = heigth;
        mFileImg.setLayoutParams(lP);
        mProgressLayout.setLayoutParams(lP);
        mVideoShadow.setLayoutParams(lP);
        mFileImg.setVisibility(View.VISIBLE);
        mProgressLayout.setBackgroundResource(R.drawable.progress_bg_shape);
        showSendProgressLayout();
        thumUrl = checkThumbnailFilePath(thumUrl, mMessage.getFileMsg());
        ImageManager.showChatImage(mContext, thumUrl, mFileImg, width, heigth, new OnLoadImageListener() {
            @Override
            public void showProgress() {
                // Callbacks can arrive after the screen is gone, so they return early when the
                // activity is destroyed or finishing.
                if (mActivity != null) {
                    if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                        return;
                    }
                }
                mLoadFailed.setVisibility(View.GONE);
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideProgress(boolean isSuccess) {
                if (mActivity != null) {
                    if (mActivity.isDestroyed() || mActivity.isFinishing()) {
                        return;
                    }
                }
                mProgress.setVisibility(View.GONE);
                // For a GIF thumbnail path the failure icon is left as it was, whatever the
                // result.
                if (!isGifImage(mMessage.getFileMsg().getVideoThumbnailFilePath())) {
                    if (isSuccess) {
                        mLoadFailed.setVisibility(View.GONE);
                    } else {
                        mLoadFailed.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Only the sender's own messages whose type is not 108 are touched. State -1 shows the error
     * icon and the play flag, 0 hides the status and shows the flag, and 1 hides both. Any other
     * state leaves the views unchanged.
     */
    private void updateSendState() {
        if (isMyself(mMessage.getFrom()) && mMessage.getMsgType() != 108) {
            switch (mMessage.getSendState()) {
                case -1:
                    mStatusView.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    mVideoFlagImg.setVisibility(View.VISIBLE);
                    mStatusView.setImageResource(R.drawable.msg_error);
                    break;
                case 0:
                    mStatusView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mVideoFlagImg.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    mStatusView.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                    mVideoFlagImg.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Collects every message of type 101 or 111 that has a file message into list, in conversation
     * order, and returns how many came before the one with local id mir. For example, with entries
     * A, B, the clicked C and then D, the index is 2. If no entry matches, the result is 0.
     */
    private int getCurrentImageFolder(long convId, long mir, List<IImageFile> list) {
        int index = 0;
        int i = 0;
        try {
            List<ChatMsgEntity> chatMsgList = DataManager.getInstance().getConversation(convId).getChatMsgEntityList();
            for (ChatMsgEntity entity : chatMsgList) {
                if (entity.getMsgType() == 101 || entity.getMsgType() == 111) {
                    if (entity.getFileMsg() != null) {
                        IImageFile file = FileMsgHelper.getInstance().toImageBean(entity.getFileMsg());
                        file.setMySend(isMyself(entity.getFrom()));
                        file.setMessageId(entity.getMsgSvrId());
                        // A missing read-receipt flag is treated as not read.
                        if (entity.getIsReadReceipt() == null) {
                            file.setIsReadReceipt(false);
                        } else {
                            file.setIsReadReceipt(entity.getIsReadReceipt());
                        }
                        list.add(file);
                        if (entity.getMsgLocalId() == mir) {
                            index = i;
                        } else {
                            i++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        return index;
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list rather than this row alone.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns thumbnail dimensions into a display box. Extreme ratios snap to a fixed strip:
     * 1000x100 gives f=10, which is above 4, so the box is MAX_WIDTH by MIN_WIDTH, and 100x1000
     * gives the reverse. Otherwise only one side is clamped and the other is recomputed from f to
     * keep the aspect ratio.
     */
    private static float[] resize(float imageWidth, float imageHeight) {
        float f = 0.0f;
        if (imageWidth == 0.0f) {
            imageWidth = IMAGE_DEFAULT_WIDTH_HEIGHT;
        }
        if (imageHeight == 0.0f) {
            imageHeight = IMAGE_DEFAULT_WIDTH_HEIGHT;
        }
        f = imageWidth / imageHeight;
        if (f > 4.0f) {
            imageWidth = (float) MAX_WIDTH;
            imageHeight = (float) MIN_WIDTH;
        } else if (((double) f) < 0.25d) {
            imageWidth = (float) MIN_WIDTH;
            imageHeight = (float) MAX_WIDTH;
        } else if (imageWidth > imageHeight) {
            if (imageHeight < ((float) MIN_WIDTH)) {
                imageHeight = (float) MIN_WIDTH;
                imageWidth = imageHeight * f;
            } else if (imageWidth > ((float) MAX_WIDTH)) {
                imageWidth = (float) MAX_WIDTH;
                imageHeight = imageWidth / f;
            }
        } else if (imageWidth < ((float) MIN_WIDTH)) {
            imageWidth = (float) MIN_WIDTH;
            imageHeight = imageWidth / f;
        } else if (imageHeight > ((float) MAX_WIDTH)) {
            imageHeight = (float) MAX_WIDTH;
            imageWidth = imageHeight * f;
        }
        return new float[]{imageWidth, imageHeight};
    }

    private void showSendProgressLayout() {
        // The send overlay is shown only for send state 1 and is hidden for every other state.
        if (mMessage.getSendState() == 1) {
            mProgressLayout.setVisibility(View.VISIBLE);
        } else {
            mProgressLayout.setVisibility(View.GONE);
        }
    }

    /*
    Falls back to the thumbnail URL when the local thumbnail file does not exist
     */
    private String checkThumbnailFilePath(String path, FileMsgEntity file) {
        // The path is returned unchanged when it is empty, starts with http or exists on disk, or
        // when there is no thumbnail URL to fall back to.
        if (!CommonUtils.getInstance().isNull(path) && !path.startsWith("http") && !new File(path).exists()
                && !CommonUtils.getInstance().isNull(file.getVideoThumbnailUrl())) {
            return file.getVideoThumbnailUrl();
        } else {
            return path;
        }
    }
}
