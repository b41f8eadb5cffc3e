/*
 * Runs a single chat conversation screen: the presenter's conversation is shown in a ListView
 * through MessageAdapter, older history is loaded in pages through MessageManager, and text, card,
 * image and video messages are built here and handed to ChatPresenter to send. refreshActivity
 * runs both on first render and on onNewIntent, so the listeners it installs first remove any
 * previous instance before adding a new one. Scroll behaviour depends on flags shared between
 * callbacks: mIsPopNewMsg tracks whether the user is near the bottom, mShouldUpdateListPos defers
 * one jump to the bottom until the next layout, and mIsNeedPull blocks overlapping history loads.
 * Drafts are stored per conversation id under the "draft" preference group, read in
 * refreshActivity and written in onStop.
 */
package com.cylavik.im.dealersdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cylavik.im.dealersdk.adapter.MessageAdapter;
import com.cylavik.im.dealersdk.chatpanel.ChatPanel;
import com.cylavik.im.dealersdk.chatpanel.IMsgSender;
import com.cylavik.im.dealersdk.widget.WindowSoftModeAdjustResizeExecutor;
import com.cylavik.im.dealersdk.chatrow.presenter.BaseChatRowPresenter;
import com.cylavik.im.dealersdk.entity.GroupLable;
import com.cylavik.im.dealersdk.listener.MessageListItemClickListener;
import com.cylavik.im.dealersdk.utils.DealerCacheUtils;
import com.cylavik.im.dealersdk.utils.GroupLabelUtils;
import com.torsavex.crm.tech.log.LogUtils;
import com.cylavik.im.gallery.ImageCallbackManager;
import com.cylavik.im.image.bean.IImageFile;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.chat.ImMsgManager;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.helper.ConversationHelper;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.imsdk.msg.LoadMsgListener;
import com.cylavik.im.imsdk.msg.MessageManager;
import com.cylavik.im.imsdk.parser.NotificationUtil;
import com.cylavik.im.dealersdk.utils.ScreenUtil;
import com.cylavik.im.ui.base.util.ToastUtils;
import com.cylavik.im.model.comm.CommonUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.UserEntity;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.local.greenopt.util.ChatMsgDaoUtil;
import com.cylavik.im.model.local.sharedpreferences.PreferenceManager;
import com.cylavik.im.model.remote.bean.CardInfo;
import com.cylavik.im.model.remote.bean.LabelsEntity;
import com.cylavik.im.model.utils.GsonUtil;
import com.cylavik.im.recorder.ui.VideoCaptureActivity;
import com.cylavik.im.ui.base.base.SuperiorActivity;
import com.cylavik.im.ui.base.widget.CustomAlertDialog;
import com.cylavik.im.ui.base.widget.NavigationBar;
import com.cylavik.im.image.util.CameraTransform;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mars.xlog.Log;

import java.util.List;

/**
 * Serves as the ChatContract view for ChatPresenter, as the IMsgSender for ChatPanel and as the
 * item click listener for MessageAdapter; several of these callbacks have empty bodies and do
 * nothing on this screen.
 */
public class DealerChatActivity extends SuperiorActivity<ChatPresenter> implements ChatContract.View, IMsgSender, MessageListItemClickListener {
    private final static String TAG = DealerChatActivity.class.getSimpleName();

    protected NavigationBar mNavBar;
    private WindowSoftModeAdjustResizeExecutor mResizeExecutor;

    private ListView mListView;

    private ChatPanel mChatPanel;
    private SmartRefreshLayout mRefreshLayout;

    private MessageAdapter mAdapter;

    /**
     * Set in onDestroy; hideKeyboard checks it so that a late call after destruction does not
     * reach the chat panel.
     */
    private boolean mIsDestroy;

    /**
     * Reassigned from mPresenter.getConversation() in several methods (initNav, initViews,
     * setPullRefreshListener, updateLabelDisplay, onStop), so it follows whichever conversation
     * the presenter holds after a new intent.
     */
    private ConversationEntity mConv;

    /**
     * True while fewer than three items remain below the last visible row; it is set in onScroll
     * and exposed to the presenter through isPopNewMsg.
     */
    private boolean mIsPopNewMsg = true;

    /**
     * Guard for pull-to-refresh: it is false while a history load is running, and a pull made
     * during that time only ends the refresh animation.
     */
    private boolean mIsNeedPull = true;

    private Button mSendLocalMsgBtn;

    private TextView mTvNewMsg;

    private View.OnLayoutChangeListener mLayoutListener;

    /**
     * One-shot request consumed by the layout change listener, which jumps to the last row on the
     * next layout and then clears the flag.
     */
    private boolean mShouldUpdateListPos;

    /**
     * Holds the action code of the last panel click that requested card info.
     */
    int mClickCode = 0;

