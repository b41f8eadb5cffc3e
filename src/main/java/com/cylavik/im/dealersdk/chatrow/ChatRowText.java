/*
 * Renders a plain text chat message as a row, picking a sent or received layout and a matching
 * bubble background and text colour by sender. onSetUpView runs the content through expression
 * processing and replaces URL spans with URLClickSpan, so tapping a link dials, emails or does
 * nothing, depending on its scheme. Long presses go to the item click listener, and the touch
 * listener then swallows the following ACTION_UP so the press does not also count as a tap. The
 * send state of own messages is shown with the status icon and progress bar.
 */
package com.cylavik.im.dealersdk.chatrow;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.utils.SpanUtils;
import com.cylavik.im.model.comm.CommonUtils;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.ui.base.util.ExpressionUtils;
import com.tencent.mars.xlog.Log;

public class ChatRowText extends BaseChatRow {
    private static final String TAG = ChatRowText.class.getSimpleName();
    private TextView mContentView;
    /**
     * Set by a long press and cleared on the next ACTION_DOWN; the touch listener reads it to
     * block the tap that ends a long press.
     */
    private boolean mIsLongClick = false;

    public ChatRowText(Context context, ChatMsgEntity message, int position, BaseAdapter adapter, int chatType,
                       long time) {
        super(context, message, position, adapter, chatType, time);
    }

    @Override
    protected void onInflatView() {
        int layoutId = isMyself(mMessage.getFrom()) ? R.layout.item_dealer_row_sent_message :
                R.layout.item_dealer_row_received_message;
        mInflater.inflate(layoutId, this);
    }

    @Override
    protected void onFindViewById() {
        mContentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public void onSetUpView() {
        LinearLayout.LayoutParams contentLp;
        if (mContentView.getLayoutParams() != null && mContentView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            contentLp = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        } else {
            // -2 is wrap_content for both sides.
            contentLp = new LinearLayout.LayoutParams(-2, -2);
        }
        RelativeLayout.LayoutParams avatarLp;
        if (mAvatarImg.getLayoutParams() != null && mAvatarImg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            avatarLp = (RelativeLayout.LayoutParams) mAvatarImg.getLayoutParams();
        } else {
            avatarLp = new RelativeLayout.LayoutParams((int) getResources().getDimension(R.dimen.dimen_57dp), (int) getResources().getDimension(R.dimen.dimen_57dp));
        }
        //改背景色和颜色
        mContentView.setTextColor(isMyself(mMessage.getFrom()) ? getResources().getColor(R.color.white) : getResources().getColor(R.color.multi_graphic_title_color));
        if(isMyself(mMessage.getFrom())){
            mContentView.setBackground(getResources().getDrawable(R.drawable.bg_dealer_chat_right));
        }else{
            mContentView.setBackground(getResources().getDrawable(R.drawable.bg_dealer_chat_left));
        }

        SpannableString msg = null;
        try {
            // Expression codes in the content are turned into image spans before the text is set.
            msg = ExpressionUtils.dealExpression(mContext, new SpannableString(mMessage.getContent()), 0);
            mContentView.setText(msg);
            // URLSpans are read back from the text the TextView now holds; each one gets a
            // URLClickSpan over the same range in msg.
            CharSequence text = mContentView.getText();
            if (text instanceof Spannable) {
                int end = text.length();
                Spannable sp = (Spannable) text;
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                for (URLSpan url : urls) {
                    URLClickSpan clickSpan = new URLClickSpan(url.getURL());
                    int start = sp.getSpanStart(url);
                    int end2 = sp.getSpanEnd(url);
                    SpanUtils.getInstance().setSpan(msg, clickSpan, start, end2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Exception e) {
            // If processing fails, msg may still be null and the setText below then shows empty
            // text.
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }
        // msg is set again so that the URLClickSpans added above appear in the view.
        mContentView.setText(msg);

        // LinkMovementMethod routes taps to the clickable spans. Focus is switched off afterwards,
        // since setting a movement method can turn it on.
        mContentView.setMovementMethod(LinkMovementMethod.getInstance());
        mContentView.setFocusable(false);

        updateSendState();
    }

    @Override
    protected void setClickListener() {
        super.setClickListener();
        mContentView.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Recorded before the listener calls, so the ACTION_UP that ends this press is
                // consumed.
                mIsLongClick = true;
                if (mItemClickListener != null) {
                    mItemClickListener.onBubbleLongClick(mMessage);
                    // Both callbacks receive the message; onTextLongPress also gets the pressed
                    // view.
                    mItemClickListener.onTextLongPress(v, mMessage);
                }
                return true;
            }
        });
        mContentView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {//点击屏蔽
                    // Returning true here consumes the lift after a long press, so no span click
                    // or plain click follows it.
                    return mIsLongClick;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mIsLongClick = false;
                }
                // All other events fall through to the default TextView handling.
                return false;
            }
        });
    }

    private class URLClickSpan extends ClickableSpan {
        private String mUrl;

        private URLClickSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            // A null or empty URL is ignored.
            if (CommonUtils.getInstance().isNull(mUrl)) {
                return;
            }
            if (mUrl.startsWith("http://") || mUrl.startsWith("https://")) {
            } else if (mUrl.startsWith("tel:")) {
                // tel: and mailto: links are passed whole, scheme included, to the call and e-mail
                // helpers.
                CommonUtils.getInstance().launchCall(mContext, mUrl);
            } else if (mUrl.startsWith("mailto:")) {
                CommonUtils.getInstance().sendEmail(mContext, mUrl);
            }
        }
    }
    private class BigTextDoubleClickListener implements OnClickListener {
        private long lastClickTime;
        private String content;
        private Context mContext;

        private BigTextDoubleClickListener(Context context, String content) {
            this.content = content;
            this.mContext = context;
        }

        @Override
        public void onClick(View v) {
            if (mIsMultiSelected) {
                handleMultiForward();
                return;
            }
            long curTime = System.currentTimeMillis();
            lastClickTime = System.currentTimeMillis();
        }
    }

    /**
     * Only messages sent by the current user show a state, and message type 108 is skipped. State
     * 0 hides both indicators, -1 shows the error icon, and 1 shows the progress bar.
     */
    private void updateSendState() {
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
            case 1: //发送中
                mStatusView.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onUpdateView() {
        // Redraws the whole list, which rebuilds this row from its message.
        mAdapter.notifyDataSetChanged();
    }
}
