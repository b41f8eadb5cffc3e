/*
 * Builds the chat row for a card message. The layout is picked from the content's styleType and
 * the sender, and the content is decoded into a CardInfo for the title and body. styleType and
 * cardCode are read from the raw JSON instead, so each of those two keys is parsed on its own. For
 * the sender's own message the row also shows the send state. Taps on the card and on its button
 * follow one path: multi-select first, then the app's dealer listener, if one is set.
 */
package com.cylavik.im.dealersdk.chatrow;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.adapter.MessageAdapter;
import com.cylavik.im.imsdk.callback.dealer.IDealerListener;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.remote.bean.CardInfo;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A card message (type 130, its content a CardInfo): the title, the content (HTML, or for a URL card the
 * address it opens) and a button. The system style (styleType 0) is a centred card; the user style (1) sits in
 * the sender's bubble. A tap on the card and on its button go to the app's dealer listener (onCardClick,
 * onCardBtnClick) with the card's code, the chat's group and the screen's extra data.
 */
public class ChatRowCard extends BaseChatRow {
    /**
     * Set in onFindViewById. Every layout inflated here must carry the card_layout, card_title,
     * card_content and card_btn ids, because onSetUpView and setClickListener use all four views
     * without null checks.
     */
    private TextView mTitleView;
    private TextView mContentView;
    private View mCardView;
    private View mButton;

    public ChatRowCard(Context context, ChatMsgEntity message, int position, BaseAdapter adapter, int chatType,
                       long time) {
        super(context, message, position, adapter, chatType, time);
    }

    @Override
    protected void onInflatView() {
        int layoutId;
        // styleType is 0 when the key is missing or the content is not JSON, so such a card takes
        // the centred system layout. Any non-zero value, such as 1, goes to a sent or received
        // bubble.
        if (styleType(mMessage) == 0) {
            layoutId = R.layout.item_dealer_row_card_system;
        } else {
            // The sender decides the side: isMyself on getFrom picks the sent layout, and anyone
            // else gets the received one.
            layoutId = isMyself(mMessage.getFrom()) ? R.layout.item_dealer_row_sent_card
                    : R.layout.item_dealer_row_received_card;
        }
        mInflater.inflate(layoutId, this);
    }

    @Override
    protected void onFindViewById() {
        mCardView = findViewById(R.id.card_layout);
        mTitleView = findViewById(R.id.card_title);
        mContentView = findViewById(R.id.card_content);
        mButton = findViewById(R.id.card_btn);
    }

    @Override
    protected void onSetUpView() {
        // When the bean comes back null, an empty CardInfo takes its place so that the setters
        // below still run instead of throwing.
        CardInfo card = GsonUtil.getInstance().toBean(mMessage.getContent(), CardInfo.class);
        if (card == null) {
            card = new CardInfo();
        }
        mTitleView.setText(card.getTitle());
        // The comparison is case-sensitive, so only exactly "URL" shows the Android open address.
        // Every other content type is treated as HTML.
        if ("URL".equals(card.getContentType())) {
            mContentView.setText(card.getOpenUrlAndroid());
        } else {
            // The HTML is rendered and then flattened to plain text and trimmed, so its formatting
            // is dropped. For example, "<b>Hi</b>" shows as "Hi". Empty or null content gives ""
            // without parsing.
            mContentView.setText(TextUtils.isEmpty(card.getCardContent()) ? ""
                    : Html.fromHtml(card.getCardContent()).toString().trim());
        }
        updateSendState();
    }

    @Override
    protected void setClickListener() {
        // super runs first so the base row's own listeners stay in place. Only the card and its
        // button get new handlers here.
        super.setClickListener();
        mCardView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // While messages are being multi-selected, a tap goes to handleMultiForward and
                // the app's listener is not called.
                if (mIsMultiSelected) {
                    handleMultiForward();
                    return;
                }
                // The listener is read at tap time, so one the app sets later is still used. With
                // none set, the tap does nothing.
                IDealerListener listener = ImSdkManager.getInstance().getDealerListener();
                if (listener != null) {
                    // The group is looked up from the conversation id at tap time, not cached with
                    // the row.
                    listener.onCardClick(mContext, cardCode(), DataManager.getInstance().getGroup(mMessage.getConvId()),
                            mMessage, extraData());
                }
            }
        });
        mButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsMultiSelected) {
                    handleMultiForward();
                    return;
                }
                IDealerListener listener = ImSdkManager.getInstance().getDealerListener();
                if (listener != null) {
                    // This is the same path as the card tap; only the callback differs.
                    listener.onCardBtnClick(mContext, cardCode(),
                            DataManager.getInstance().getGroup(mMessage.getConvId()), mMessage, extraData());
                }
            }
        });
    }

    private void updateSendState() {
        // Status views apply only to the sender's own messages, and only when the inflated layout
        // supplied mStatusView.
        if (mStatusView == null || !isMyself(mMessage.getFrom())) {
            return;
        }
        // A sendState of -1 shows the error icon and 1 shows the progress bar. Any other value,
        // such as 0, hides both.
        mStatusView.setVisibility(mMessage.getSendState() == -1 ? View.VISIBLE : View.GONE);
        mStatusView.setImageResource(R.drawable.msg_error);
        mProgressBar.setVisibility(mMessage.getSendState() == 1 ? View.VISIBLE : View.GONE);
    }

    private String cardCode() {
        try {
            // The content is parsed again on every tap. A missing cardCode key gives "" through
            // optString.
            return new JSONObject(mMessage.getContent()).optString("cardCode");
        } catch (JSONException e) {
            return "";
        }
    }

    private String extraData() {
        // Extra data exists only when the row's adapter is a MessageAdapter. With any other
        // adapter, the listener receives null.
        return mAdapter instanceof MessageAdapter ? ((MessageAdapter) mAdapter).getExtraData() : null;
    }

    /**
     * This method is static and takes the message as a parameter, so onInflatView can use it
     * before any view exists. optInt returns 0 for a missing key.
     */
    private static int styleType(ChatMsgEntity message) {
        try {
            return new JSONObject(message.getContent()).optInt("styleType");
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    protected void onUpdateView() {
        // Any update redraws the whole list through the adapter instead of only this row.
        mAdapter.notifyDataSetChanged();
    }
}