    /**
     * Starts the screen with no extras, so whatever ChatPresenter.initData reads from the intent
     * must already be available to it some other way.
     */
    public static void startActivity(Context ctx) {
        Intent intent = new Intent(ctx, DealerChatActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected Object getLayoutResource() {
        return R.layout.activity_dealer_chat;
    }

    @Override
    protected void renderViewTree() {
        mNavBar = findViewById(R.id.nav_bar);
        mListView = findViewById(R.id.chat_content);
        mChatPanel = findViewById(R.id.chat_panel);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mSendLocalMsgBtn = findViewById(R.id.send_local_msg_btn);
        mTvNewMsg = findViewById(R.id.tv_new_msg_bubble);
        refreshActivity(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshActivity(intent);
    }

    /**
     * Order matters: initData must run first so that getConversation returns the target
     * conversation, which initNav, setListener and initViews then read. The draft is looked up by
     * conversation id with an empty default, so a conversation with no stored draft opens with an
     * empty input.
     */
    private void refreshActivity(Intent intent) {
        mPresenter.initData(intent);
        initNav();
        setListener();
        initViews();

        mChatPanel.setVisibility(mPresenter.isShowPanel() ? View.VISIBLE : View.GONE);
        mChatPanel.setEditTextHint(CommonUtils.getInstance().isNull(mPresenter.getPanelHint()) ? "" : mPresenter.getPanelHint());
        mChatPanel.setText(PreferenceManager.getInstance().getString("draft", String.valueOf(mConv.getConvId()), ""));
        refreshPlusPanelDisplay();
        refreshShortcutDisplay();
        // Requests the label configuration for this app id, business line and panel id; the panel
        // and shortcut displays are first drawn above from whatever DealerCacheUtils already
        // holds.
        mPresenter.getLabels(String.valueOf(IMLibManager.getInstance().getAppId()), String.valueOf(IMLibManager.getInstance().getBusinessLine()), DealerManager.getInstance().getBusinessPanelId());
    }

    private void initViews() {
        mConv = mPresenter.getConversation();
        // The adapter starts with only the visible subset of the conversation's messages. The load
        // of 12 messages that follows rebuilds the list through refreshUILoadMsgFinish when it
        // finishes.
        mAdapter = new MessageAdapter(this, MessageManager.getInstance().getVisibleMsgList(mConv.getChatMsgEntityList()), mConv.getConvType());
        mAdapter.setConvEntity(mConv);
        mAdapter.setOnMessageListItemClickListener(this);
        mAdapter.setExtraData(mPresenter.getExtraData());
        mListView.setAdapter(mAdapter);

        MessageManager.getInstance().loadMsgs(mConv, 12, true,
                new LoadMsgListener() {
                    @Override
                    public void loadFinish(int nLoad) {
                        refreshUILoadMsgFinish();
                    }
                });

    }

    private void initNav() {

        mConv = mPresenter.getConversation();

        //设置标题
        mNavBar.showTitleBar(mConv.getConvName(), "", "", R.drawable.common_back, 0);
        mNavBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mNavBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button does something only when a dealer listener is registered;
                // it then receives this activity, the group for the conversation id and the
                // presenter's extra data.
                if (null != ImSdkManager.getInstance().getDealerListener()) {
                    ImSdkManager.getInstance().getDealerListener().onTitleBarRightClick(DealerChatActivity.this, DataManager.getInstance().getGroup(mPresenter.getConvId()), mPresenter.getExtraData());
                }
            }
        });
        updateLabelDisplay();
    }

    /**
     * Shows the group label's name and colour when GroupLabelUtils has one for this conversation,
     * otherwise hides the label; with no conversation it leaves the bar unchanged.
     */
    private void updateLabelDisplay() {
        mConv = mPresenter.getConversation();
        if (mConv == null) {
            return;
        }
        GroupLable groupLable = GroupLabelUtils.getInstance().getGroupLabel(mConv.getConvId());
        if (groupLable != null) {
            mNavBar.setLabelDisplay(groupLable.getName(), groupLable.getColor());
        } else {
            mNavBar.hideLabel();
        }
    }

