/*
 * Keeps one list, mConvList, that the adapter draws and that item taps index into. refresh reloads
 * it from ConversationManager unless a filter from updateConvList is in force. refresh runs on the
 * conversation-list event, on each resume and on recoverConvList. The event handler is registered
 * when the view tree is built and unregistered in onDestroyView. A tap looks up the entry by
 * position and routes it to the app's list listener or to the SDK chat screen.
 */
package com.cylavik.im.dealersdk.fragment;

import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavik.im.dealersdk.DealerManager;
import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.widget.AvatarView;
import com.cylavik.im.imsdk.callback.dealer.ICustomConvListClickListner;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.conv.ConversationManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.event.EventHandler;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.ui.base.IBasePresenter;
import com.cylavik.im.ui.base.base.SuperiorFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The conversation list: each conversation with its avatar, name, last message, time and unread count, the most
 * recent first, kept up to date as messages come (event 268435528). A tap opens the chat: through the app's
 * list listener when it set one (an old customer-service conversation, oldConvType 1, goes to onOldConvClick),
 * else the SDK's chat screen. updateConvList shows a list the app filtered; recoverConvList the whole list again.
 */
public class ConversationFragment extends SuperiorFragment<IBasePresenter> {
    /**
     * This is the local event id the handler listens for to redraw the list.
     */
    private static final int EVENT_CONV_LIST = 268435528;

    private ListView mListView;
    /**
     * This is the one list the adapter reads. It is only ever cleared and refilled in place, never
     * replaced, so the adapter keeps seeing it.
     */
    private final List<ConversationEntity> mConvList = new ArrayList<>();
    private ConvAdapter mAdapter;
    /** A list from updateConvList is shown until recoverConvList. */
    private boolean mFiltered;
    private EventHandler mEventHandler;

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    protected int getFragmentView() {
        return R.layout.fragment_conversation;
    }

    @Override
    public IBasePresenter createPresenter() {
        // There is no presenter; the fragment loads and draws its list itself.
        return null;
    }

    @Override
    protected void renderViewTree() {
        mNavBar.showTitleBar(getString(R.string.conversation_title), "", "", 0, 0);
        mListView = mRootView.findViewById(R.id.conv_list);
        mAdapter = new ConvAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mConvList directly, which holds because the adapter serves
                // exactly that list.
                openConversation(mConvList.get(position));
            }
        });
        mEventHandler = new EventHandler() {
            @Override
            protected Map<Integer, RunnableEvent> registerEvents() {
                Map<Integer, RunnableEvent> events = new HashMap<>();
                events.put(EVENT_CONV_LIST, new RunnableEvent() {
                    @Override
                    public void run(Object o) {
                        refresh();
                    }
                });
                return events;
            }
        };
        // Registered once per view tree. onDestroyView removes it so that events no longer refresh
        // a destroyed view.
        LocalEventManager.getInstance().registerHandler(mEventHandler);
        // Clears any filter and loads the full list once the adapter exists.
        recoverConvList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up changes made while the fragment was not visible.
        refresh();
    }

    @Override
    public void onDestroyView() {
        LocalEventManager.getInstance().unregisterHandler(mEventHandler);
        super.onDestroyView();
    }

    /** Shows the whole conversation list again. */
    public void recoverConvList() {
        mFiltered = false;
        refresh();
    }

    /** Shows the given conversations (a filter of the list) until recoverConvList. */
    public void updateConvList(ArrayList<ConversationEntity> convList) {
        mFiltered = true;
        // The entries are copied into the fragment's own list, so the caller's ArrayList can
        // change afterwards without affecting what is shown.
        mConvList.clear();
        mConvList.addAll(convList);
        // Call this only after the view exists. Before then mAdapter is null, and renderViewTree's
        // recoverConvList later drops this list and the filter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void refresh() {
        // Before renderViewTree there is nothing to draw, so events and resumes do nothing.
        if (mAdapter == null) {
            return;
        }
        // While filtered, events and resumes only redraw the same entries. Their data is not
        // reloaded from ConversationManager.
        if (!mFiltered) {
            mConvList.clear();
            // The list is reloaded in full on each refresh, in the order ConversationManager
            // returns it.
            mConvList.addAll(ConversationManager.getInstance().getConvList());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void openConversation(ConversationEntity conv) {
        ICustomConvListClickListner listener = ImSdkManager.getInstance().getCustomConvListClickListner();
        // Without an app listener, the SDK's own chat screen opens with the conversation id as a
        // string.
        if (listener == null) {
            DealerManager.getInstance().startChatActivity(getContext(), String.valueOf(conv.getConvId()),
                    conv.getConvName(), "", true, "");
        } else if (conv.getOldConvType() == 1) {
            listener.onOldConvClick(getContext(), conv);
        } else {
            // The group is looked up from the conversation id at tap time.
            listener.onNewConvClick(getContext(), conv, DataManager.getInstance().getGroup(conv.getConvId()));
        }
    }

    private String formatTime(long time) {
        // A zero or negative timestamp shows no time.
        if (time <= 0) {
            return "";
        }
        // A message from today shows hour and minute, such as "09:30". Anything older shows a
        // two-digit month and day.
        String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private class ConvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mConvList.size();
        }

        @Override
        public Object getItem(int position) {
            return mConvList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so every field below is set on each call; otherwise a reused row
            // would keep another conversation's values.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_conversation, parent, false);
            ConversationEntity conv = mConvList.get(position);
            ((AvatarView) view.findViewById(R.id.conv_avatar)).setAvatar(conv.getAvatar(),
                    conv.getConvType() == 2 ? R.drawable.iv_default_group_avatar : R.drawable.iv_default_single_avatar);
            ((TextView) view.findViewById(R.id.conv_name)).setText(conv.getConvName());
            ((TextView) view.findViewById(R.id.conv_last_msg)).setText(conv.getLastMsg());
            ((TextView) view.findViewById(R.id.conv_time)).setText(formatTime(conv.getTimeStamp()));
            TextView unread = view.findViewById(R.id.conv_unread);
            int count = conv.getUnReadCnt();
            // A count of zero or less hides the badge.
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // The count is capped for display: 7 shows "7" and 150 shows "99+".
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            return view;
        }
    }
}
