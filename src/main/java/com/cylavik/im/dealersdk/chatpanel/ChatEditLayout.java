package com.cylavik.im.dealersdk.chatpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylavik.im.dealersdk.R;

/**
 * The input row of the chat panel (dealer_chat_edit_layout): the voice/text switch, the text box or the
 * hold-to-talk button, the expression icon, and either the action ("plus") icon with its red dot or, while
 * there is text, the send button. ChatPanel drives the views.
 */
public class ChatEditLayout extends LinearLayout {
    public ChatEditText editTextContent;
    public ImageView expressionIcon;
    public ImageView actionIcon;
    public ImageView convertIcon;
    public TextView audioBtn;
    public TextView sendBtn;
    public View sendBtnLayout;
    public View actionLayout;
    public View actionRedDot;

    public ChatEditLayout(Context context) {
        this(context, null);
    }

    public ChatEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.dealer_chat_edit_layout, this);
        editTextContent = findViewById(R.id.edit_text_content);
        expressionIcon = findViewById(R.id.expression_icon);
        actionIcon = findViewById(R.id.action_icon);
        convertIcon = findViewById(R.id.convert_icon);
        audioBtn = findViewById(R.id.audio_btn);
        sendBtn = findViewById(R.id.send_btn);
        sendBtnLayout = findViewById(R.id.send_btn_layout);
        actionLayout = findViewById(R.id.action_layout);
        actionRedDot = findViewById(R.id.action_red_dot);
    }

    public void showActionRedDot(boolean show) {
        actionRedDot.setVisibility(show ? VISIBLE : GONE);
    }
}