    private void setListener() {
        setPullRefreshListener();

        // refreshActivity can run again on onNewIntent, so the previous global layout listener is
        // removed before a new one is attached; otherwise keyboard callbacks would stack up.
        if (mResizeExecutor != null) {
            mResizeExecutor.removeGlobalLayoutListener();
        }
        mResizeExecutor = WindowSoftModeAdjustResizeExecutor.assistActivity(this, mGlobalLayoutListener);

        mChatPanel.setConv(mPresenter.getConversation());
        mChatPanel.setExtraData(mPresenter.getExtraData());
        mChatPanel.initActionPanel();
        mChatPanel.setMsgSender(this);
        mChatPanel.setActionClickListener(mActionClickListener);
        mChatPanel.setRefreshListener(new ChatPanel.IRefreshListener() {
            @Override
            public void onRefresh() {
                scroll2Bottom();
            }
        });

        // Same reasoning as for the resize executor: the old layout change listener is detached so
        // that only one listener reacts to mShouldUpdateListPos.
        if (mLayoutListener != null) {
            mListView.removeOnLayoutChangeListener(mLayoutListener);
        }
        mLayoutListener = new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mShouldUpdateListPos) {
                    mListView.setSelection(getBottomPosition());
                    mShouldUpdateListPos = false;
                }
            }
        };
        mListView.addOnLayoutChangeListener(mLayoutListener);

        mListView.setOnTouchListener(new View.OnTouchListener() {
            float posY = 0;
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A touch on the list hides the keyboard and the action panel, then asks for
                    // read receipts for the rows on screen; that method has an empty body in this
                    // class.
                    case MotionEvent.ACTION_DOWN:
                        posY = event.getRawY();
                        if (mChatPanel != null) {
                            mChatPanel.hideKeyBoardAndPanel();
                        }
                        sendCurScreenReadReceipt();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int firstPos = mListView.getFirstVisiblePosition();
                        float subPos = event.getRawY() - posY;
                        // Once a downward drag of more than 30 px starts while the first item is
                        // at the top, posY is pushed far below the finger, so later moves in the
                        // same gesture give a negative difference until ACTION_UP resets it to 0.
                        if (subPos > 30 && firstPos <= 0) {
                            posY = 10000;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        posY = 0;
                        if (mChatPanel != null) {
                            mChatPanel.hideKeyBoardAndPanel();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the ListView still scrolls and
                // item clicks still arrive.
                return false;
            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                // Example: first visible 40, 8 visible, total 50 gives lastItem 48; 50 - 48 = 2 <
                // 3, so new messages may pop. When lastItem equals the total (the last row is
                // shown), the new-message banner is cleared.
                int lastItem = firstVisibleItem + visibleItemCount;
                mIsPopNewMsg = totalItemCount - lastItem < 3;
                if (lastItem == totalItemCount) {
                    clearNewMsg();
                }

            }
        });

        mSendLocalMsgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends a local control message whose text carries the current time, addressed to
                // this conversation's id and type.
                ImMsgManager.getInstance().sendLocalCtrlMsg("本地控制消息："
                        + CommonUtils.getInstance()
                        .convertToTime(System.currentTimeMillis()), "" + mConv.getConvId(), mConv.getConvType());
            }
        });

        mTvNewMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the banner jumps to the last adapter row and resets the new-message
                // count to zero.
                Log.i(getTag(), "mTvNewMsg position==" + getBottomPosition());
                if (mListView != null) {
                    mListView.setSelection(getBottomPosition());
                }
                clearNewMsg();
            }
        });
    }

    private void setPullRefreshListener() {
        mConv = mPresenter.getConversation();

        // Pure scroll mode is switched off on every setup, because a previous conversation may
        // have switched it on once its history ran out.
        mRefreshLayout.setEnablePureScrollMode(false);
        Log.i(getTag(), "setPullRefreshListener");
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                // The current top message is captured before loading, so that after older messages
                // are prepended the list can be repositioned to where the user was.
                final ChatMsgEntity firstMsg = getFirstMsg();

                if (mConv != null && mIsNeedPull) {
                    mIsNeedPull = false;
                    // Loads 30 older messages with the flag set to false, while the initial load
                    // in initViews uses 12 with true; mIsNeedPull is restored only in the
                    // callback.
                    MessageManager.getInstance().loadMsgs(mConv, 30, false, new LoadMsgListener() {
                        @Override
                        public void loadFinish(int nLoad) {
                            mIsNeedPull = true;
                            if (mRefreshLayout != null) {
                                mRefreshLayout.finishRefresh(100);
                            }
                            // When messages were loaded, the adapter is rebuilt from the
                            // conversation list and the old first message is placed about 20 dp
                            // below the top.
                            if (nLoad > 0) {
                                Log.i(TAG, "结束从数据库load：" + nLoad);
                                refreshMsgAdapter(mConv.getChatMsgEntityList());
                                selectToMsg(firstMsg);
                            } else if (mConv != null && mConv.getLastLoadMsgsFromServer() <= 0) {
                                Log.i(TAG, "结束：" + mConv.getLastLoadMsgsFromServer());
                                endRefresh();
                                if (mRefreshLayout != null) {
                                    mRefreshLayout.setEnablePureScrollMode(true);
                                }
                            }
                        }
                    });
                } else {
                    Log.i(getTag(), "结束");
                    endRefresh();
                }

            }
        });
    }

    /**
     * Finds the message by indexOf on the adapter's list, which relies on ChatMsgEntity equality;
     * a null message selects position 0. The row is placed 20 dp, converted to pixels, from the
     * top.
     */
    private void selectToMsg(ChatMsgEntity msg) {
        if (mListView != null) {
            int position = 0;
            if (msg != null && getAdapterMsgs() != null) {
                position = getAdapterMsgs().indexOf(msg);
            }
            mListView.setSelectionFromTop(position, ScreenUtil.getInstance().dip2px(20));
        }
    }

    private void endRefresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh(100);
        }
    }

    /**
     * Rebuilds the adapter from the conversation, then applies the same fixed selection twice:
     * once at once and once after 200 ms. The presenter's last refresh time is recorded only in
     * the delayed step, and only if the list still exists.
     */
    private void refreshUILoadMsgFinish() {
        if (mConv != null) {
            refreshMsgAdapter(mConv.getChatMsgEntityList());
        }
        if (mListView != null) {
            mListView.setSelection(130);
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setSelection(130);
                        mPresenter.setLastRefreshTime(System.currentTimeMillis());
                    }
                }
            }, 200);
        }
    }

    /**
     * Returns the first message the adapter shows, or null when the list is null or empty.
     */
    private ChatMsgEntity getFirstMsg() {
        List<ChatMsgEntity> collList = getAdapterMsgs();
        if (collList == null || collList.isEmpty()) {
            return null;
        }
        return collList.get(0);
    }

    /**
     * Ignores the click when the presenter reports the conversation as invalid. A click that
     * carries an intent is launched for a result with its code, which comes back through
     * onActivityResult. A click without an intent triggers a card request only for codes 801 and
     * 901 to 904; any other code is dropped.
     */
    private ChatPanel.IActionClickListener mActionClickListener = new ChatPanel.IActionClickListener() {
        @Override
        public void onActionClick(Intent intent, int code) {
            LogUtils.i(TAG, "onActionClick code=" + code);
            if (mPresenter.checkInvalidConv(mConv.getConvId())) {
                return;
            }
            if (intent != null) {
                startActivityForResult(intent, code);
            } else {
                if (code == 801 || code == 902
                        || code == 901 || code == 903
                        || code == 904) {
                    mClickCode = code;
                    // The code is stored and then translated into a source string by
                    // getCardSource; the resulting card reaches this screen through sendCard.
                    mPresenter.getCardInfo(getCardSource(mClickCode));
                }
            }
        }


    };

    /**
     * Builds a card message only when the content type is "HTML" with non-empty card content, or
     * "URL" with a non-empty Android open URL; any other type, or a null card, sends nothing. The
     * message is saved to the database and appended to the list before the presenter sends it.
     */
    @Override
    public void sendCard(CardInfo cardInfo) {
        if (cardInfo == null) {
            return;
        }
        ChatMsgEntity chatMsgEntity = null;
        String cardContent = cardInfo.getCardContent();
        String openUrl = cardInfo.getOpenUrlAndroid();
        String contentType = cardInfo.getContentType();
        if ("HTML".equals(contentType)) {
            if (!TextUtils.isEmpty(cardContent)) {
                chatMsgEntity = ImChatMsgHelper.getInstance().createCardMsg("" + mPresenter.getConvId(), mConv.getConvType(), cardInfo);
            }
        } else if ("URL".equals(contentType)) {
            if (!TextUtils.isEmpty(openUrl)) {
                chatMsgEntity = ImChatMsgHelper.getInstance().createCardMsg("" + mPresenter.getConvId(), mConv.getConvType(), cardInfo);
            }
        }

        if (chatMsgEntity != null) {
            insertMsg(chatMsgEntity);
            mPresenter.sendMsg(chatMsgEntity);
        }
    }

    /**
     * Maps an action code to a card source string; any code not listed falls to the default, so
     * 901 yields "car_source_user".
     */
    private String getCardSource(int code) {

        String source;

        switch (code) {
            case 801:
                source = "car_source_sys";
                break;
            case 902:
                source = "car_Intention_money";
                break;
            case 903:
                source = "car_1v1_video";
                break;
            case 904:
                source = "car_guess_y_want_to_ask";
                break;
            default:
                source = "car_source_user";
                break;
        }

        return source;
    }

    /**
     * True for codes 901, 903 and 904 only.
     */
    private boolean isUser(int code) {
        return code == 901 || code == 903
                || code == 904;
    }

    /**
     * An Integer is treated as a string resource id and resolved with getString, a String is used
     * as it is, and any other type or null leaves the title unchanged.
     */
    @Override
    public void setNavTitle(Object o) {
        if (o != null) {
            if (o instanceof Integer) {
                mNavBar.setTitle(getString(Integer.parseInt(String.valueOf(o))));
            } else if (o instanceof String) {
                mNavBar.setTitle(String.valueOf(o));
            }
        }
    }

    @Override
    protected void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();

        // Restores focus according to whether the panel last had the keyboard open, then marks all
        // messages read, refreshes the unread count and clears this conversation's notification
        // count.
        if (mChatPanel.isShowKeyBoard) {
            mChatPanel.requestFocus();
        } else {
            mChatPanel.clearFocus();
        }

        mPresenter.setAllMsgRead();
        mPresenter.refreshUnReadCount();
        NotificationUtil.getInstance().clearConvCount(mPresenter.getConvId());
    }


    @Override
    public void onStop() {
        super.onStop();
        mConv = mPresenter.getConversation();
        if (mConv != null) {

            String draft = mChatPanel.getText();
            // The panel text is compared with the stored draft and written only when it differs,
            // so an unchanged draft does not update the conversation timestamp or trigger a data
            // refresh. The read uses the presenter's conversation id and the write uses mConv's
            // id.
            if(!TextUtils.equals(draft,PreferenceManager.getInstance().getString("draft", String.valueOf(mPresenter.getConvId()), ""))) {
                PreferenceManager.getInstance().putString("draft", String.valueOf(mConv.getConvId()), draft);
                ConversationHelper.getInstance().updateTimeStamp(System.currentTimeMillis(), mConv);
                DataManager.getInstance().putConversationEntity(mConv);
                DataManager.getInstance().updateUI();
            }
        }
        // Runs on every stop, not only on destroy: the panel is stopped, presenter subscriptions
        // are disposed and the receipt-pulling task is halted.
        mChatPanel.onStop();
        mPresenter.clearDisposable();
        mPresenter.stopPullReceiptTask();
    }

    @Override
    public void updateConvName(ConversationEntity conv, String convName) {
        // Sets the new title, then reloads the group label, because the label lookup also depends
        // on the current conversation.
        mNavBar.setTitle(convName);
        updateLabelDisplay();
    }

    /**
     * 滑动到底部
     */
    @Override
    public void scroll2Bottom() {
        // The jump is posted with a 200 ms delay rather than applied at once, so that it happens
        // after a pending layout, such as a keyboard resize, has changed the list.
        if (mListView != null) {
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mListView != null) {
                        mListView.setSelection(getBottomPosition());
                    }
                }
            }, 200);
        }
    }

    /**
     * Index of the last adapter row: 5 items give 4, and an empty or missing adapter gives 0.
     */
    private int getBottomPosition() {
        if (mAdapter == null) {
            return 0;
        }
        return mAdapter.getCount() > 0 ? mAdapter.getCount() - 1 : 0;
    }

    /**
     * Returns the adapter's own list, so callers that change it change what the list displays.
     * Before the adapter exists, it falls back to the filtered list of the current conversation.
     */
    @Override
    public List<ChatMsgEntity> getAdapterMsgs() {
        if (mAdapter != null) {
            return mAdapter.mColl;
        }
        return MessageManager.getInstance().getVisibleMsgList(mConv == null ? null : mConv.getChatMsgEntityList());
    }

    @Override
    public void updateItem(int position) {
    }

    @Override
    public void updateItemMsg(int position) {
    }

    /**
     * Jumps to the bottom right away and also arms mShouldUpdateListPos, so that the next layout
     * change jumps again in case the list height changes afterwards.
     */
    @Override
    public void updateListViewPos() {
        mShouldUpdateListPos = true;
        if (mListView != null) {
            mListView.setSelection(getBottomPosition());
        }
    }

    @Override
    public boolean onBubbleClick(ChatMsgEntity message) {
        return false;
    }

    @Override
    public void onBubbleLongClick(ChatMsgEntity message) {

    }

    @Override
    public void onTextLongPress(View bubbleView, ChatMsgEntity message) {

    }

    @Override
    public void onResendClick(final ChatMsgEntity message) {
        // 重新发送消息。
        final CustomAlertDialog dialog = new CustomAlertDialog(this, CustomAlertDialog.Style.TWO_BUTTON);
        dialog.setMessage("重新发送");
        dialog.setPositiveText("重发");
        dialog.setNegativeTextColor("#5F6670");
        dialog.setPositiveTextColor("#0444FE");
        dialog.setCancelable(true);
        dialog.setPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.checkMsg(message);
            }
        });
        dialog.show();
    }

    @Override
    public void onUserAvatarClick(ChatMsgEntity message) {
        LogUtils.i(TAG, "onUserAvatarClick " + GsonUtil.getInstance().toJson(message));
    }

    @Override
    public void onUserAvatarLongClick(ChatMsgEntity message) {

    }

    @Override
    public boolean isPopNewMsg() {
        // Read by the presenter to decide whether to follow new messages down or to count them for
        // the banner.
        return mIsPopNewMsg;
    }

    /**
     * Clears and refills the adapter's existing list in place, so the list instance returned by
     * getAdapterMsgs stays the same one. Only visible messages from chatMsgList are kept.
     */
    @Override
    public void refreshMsgAdapter(List<ChatMsgEntity> chatMsgList) {
        if (mAdapter != null) {
            mAdapter.mColl.clear();
            mAdapter.mColl.addAll(MessageManager.getInstance().getVisibleMsgList(chatMsgList));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showToast(final int resId) {

        // The toast is posted through runOnUiThread, so the presenter may call this from a
        // background thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.displayToast(DealerChatActivity.this, resId);
            }
        });

    }

    @Override
    public void showToast(final String content) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.displayToast(DealerChatActivity.this, content);
            }
        });
    }

    @Override
    public void transitFragment(Class<? extends Fragment> tClass, Bundle args) {

    }

    @Override
    public void addNewMsg() {
        // Shows the banner only when the presenter's count is positive; a count of 3 reads
        // "3条新消息". The banner is hidden only through clearNewMsg.
        if (mPresenter != null && mPresenter.getNewMsgCount() > 0) {
            mTvNewMsg.setText(mPresenter.getNewMsgCount() + "条新消息");
            mTvNewMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the presenter's count to 0 and hides the banner; it is called when the list reaches
     * its last row or when the banner is tapped.
     */
    private void clearNewMsg() {
        if (mPresenter != null) {
            mPresenter.updateNewMsgCount(0);
        }
        mTvNewMsg.setVisibility(View.GONE);
    }

    @Override
    public void updateUnReadCount(int unReadCount) {
    }

    @Override
    public void addCollectByHttpCallBack(int msgId, String content) {

    }

    @Override
    public void selectToAnchorPos(int anchorPos) {
        if (mListView != null) {
            mListView.setSelection(anchorPos);
        }
    }

    @Override
    public void scrollToAnchorPos(int anchorPos) {
        if (mListView != null) {
            mListView.smoothScrollToPosition(anchorPos);
        }
    }

    @Override
    public void sendVoice(String voicePath, int voiceTime) {

    }

    @Override
    public void launchCallDisplay(boolean isShow) {
    }

    @Override
    public void hideKeyboard() {
        // Returns without action after onDestroy, so the panel is not used once destruction has
        // begun.
        if (mIsDestroy) {
            return;
        }
        mChatPanel.hideKeyBoard();
    }

    @Override
    public void refreshAvatar(UserEntity userEntity) {
        if (mListView == null) {
            return;
        }
        // Goes only through the rows currently laid out, skipping children whose tag is not a
        // BaseChatRowPresenter with a chat row.
        for (int i = 0; i < mListView.getChildCount(); i++) {
            if (mListView.getChildAt(i) != null && mListView.getChildAt(i).getTag() != null) {
                final BaseChatRowPresenter itemPresent = (BaseChatRowPresenter) mListView.getChildAt(i).getTag();
                if (itemPresent == null || itemPresent.getChatRow() == null) {
                    continue;
                }
                itemPresent.getChatRow().getChatMsgEntity();
            }
        }
    }

    @Override
    public boolean hasMsgs() {
        // Requires both adapter data and at least one laid-out child view, so it is false before
        // the first layout even when messages exist.
        return mAdapter != null && mListView != null && !mAdapter.isEmpty() && mListView.getChildCount() > 0;
    }

    @Override
    public void multiForwardFinished() {

    }

    @Override
    public void onShareMsgAndPhoneCall(ChatMsgEntity message) {

    }

    @Override
    public void onPreviewForwardMsg(long msgId) {

    }

    @Override
    public void showInputTips() {

    }

    @Override
    public void refreshMultiView() {

    }

    @Override
    public void refreshWorkStateDisplay() {

    }

    @Override
    public void showInvalidDialog(String message) {

    }

    @Override
    public void showProgressDialog(boolean isShowFullPage) {
        super.showProgressDialog(isShowFullPage);
    }

    @Override
    public void dismissProgressDialog() {
        super.dismissProgressDialog();
    }

    @Override
    public String getVideoThumbnail(String videoPath) {
        return CommonUtils.getInstance().getVideoThumbnail(this, videoPath);
    }

    @Override
    public void launchCall(String phone) {
        // Prefixes the number with "tel:" and passes it to CommonUtils to start the call.
        CommonUtils.getInstance().launchCall(this, "tel:" + phone);
    }

    @Override
    public void launchCallError(String message) {
        CustomAlertDialog dialog = new CustomAlertDialog(this, CustomAlertDialog.Style.ONE_BUTTON);
        dialog.setMessage(message);
        dialog.setPositiveTextColor("#2ED0BF");
        dialog.show();
    }

    @Override
    public void refreshPlusPanelDisplay() {
        // When DealerManager asks for the default panel, null is passed so the panel uses its own
        // default actions; otherwise the cached plus labels are passed, which may be null.
        List<LabelsEntity.Label> plus = DealerCacheUtils.getInstance().getPlus();
        if (DealerManager.getInstance().isShowDefaultPanel()) {
            mChatPanel.refreshActionPanel(null);
        } else {
            mChatPanel.refreshActionPanel(plus);
        }
    }

    @Override
    public void refreshShortcutDisplay() {
        List<LabelsEntity.Label> shortCuts = DealerCacheUtils.getInstance().getShortcutBar();
        // The shortcut bar is visible only when the cached list is non-empty, but initShortcut is
        // still called with a null or empty list.
        mChatPanel.setShortcutVisibility(shortCuts != null && !shortCuts.isEmpty());
        mChatPanel.initShortcut(shortCuts);
    }

    @Override
    public void chatPanelDisplay(boolean isShow) {
        mChatPanel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is handled as an album pick and 102 as a camera photo; both arrive from intents
        // launched by the action panel with those codes. 501 is the code used here by
        // startVideoCaptureActivity and switchCamera.
        switch (requestCode) {
            case 100:
                handleAlbumBack(data, resultCode);
                break;
            case 102:
                handleTakePictureBack(data, resultCode);
                break;
            case 501:
                handleVideoBack(data, resultCode);
                break;
            default:
                //do nothing
                break;
        }
    }

    private void handleVideoBack(Intent data, int resultCode) {
        switch (resultCode) {
            // 如果视频拍摄成功，返回 extraOutputFileName 的值。
            case RESULT_OK:
                if (data != null) {
                    // The video path comes from the output file name extra, and a thumbnail is
                    // generated from it before sending; if data is null, nothing is sent.
                    String videoPath = data.getStringExtra("com.jmolsmobile.extraoutputfilename");
                    String thumbnailPath = CommonUtils.getInstance().getVideoThumbnail(this, videoPath);
                    sendVideo(videoPath, thumbnailPath);
                    LogUtils.i(TAG, "成功录制回来videoPath=" + videoPath + ",thumbnailPath=" + thumbnailPath);
                }
                break;

            // 如果视频是因为用户点击取消按钮返回，或是因为其他原因没有成功拍摄返回。
            case RESULT_CANCELED:
                Log.i(getTag(), "取消录制");
                break;

            // The capture screen returned this code to ask for recording again, so capture is
            // relaunched without a transition animation.
            case 1001:
                Log.i(getTag(), "重新打开录制");
                startVideoCaptureActivity();
                break;
            case 578465:
                if (data != null) {
                    // This result asks to reopen capture with the camera facing taken from the
                    // extra, which defaults to false when the extra is absent.
                    boolean hasFaceCamera = data.getBooleanExtra("com.jmolsmobile.extracamerafacing", false);
                    switchCamera(hasFaceCamera);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Reads the duration, file size and thumbnail dimensions before checking the paths; the
     * message is created and sent only when both the thumbnail path and the video path are
     * non-empty. Unlike sendCard, it does not insert the message into the list here.
     */
    public void sendVideo(String videoPath, String thumbnailPath) {
        // 视频时长
        int videoDuration = CommonUtils.getInstance().getDuration(videoPath);
        // 视频大小
        long videoSize = CommonUtils.getInstance().getFileLength(videoPath);
        int[] whs = CommonUtils.getInstance().getImageWidthHeight(thumbnailPath);
        LogUtils.i(TAG, "成功录制回来videoPath=" + videoPath + ",thumbnailPath=" + thumbnailPath);
        if (!TextUtils.isEmpty(thumbnailPath) && !TextUtils.isEmpty(videoPath)) {
            ChatMsgEntity videoMsgEntity = ImChatMsgHelper.getInstance().createVideoMsg("" + mConv.getConvId(), mConv.getConvType(), "", videoPath, videoSize, videoDuration,
                    "", thumbnailPath, whs[0], whs[1]);
            mPresenter.sendVideoMsg(videoMsgEntity);
        }
    }

    private void startVideoCaptureActivity() {
        Intent extraVideoCaptureIntent = new Intent(this, VideoCaptureActivity.class);
        startActivityForResult(extraVideoCaptureIntent, 501);
        // Passing 0 for both animations opens the capture screen with no transition.
        overridePendingTransition(0, 0);
    }

    /**
     * Relaunches capture with the facing flag in the extra and the middle-in and middle-out
     * animations, under the same request code 501, so the result comes back through
     * handleVideoBack again.
     */
    private void switchCamera(boolean isFrontCamera) {
        Intent extraVideoCaptureIntent = new Intent(this, VideoCaptureActivity.class);
        extraVideoCaptureIntent.putExtra("com.jmolsmobile.extracamerafacing", isFrontCamera);
        startActivityForResult(extraVideoCaptureIntent, 501);
        overridePendingTransition(com.cylavik.im.ijkplayer.R.anim.from_middle, com.cylavik.im.ijkplayer.R.anim.to_middle);
    }

    private void handleTakePictureBack(Intent resultData, int resultCode) {
        switch (resultCode) {
            case RESULT_OK:
                // The photo path comes from CameraTransform rather than from resultData, which
                // this method does not read.
                String path = CameraTransform.getInstance().getPath(this);
                LogUtils.i(TAG, "拍照path=" + path);
                Pair<Integer, Integer> whs = CommonUtils.getInstance().getImageWidthAndHeight(path);
                LogUtils.i(TAG, "width=" + whs.first + ",height=" + whs.second);
                ChatMsgEntity imgEntity = ImChatMsgHelper.getInstance().createImageMsg("" + mConv.getConvId(), mConv.getConvType(), path, "", whs.first, whs.second);
                mPresenter.sendImageMsg(imgEntity);
                break;
            default:
                break;
        }
    }

    /**
     * Each picked item is sent as its own message, in list order. Type 1 goes down the video path;
     * any other type is sent as an image only when its path is non-empty. Null result data, a null
     * list, an empty list or null items are skipped.
     */
    private void handleAlbumBack(Intent resultData, int resultCode) {
        if (resultData == null) {
            return;
        }
        List<IImageFile> list = resultData.getParcelableArrayListExtra("extra_result_items");
        if (list == null || list.isEmpty()) {
            return;
        }
        for (IImageFile file : list) {
            if (file != null) {
                int fileType = file.getType();
                String path = file.getPath();
                if (fileType == 1) {
                    LogUtils.i(TAG, "视频类型文件 local path=" + path);
                    String videoPath = file.getPath();
                    String thumbnailPath = CommonUtils.getInstance().getVideoThumbnail(this, videoPath);
                    sendVideo(videoPath, thumbnailPath);
                } else {
                    LogUtils.i(TAG, "图片类型文件 local path=" + path);
                    if (!TextUtils.isEmpty(path)) {
                        Pair<Integer, Integer> whs = CommonUtils.getInstance().getImageWidthAndHeight(path);
                        ChatMsgEntity imgEntity = ImChatMsgHelper.getInstance().createImageMsg("" + mConv.getConvId(), mConv.getConvType(), path, "", whs.first, whs.second);
                        mPresenter.sendImageMsg(imgEntity);
                    }
                }
            }
        }
    }

    @Override
    public ChatPresenter createPresenter() {
        return new ChatPresenter(this);
    }

    @Override
    public void sendMsg(String text, int action) {
        // Empty text is dropped before anything else. Action 100 also clears the stored draft for
        // this conversation, so the text sent is not restored when the screen opens again.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (action == 100) {
            PreferenceManager.getInstance().putString("draft", String.valueOf(mPresenter.getConvId()), "");
        }
        ChatMsgEntity chatMsgEntity = ImChatMsgHelper.getInstance().createTextMsg(text, "" + mPresenter.getConvId(), mConv.getConvType());
        mPresenter.sendMsg(chatMsgEntity);
    }

    @Override
    public void sendCurScreenReadReceipt() {
    }

    /**
     * A null message or a missing adapter skips everything, including the database write.
     * Otherwise the message is saved through ChatMsgDaoUtil first, then appended to the adapter's
     * list and the view is refreshed.
     */
    @Override
    public void insertMsg(ChatMsgEntity msg) {
        if (msg == null) {
            return;
        }
        if (mAdapter == null) {
            return;
        }
        ChatMsgDaoUtil.insert(msg);
        List<ChatMsgEntity> collList = mAdapter.getCollList();
        if (collList != null) {
            collList.add(msg);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // mIsDestroy is set right after super.onDestroy. The panel, the layout listener, the
        // resize executor's global layout listener, the adapter's forward list and the
        // video-played listener are then released, matching what setListener and initViews set up.
        super.onDestroy();
        mIsDestroy = true;
        if (mChatPanel != null) {
            mChatPanel.onDestroy();
        }

        if (mListView != null) {
            mListView.removeOnLayoutChangeListener(mLayoutListener);
        }

        if (mResizeExecutor != null) {
            mResizeExecutor.removeGlobalLayoutListener();
        }

        if (mAdapter != null) {
            mAdapter.resetMultiForwardList();
        }

        ImageCallbackManager.getInstance().setVideoPlayedListener(null);
    }

    @Override
    public void reportCustomEvents(String eventId) {

    }

    @Override
    public void pullCurScreenReadNum() {

    }

    /**
     * Compares the height reported by the resize executor with the 200 dp dimension in pixels. At
     * density 2 that threshold is 400 px, so 600 px counts as the keyboard being shown and the
     * list scrolls to the bottom. The panel is told the keyboard state in both cases.
     */
    private WindowSoftModeAdjustResizeExecutor.IGlobalLayoutListener mGlobalLayoutListener = new WindowSoftModeAdjustResizeExecutor.IGlobalLayoutListener() {
        @Override
        public void onGlobalLayout(int lastHeight) {
            boolean isShow = lastHeight > getResources().getDimension(R.dimen.dimen_200dp);
            if (isShow) {
                scroll2Bottom();
            }
            mChatPanel.onKeyBoardStateChange(isShow);
        }
    };
}
