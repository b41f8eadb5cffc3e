/*
 * Shows a group control message as a centred line of text. Member-added and member-removed
 * messages have their JSON content turned into a localized sentence around the member's name.
 * Every other type, and any content that is not JSON, is shown as raw text.
 */
package com.cylavik.im.dealersdk.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cylavik.im.dealersdk.R;
import com.cylavik.im.imsdk.msg.CtrlMsgUtils;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group's control message as a centred notice: a member added or removed (its content {"uid", "name"}) is
 * told by name; any other control message shows its content.
 */
public class ChatRowCtrlMsg extends BaseChatRow {
    private TextView mContentView;

    public ChatRowCtrlMsg(Context context, ChatMsgEntity message, int position, BaseAdapter adapter, int chatType,
                          long time) {
        super(context, message, position, adapter, chatType, time);
    }

    @Override
    protected void onInflatView() {
        mInflater.inflate(R.layout.item_dealer_row_ctrl_message, this);
    }

    @Override
    protected void onFindViewById() {
        mContentView = findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        String content = mMessage.getContent();
        int type = mMessage.getMsgType();
        // Only these two control types are parsed. All other types skip straight to setText with
        // their raw content.
        if (type == CtrlMsgUtils.MEMBER_ADDED || type == CtrlMsgUtils.MEMBER_REMOVED) {
            try {
                JSONObject member = new JSONObject(content);
                // The name falls back to the uid, and then to "" when neither key exists. For
                // example, {"uid":"42"} names the member "42".
                String name = member.optString("name", member.optString("uid"));
                // The string resource receives the name as its format argument, and the message
                // type picks the added or removed wording.
                content = mContext.getString(type == CtrlMsgUtils.MEMBER_ADDED ? R.string.ctrl_member_added
                        : R.string.ctrl_member_removed, name);
            } catch (JSONException e) {
                // shown as it is
            }
        }
        // On a JSONException, content still holds the original string, so unparseable content is
        // shown unchanged.
        mContentView.setText(content);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.notifyDataSetChanged();
    }
}
