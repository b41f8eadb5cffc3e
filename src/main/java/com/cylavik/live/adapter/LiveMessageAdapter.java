/*
 * Feeds a RecyclerView of live-room messages with the newest at index 0. onNewMessage prepends a
 * single message or a batch into a LinkedList capped at 500. getItemViewType routes each message
 * to a user-come, add-car or chat layout, and each holder renders its own row. Sender names in
 * chat rows cycle through five colors using a counter shared by every chat bind.
 */
package com.cylavik.live.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.im.imsdk.live.LiveChatManager;
import com.cylavik.im.imsdk.utils.ChatMsgHelper;
import com.cylavik.im.model.entity.ChatMsgEntity;
import com.cylavik.im.ui.base.util.ExpressionUtils;
import com.cylavik.live.R;
import com.cylavik.live.widget.richtext.RichText;

import java.util.LinkedList;
import java.util.List;

public class LiveMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by mChatMsgCount modulo 5 to pick each chat sender's name color.
     */
    private static final String[] COLORS = {"#FFECAB", "#FFC9CD", "#BBFFF1", "#9BE6FF", "#F3C8FF"};

    private static final int MAX_SIZE = 500;

    /**
     * Index 0 is the newest message; the oldest sits at the end and is trimmed first.
     */
    private final LinkedList<ChatMsgEntity> messages = new LinkedList<>();

    private static final int TYPE_USER_COME = 1;
    private static final int TYPE_CHAT = 2;
    private static final int TYPE_ADD_CAR = 3;

    /**
     * Incremented on every chat bind, not per message, so a row rebound after scrolling can get a
     * different color.
     */
    private int mChatMsgCount;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than chat or add-car falls through to the user-come layout.
        if (viewType == TYPE_CHAT) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_live_message,
                    parent,
                    false
            );
            return new ChatHolder(view);
        } else if(viewType == TYPE_ADD_CAR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_live_message_add_car,
                    parent,
                    false
            );
            return new AddCarHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_live_message_user,
                    parent,
                    false
            );
            return new UserComeHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so each holder receives the message at its current
        // position.
        if (holder instanceof ChatHolder) {
            ((ChatHolder) holder).render(messages.get(position));
        } else if(holder instanceof UserComeHolder) {
            ((UserComeHolder) holder).render(messages.get(position));
        } else if(holder instanceof AddCarHolder) {
            ((AddCarHolder) holder).render(messages.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsgEntity msg = messages.get(position);
        // 1 / 2: user entered or left the room, 1003: anchor added a car
        if (msg.getMsgType() == 1 || msg.getMsgType() == 2) {
            return TYPE_USER_COME;
        } else if(msg.getMsgType() == 1003) {
            return TYPE_ADD_CAR;
        }else {
            return TYPE_CHAT;
        }
    }

    /**
     * When the list already holds 500, the oldest item at index 499 is removed and reported before
     * inserting at 0, so the size stays at 500.
     */
    public void onNewMessage(ChatMsgEntity msg) {
        if (messages.size() >= MAX_SIZE) {
            messages.removeLast();
            notifyItemRemoved(MAX_SIZE - 1);
        }

        messages.addFirst(msg);
        notifyItemInserted(0);
    }

    /**
     * A null batch is ignored. The batch is inserted in its given order at the front, so
     * msgs.get(0) becomes the top row. Example: 480 held plus 40 new gives 520, so the 20 oldest
     * are dropped and the whole list refreshes.
     */
    public void onNewMessage(List<ChatMsgEntity> msgs) {
        if (msgs == null) {
            return;
        }
        messages.addAll(0, msgs);
        notifyItemRangeInserted(0, msgs.size());
        if (messages.size() > MAX_SIZE) {
            int removeCount = messages.size() - MAX_SIZE;
            for (int i = 0; i < removeCount; i++) {
                messages.removeLast();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Non-static so render can advance the adapter's shared mChatMsgCount.
     */
    private class ChatHolder extends RecyclerView.ViewHolder {
        public TextView nameTv;
        public TextView contentTv;

        public ChatHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.name_tv);
            contentTv = itemView.findViewById(R.id.content_tv);
        }

        public void render(ChatMsgEntity msg) {
            mChatMsgCount++;
            // Example: the first chat bind raises the count to 1 and uses COLORS[1]; the fifth
            // wraps to COLORS[0].
            nameTv.setTextColor(Color.parseColor(COLORS[mChatMsgCount % COLORS.length]));
            nameTv.setText(msg.getSenderName());
            contentTv.setAutoLinkMask(Linkify.WEB_URLS);
            SpannableString str = null;
            // If expression parsing throws, str stays null and the content text below is set to
            // null.
            try {
                str = ExpressionUtils.dealExpression(itemView.getContext(),
                        new SpannableString(ChatMsgHelper.getInstance().extractText(msg)), 0);
                contentTv.setText(str);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The second setText uses the same spannable with auto-link off. LinkMovementMethod
            // makes any link spans in the shown text clickable.
            contentTv.setAutoLinkMask(0);
            contentTv.setText(str);
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static class UserComeHolder extends RecyclerView.ViewHolder {
        public TextView ctrlTv;
        public UserComeHolder(@NonNull View itemView) {
            super(itemView);
            ctrlTv = itemView.findViewById(R.id.ctrl_tv);
        }

        public void render(ChatMsgEntity msg) {
            // Text comes from LiveChatManager, not ChatMsgHelper as in chat rows.
            ctrlTv.setText(LiveChatManager.getInstance().extractText(msg));
        }
    }

    private static class AddCarHolder extends RecyclerView.ViewHolder {
        public TextView ctrlTv;
        public AddCarHolder(@NonNull View itemView) {
            super(itemView);
            ctrlTv = itemView.findViewById(R.id.ctrl_tv);
        }

        public void render(ChatMsgEntity msg) {
            // The message content follows a fixed prefix, and only the content part is colored.
            String str = "主播新添加车源" + msg.getContent();
            RichText.create(str)
                    .addForegroundColorSpan(Color.parseColor("#FF7147"), msg.getContent())
                    .attachToTextView(ctrlTv);
        }
    }
}
