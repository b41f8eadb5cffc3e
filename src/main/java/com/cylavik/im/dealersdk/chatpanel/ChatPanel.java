/*
 * Builds the chat input bar of the dealer chat screen: a text box, a swipeable expression panel, a
 * paged action panel and a horizontal row of shortcut labels. The expression panel, the action
 * panel and the soft keyboard share one surface. A set of boolean flags plus mLastShowPanel and
 * mHideAll decide which of them is visible. When a panel is asked for while the keyboard is up,
 * the keyboard is hidden first and the panel is opened later from onKeyBoardStateChange, which the
 * host must call as the keyboard opens or closes. Typed text, expression picks and action taps
 * leave the view only through the sender and listener interfaces the host sets.
 */
package com.cylavik.im.dealersdk.chatpanel;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cylavik.im.dealersdk.DealerManager;
import com.cylavik.im.dealersdk.R;
import com.cylavik.im.dealersdk.chatpanel.adapter.ActionPagerAdapter;
import com.cylavik.im.dealersdk.chatpanel.adapter.IconGroupAdapter;
import com.cylavik.im.dealersdk.chatpanel.adapter.PanelPagerAdapter;
import com.cylavik.im.dealersdk.chatpanel.data.ActionItemData;
import com.cylavik.im.dealersdk.chatpanel.data.IconGroupData;
import com.cylavik.im.dealersdk.chatpanel.panelbuilder.ExpressionPanelBuilder;
import com.cylavik.im.dealersdk.chatpanel.panelbuilder.IChatPanelBuilder;
import com.cylavik.im.dealersdk.chatpanel.panelbuilder.IExpressionItemClickListener;
import com.cylavik.im.dealersdk.chatpanel.wdiget.DotsPagerController;
import com.cylavik.im.dealersdk.listener.IActionItemClickListener;
import com.torsavex.crm.tech.log.LogUtils;
import com.cylavik.im.dealersdk.widget.HScrollView;
import com.cylavik.im.gallery.ui.ImageGridActivity;
import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.imsdk.helper.DataManager;
import com.cylavik.im.model.entity.greenEntity.ConversationEntity;
import com.cylavik.im.model.entity.greenEntity.GroupEntity;
import com.cylavik.im.model.remote.bean.LabelsEntity;
import com.cylavik.im.recorder.ui.VideoCaptureActivity;
import com.cylavik.im.ui.base.util.RxPermissionUtils;
import com.cylavik.im.ui.base.widget.CustomAlertDialog;
import com.cylavik.im.image.util.CameraTransform;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Layout inflated into itself in init; every constructor ends there, so all child views and
 * adapters exist once construction returns.
 */
public class ChatPanel extends LinearLayout {
    private static final String TAG = "ChatPanel";
    private LinearLayout mExpPanel;
    private RecyclerView mIconGroup;
    private ChatEditLayout mChatEditLayout;
    private ViewPager mPanelViewPager;
    private PanelPagerAdapter mPanelPagerAdapter;
    /**
     * Holds one icon per expression page added through addExpressionPannel, in the same order as
     * the pages of mPanelViewPager, so an icon's position equals its page index.
     */
    private IconGroupAdapter mIconAdapter = new IconGroupAdapter(R.layout.dealer_group_icon_item);
    private HScrollView mHScrollView;
    private LinearLayout mShortcutLayout;
    private LinearLayout mShortcutContainer;
    private LinearLayout mActionPanel;
    private ConversationEntity mConv;
    private String extraData;

    private boolean isShowActionPanel;
    private boolean isShowExpPanel;
    /**
     * Tracks whether the soft keyboard is believed open; it is set by showKeyBoard, hideKeyBoard
     * and onKeyBoardStateChange rather than read from the system, so toggleSoftInput calls depend
     * on it staying accurate.
     */
    public boolean isShowKeyBoard;
    /**
     * Values of mLastShowPanel; 0 means no panel should be reopened.
     */
    private static final int EXP_PANEL = 1;
    private static final int ACTION_PANEL = 2;
    /**
     * True means nothing is waiting to open when the keyboard closes; set to false only when a
     * panel tap first has to hide the keyboard, and reset after onKeyBoardStateChange opens that
     * panel.
     */
    private boolean mHideAll = true;
    private LinearLayout mActionIndicatorLayout;
    private ViewPager mActionViewPager;
    /**
     * Last panel shown or asked for; showPanel reopens it, and hideKeyBoardAndPanel resets it to 0
     * so nothing reopens.
     */
    private int mLastShowPanel;
    /**
     * Icon currently marked selected; onPageSelected clears its flag before marking the new one,
     * and it is first set when the first icon is added.
     */
    private IconGroupData mLastSelectData;
    private Context mContext;

    private boolean mIsAudio = false;

    private IMsgSender mMsgSender;
    private IRefreshListener mRefreshListener;
    private IActionClickListener mActionClickListener;

    /**
     * Expression button handler: leaves audio mode and closes the action panel first, then either
     * toggles the expression panel off and brings the keyboard back, or opens the expression
     * panel. If the keyboard is up, it only records EXP_PANEL and clears mHideAll, so the panel
     * opens after the keyboard has gone rather than both showing at once.
     */
    private View.OnClickListener mEmotionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mIsAudio) {
                hideAudioInput();
            }
            if (isShowActionPanel) {
                hideActionPanel();
            }
            if (!isShowExpPanel) {
                if (isShowKeyBoard) {
                    mLastShowPanel = EXP_PANEL;
                    mHideAll = false;
                    hideKeyBoard();
                } else {
                    showExpPanel();
                }
            } else {
                hideExpPanel();
                showKeyBoard();
            }
        }
    };

    /**
     * Handles a tap on an action panel item. An installed dealer listener may veto the tap by
     * returning false; otherwise the action id picks an intent and a request code that go to
     * mActionClickListener, which must already be set through setActionClickListener. Ids not
     * listed in the switch do nothing.
     */
    private IActionItemClickListener mActionItemClickListener = new IActionItemClickListener() {
        @Override
        public void onActionClicked(ActionItemData actionItem) {
            LogUtils.i(TAG, "onActionClicked actionItem=" + actionItem.toString());
            String actionId = actionItem.actionId;
            boolean canClick = true;
            if (ImSdkManager.getInstance().getDealerListener() != null) {
                LogUtils.i(TAG, "extra data=" + getExtraData());
                canClick = ImSdkManager.getInstance().getDealerListener().onActionPanelClicked(getContext(), actionId, getGroup(), getExtraData());
            }

            if (!canClick) {
                LogUtils.e(TAG, "item cannot click");
                return;
            }

            switch (actionId) {
                case "PHOTO":
                    // The camera intent is built only on API 17 and later and only after the
                    // camera permission callback fires; on older versions the tap does nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        RxPermissionUtils.getInstance().apply(getContext(), new RxPermissionUtils.PermissionCallBack() {
                            @Override
                            public void accept() throws SecurityException {
                                Intent intent = CameraTransform.getInstance().frgTakePicture(getContext());
                                mActionClickListener.onActionClick(intent, 102);
                            }

                        }, Manifest.permission.CAMERA);
                    }
                    break;
                // The gallery is opened straight away with no permission request, asking it to
                // list videos as well.
                case "ALBUM":
                    Intent intent1 = new Intent(getContext(), ImageGridActivity.class);
                    intent1.putExtra("extra_is_need_video", true);
                    mActionClickListener.onActionClick(intent1, 100);
                    break;
                case "SHORT_VIDEO":
                    // Short video capture needs both audio and camera permission before the
                    // capture screen is launched.
                    RxPermissionUtils.getInstance().applyBoll(getContext(), new RxPermissionUtils.PermissionCallBack() {
                        @Override
                        public void accept() throws SecurityException {
                            Intent intent = new Intent(getContext(), VideoCaptureActivity.class);
                            mActionClickListener.onActionClick(intent, 501);
                        }

                    }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                    break;
                // Card actions pass no intent, only a request code, so the host decides what to
                // show for each.
                case "CARD_COMMON":
                    mActionClickListener.onActionClick(null, 901);
                    break;
                case "CARD_FULL":
                    mActionClickListener.onActionClick(null, 801);
                    break;
                case "CARD_INTENT":
                    mActionClickListener.onActionClick(null, 902);
                    break;
                case "CARD_VIDEO":
                    mActionClickListener.onActionClick(null, 903);
                    break;
                case "CARD_ASK":
                    mActionClickListener.onActionClick(null, 904);
                    break;
            }
        }
    };

    /**
     * Tapping an icon switches the expression pager to the page at the same index; the pager's
     * page listener then moves the selection mark.
     */
    private BaseQuickAdapter.OnItemClickListener mIconGroupItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // 切换viewpager
            mPanelViewPager.setCurrentItem(position);
        }
    };

    /**
     * Sends the tapped item's text as a message of type 109; nothing is sent until a sender has
     * been set.
     */
    private IExpressionItemClickListener mBigExpressionClickListener = new IExpressionItemClickListener() {
        @Override
        public void onItemClick(String text) {
            Log.e("test ", text);
            if (mMsgSender != null) {
                mMsgSender.sendMsg(text, 109);
            }
        }
    };

    /**
     * Same as the listener above but sends with message type 101.
     */
    private IExpressionItemClickListener mImgExpressionClickListener = new IExpressionItemClickListener() {
        @Override
        public void onItemClick(String text) {
            Log.e("test ", text);
            if (mMsgSender != null) {
                mMsgSender.sendMsg(text, 101);
            }
        }
    };

    /**
     * Listener for the default expression panel: it edits the input box instead of sending. The
     * item text "delete" removes the trailing expression token or the last character, and any
     * other text is inserted at the cursor.
     */
    private IExpressionItemClickListener mExpressionClickListener = new IExpressionItemClickListener() {
        @Override
        public void onItemClick(String text) {
            Log.e("test ", text);
            //这里是普通表情的处理方式，用户自己定义。
            if ("delete".equals(text)) {
                // An empty box is left alone, so the substring below never runs on a zero-length
                // text.
                if(!TextUtils.isEmpty(mChatEditLayout.editTextContent.getText())){
                    //删除内容，需要判断最后字符串是否是表情，有返回true(先获取输入框内容，判断内容最后字符串是否为"]")，无则false（做原生删除处理）
                    Editable editable = mChatEditLayout.editTextContent.getEditableText();
                    //判断删除前一位不能小于0，也就是不能越界
                    int expStart = editable.toString().lastIndexOf('[');
                    // If the text ends with "]" and holds a "[", everything from the last "["
                    // onward is removed as one expression; for example "hi[smile]" has "[" at
                    // index 2, so delete(2, 9) leaves "hi". Text such as "abc" or "a]" with no "["
                    // loses just its last character.
                    if("]".equals(editable.toString().substring(editable.length() - 1, editable.length())) && expStart >= 0){
                        editable.delete(expStart, editable.length());
                    }else{
                        editable.delete(editable.length() - 1, editable.length());
                    }
                }
            } else {
                // A cursor inside the text gets the expression inserted there; a cursor at the
                // end, or -1 with no selection, falls through to append. For "abc" with the cursor
                // at 1, inserting "[ok]" gives "a[ok]bc".
                Editable editable =  mChatEditLayout.editTextContent.getEditableText();
                //需要将表情插入输入框
                int start =  mChatEditLayout.editTextContent.getSelectionStart();
                if(start >= 0 && start < editable.length()){
                    //光标在规定范围，插入表情
                    editable.insert(start,text);
                }else{
                    //光标超出范围，追加到底部
                    editable.append(text);
                }
            }
        }
    };

    /**
     * Adds one expression page from a builder: the builder's pager is wrapped in a container
     * holding a dot indicator, an icon goes to the icon row, and the container is appended to the
     * outer pager. A null builder or a null pager adds nothing, so icons and pages stay paired one
     * to one.
     */
    public void addExpressionPannel(IChatPanelBuilder builder) {
        if (builder == null) {
            return;
        }
        ViewPager viewPager = builder.buildPanel();
        if (viewPager != null) {
            LinearLayout viewContainer = (LinearLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.dealer_panel_monitor_item, null);
            ViewGroup dotContainer = viewContainer.findViewById(R.id.pager_indicator);
            DotsPagerController controller = new DotsPagerController();
            // The dot count comes from the builder's page data, so the dots match the inner
            // pager's pages.
            controller.addDots(getContext(), builder.getPagerData().pages, dotContainer, viewPager);
            IconGroupData iconItem = new IconGroupData(builder.getControlIconRes());
            // The first icon added becomes the initial selection that onPageSelected later
            // unmarks.
            if (mIconAdapter.getData().isEmpty()) {
                mLastSelectData = iconItem;
            }
            mIconAdapter.addData(iconItem);

            // The container was inflated with no parent, so it usually has no layout params;
            // either way the pager gets full width, 160dp height and an 8dp bottom margin.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewContainer.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.dimen_160dp));
            } else {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) getResources().getDimension(R.dimen.dimen_160dp);
            }
            params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dimen_8dp));
            // Index 0 places the pager above the dot indicator already in the container.
            viewContainer.addView(viewPager, 0, params);
            mPanelPagerAdapter.appendView(viewContainer);
        }
    }

    /**
     * Installs the default expression page, whose clicks edit the input box through
     * mExpressionClickListener instead of sending.
     */
    private void initExpressionPanel() {
        ExpressionPanelBuilder expressionPanelBuilder = new ExpressionPanelBuilder(getContext());
        expressionPanelBuilder.setExpressionItemClickListener(mExpressionClickListener);
        addExpressionPannel(expressionPanelBuilder);
    }

    /**
     * Fills the action pager with the built-in items: photo, album and short video always, plus
     * the card items and three more entries when DealerManager allows the default panel. It is not
     * called from init, so the host calls it or refreshActionPanel to fill the pager.
     */
    public void initActionPanel() {
        List<ActionItemData> actionItemList = new ArrayList<>();
        actionItemList.add(new ActionItemData("PHOTO",
                getResources().getString(R.string.take_photo),
                R.drawable.dealer_chat_take_photo));
        actionItemList.add(new ActionItemData("ALBUM",
                getResources().getString(R.string.album),
                R.drawable.dealer_chat_photo));
        actionItemList.add(new ActionItemData("SHORT_VIDEO",
                getResources().getString(R.string.short_video),
                R.drawable.dealer_chat_video));
        if (DealerManager.getInstance().isShowDefaultPanel()) {
            actionItemList.add(new ActionItemData("CARD_FULL",
                    getResources().getString(R.string.card_car_full),
                    R.drawable.chat_business_card));
            actionItemList.add(new ActionItemData("CARD_COMMON",
                    getResources().getString(R.string.card_car_common),
                    R.drawable.chat_business_card));
            actionItemList.add(new ActionItemData("CARD_INTENT",
                    getResources().getString(R.string.card_car_intent),
                    R.drawable.chat_business_card));
            actionItemList.add(new ActionItemData("CARD_VIDEO",
                    getResources().getString(R.string.card_car_video),
                    R.drawable.chat_business_card));
            actionItemList.add(new ActionItemData("CARD_ASK",
                    getResources().getString(R.string.card_car_ask),
                    R.drawable.chat_business_card));

            actionItemList.add(new ActionItemData("test",
                    "666",
                    R.drawable.chat_business_card));
            actionItemList.add(new ActionItemData("test",
                    "777",
                    R.drawable.chat_business_card));
            actionItemList.add(new ActionItemData("test",
                    "888",
                    R.drawable.chat_business_card));
        }
        // Eight items go on each pager page; the adapter's page count then sets the dot count, so
        // for example 11 items give 2 pages and 2 dots.
        ActionPagerAdapter actionPagerAdapter = new ActionPagerAdapter(actionItemList, 8, mContext, mActionItemClickListener);
        mActionViewPager.setAdapter(actionPagerAdapter);
        DotsPagerController controller2 = new DotsPagerController();
        controller2.addDots(getContext(), actionPagerAdapter.getCount(), mActionIndicatorLayout, mActionViewPager);
    }


    /**
     * Replaces the action items with server labels, mapping key, name and image URL to each item;
     * a null or empty list falls back to the built-in items of initActionPanel. A new adapter and
     * a new set of dots are built on each call.
     */
    public void refreshActionPanel(List<LabelsEntity.Label> actions) {
        if (actions == null || actions.isEmpty()) {
            initActionPanel();
            return;
        }
        List<ActionItemData> actionItemList = new ArrayList<>();
        for (LabelsEntity.Label labelEntity : actions) {
            actionItemList.add(new ActionItemData(labelEntity.getLabelKey(), labelEntity.getLabelName(), labelEntity.getImgUrl()));
        }
        ActionPagerAdapter actionPagerAdapter = new ActionPagerAdapter(actionItemList, 8, mContext, mActionItemClickListener);
        mActionViewPager.setAdapter(actionPagerAdapter);
        DotsPagerController controller2 = new DotsPagerController();
        controller2.addDots(getContext(), actionPagerAdapter.getCount(), mActionIndicatorLayout, mActionViewPager);
    }

    public ChatPanel(Context context) {
        super(context);
        init(context);
    }

    public ChatPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Wiring order matters: the pager adapter must exist before initExpressionPanel appends a page
     * to it, and all child views must be found before initListener attaches handlers to them.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(getContext()).inflate(R.layout.dealer_panel_controller, this);
        mChatEditLayout = (ChatEditLayout) findViewById(R.id.chat_edit_layout);
        mExpPanel = (LinearLayout) findViewById(R.id.expression_panel);
        mIconGroup = (RecyclerView) findViewById(R.id.icon_group);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mIconGroup.setLayoutManager(mLayoutManager);

        mIconAdapter.setOnItemClickListener(mIconGroupItemClickListener);
        mIconGroup.setAdapter(mIconAdapter);
        mPanelViewPager = (ViewPager) findViewById(R.id.panel_pager);
        mPanelPagerAdapter = new PanelPagerAdapter();
        // Keeps up to two expression pages on each side of the current one alive while swiping.
        mPanelViewPager.setOffscreenPageLimit(2);
        mPanelViewPager.setAdapter(mPanelPagerAdapter);
        mPanelViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                List<IconGroupData> iconItemList = mIconAdapter.getData();
                if (iconItemList == null || iconItemList.size() <= position) {
                    return;
                }
                mLastSelectData.selected = false;
                iconItemList.get(position).selected = true;
                mLastSelectData = iconItemList.get(position);
                mIconAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // shortcut
        mHScrollView = (HScrollView) findViewById(R.id.h_scroll_view);
        mShortcutLayout = (LinearLayout) findViewById(R.id.shortcut_layout);
        mShortcutContainer = (LinearLayout) findViewById(R.id.shortcut_container);
        // action
        mActionPanel = (LinearLayout) findViewById(R.id.action_panel);
        mActionIndicatorLayout = (LinearLayout) findViewById(R.id.pager_indicator);
        mActionViewPager = (ViewPager) findViewById(R.id.action_view_pager);
        initExpressionPanel();
        initAudio();
        initListener();
    }

    /**
     * Runs during init before the listeners are attached; its body is empty.
     */
    private void initAudio() {

    }

    /**
     * Only the switch back to text is handled here: text input is restored and the keyboard is
     * opened. A true argument changes nothing.
     */
    public void switchModel(boolean toAudio) {
        if (!toAudio) {
            hideAudioInput();
            showKeyBoard();
        }
    }

    /**
     * Returns the bar to text mode: expression icon restored, edit box shown, audio button hidden,
     * and the send button shown only when the box already has text.
     */
    private void hideAudioInput() {
        mChatEditLayout.expressionIcon.setImageResource(R.drawable.iv_dealer_expression);
        mChatEditLayout.editTextContent.setVisibility(VISIBLE);
        mChatEditLayout.audioBtn.setVisibility(GONE);
        if (mChatEditLayout.editTextContent.getText().toString().isEmpty()) {
            mChatEditLayout.sendBtnLayout.setVisibility(View.GONE);
        } else {
            mChatEditLayout.sendBtnLayout.setVisibility(View.VISIBLE);
        }
        mIsAudio = false;
    }

    private void initListener() {
        // The convert icon flips between audio and text mode through switchModel.
        mChatEditLayout.convertIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchModel(!mIsAudio);
            }
        });
        // Action button: mirrors the expression handler, closing audio mode and the expression
        // panel first. A visible action panel is swapped for the keyboard. With the keyboard up,
        // ACTION_PANEL is recorded and mHideAll cleared so the panel opens once the keyboard
        // closes; otherwise the panel opens at once. The red dot is cleared on every tap.
        mChatEditLayout.actionIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsAudio) {
                    switchModel(false);
                }
                if (isShowExpPanel) {
                    hideExpPanel();
                }
                mChatEditLayout.actionRedDot.setVisibility(View.GONE);
                if (isShowActionPanel) {
                    hideActionPanel();
                    showKeyBoard();
                } else {
                    if (isShowKeyBoard) {
                        mLastShowPanel = ACTION_PANEL;
                        mHideAll = false;
                        hideKeyBoard();
                    } else {
                        showActionPanel();
                    }


                }
            }
        });
        mChatEditLayout.sendBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                clickSendBtn();
            }
        });
        //点击回车健发送消息
        mChatEditLayout.editTextContent.setImeOptions(EditorInfo.IME_ACTION_SEND);
        mChatEditLayout.editTextContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false in both cases leaves the editor's default action handling in
                // place after the send.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    clickSendBtn();
                    return false;
                }
                return false;
            }
        });
        // Returning false means the touch is not consumed, so the edit text still gets focus and
        // cursor moves.
        mChatEditLayout.editTextContent.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // Snapshots the text before and after each change and passes both to the after-change
        // listener; on each change the send button replaces the action button whenever the box is
        // not empty.
        mChatEditLayout.editTextContent.addTextChangedListener(new TextWatcher() {
            String beforeText;
            String afterText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean sendVisible = !TextUtils.isEmpty(s);
                switchButton(sendVisible);
                afterText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mAfterTextChangeListener != null) {
                    mAfterTextChangeListener.afterTextChanged(beforeText, afterText);
                }
            }
        });

        mChatEditLayout.expressionIcon.setOnClickListener(mEmotionClickListener);
        // On finger lift the scroll view starts its scroll-stop check; returning false keeps
        // normal scrolling working.
        mHScrollView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mHScrollView.startScrollerTask();
                }
                return false;
            }
        });
        mHScrollView.setOnScrollStopListner(new HScrollView.OnScrollStopListner() {
            @Override
            public void onScrollToRightEdge() {
                LogUtils.i(TAG, "onScrollToRightEdge 滑动到最右侧");
            }

            @Override
            public void onScrollToMiddle() {
                LogUtils.i(TAG, "onScrollToMiddle 滑动到最中间");
            }

            @Override
            public void onScrollToLeftEdge() {
                LogUtils.i(TAG, "onScrollToLeftEdge 滑动到最左侧");
            }

            @Override
            public void onScrollStoped() {
                LogUtils.i(TAG, "onScrollStoped 滑动停止");
            }
        });
    }

    /**
     * Jumps the expression pager to the given page; the page listener then updates the icon
     * selection.
     */
    public void onControllItemSelect(int pos) {
        mPanelViewPager.setCurrentItem(pos);
    }

    /**
     * Marks the expression panel as the last shown one so showPanel can restore it, and swaps the
     * expression icon for a keyboard icon; the refresh listener is told after the panel becomes
     * visible.
     */
    private void showExpPanel() {
        mChatEditLayout.editTextContent.clearFocus();
        mExpPanel.setVisibility(VISIBLE);
        mChatEditLayout.expressionIcon.setImageResource(R.drawable.iv_dealer_keyboard);
        isShowExpPanel = true;
        mLastShowPanel = EXP_PANEL;
        mChatEditLayout.editTextContent.requestFocus();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    /**
     * Does not touch mLastShowPanel, so showPanel can still bring this panel back.
     */
    private void hideExpPanel() {
        mExpPanel.setVisibility(GONE);
        mChatEditLayout.expressionIcon.setImageResource(R.drawable.iv_dealer_expression);
        isShowExpPanel = false;
    }


    /**
     * Same steps as showExpPanel for the action panel, swapping the action icon for a keyboard
     * icon.
     */
    private void showActionPanel() {
        mChatEditLayout.editTextContent.clearFocus();
        mActionPanel.setVisibility(VISIBLE);
        isShowActionPanel = true;
        mLastShowPanel = ACTION_PANEL;
        mChatEditLayout.actionIcon.setImageResource(R.drawable.iv_dealer_keyboard);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    private void hideActionPanel() {
        mActionPanel.setVisibility(GONE);
        mChatEditLayout.actionIcon.setImageResource(R.drawable.dealer_show_func_panel);
        isShowActionPanel = false;
    }

    /**
     * 显示面板
     * <p>
     * 这个方法用来拉起exp和action
     */
    public void showPanel() {
        // 0 means no panel was asked for, or hideKeyBoardAndPanel has reset it; any value other
        // than EXP_PANEL opens the action panel.
        if (mLastShowPanel == 0) {
            return;
        }
        if (mLastShowPanel == EXP_PANEL) {
            showExpPanel();
        } else {
            showActionPanel();
        }
    }

    /**
     * Closes both panels; focus is dropped from the edit layout only when the keyboard is not up,
     * so an open keyboard keeps its target.
     */
    public void hidePanel() {
        if (!isShowKeyBoard) {
            mChatEditLayout.clearFocus();
        }
        hideExpPanel();
        hideActionPanel();
    }

    /**
     * toggleSoftInput flips the keyboard rather than forcing it open, so the flag is checked when
     * the task runs, 180 ms later on the main thread, to avoid closing a keyboard that opened in
     * between. The delay also lets a panel being hidden settle before the keyboard appears.
     */
    public void showKeyBoard() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShowKeyBoard) {
                    InputMethodManager mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    isShowKeyBoard = true;
                    mChatEditLayout.editTextContent.requestFocus();
                }
            }
        }, 180);

    }


    /**
     * Toggles only when the keyboard is believed open, so a second call does not reopen it; any
     * composing text is dropped.
     */
    public void hideKeyBoard() {
        if (isShowKeyBoard) {
            InputMethodManager mInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            mChatEditLayout.editTextContent.clearComposingText();
            isShowKeyBoard = false;
        }
    }

    /**
     * True shows the send button in place of the action button; false does the reverse.
     */
    private void switchButton(boolean output) {
        if (output) {
            mChatEditLayout.actionLayout.setVisibility(View.GONE);
            mChatEditLayout.sendBtnLayout.setVisibility(View.VISIBLE);
        } else {
            mChatEditLayout.sendBtnLayout.setVisibility(View.GONE);
            mChatEditLayout.actionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏键盘和panel
     */
    public void hideKeyBoardAndPanel() {
        // Clearing mLastShowPanel first means a later keyboard close cannot reopen a panel through
        // showPanel.
        mLastShowPanel = 0;
        hideKeyBoard();
        hidePanel();
    }

    /**
     * The host must call this when the keyboard opens or closes. An opening keyboard hides any
     * visible panel. A closing keyboard opens the panel recorded by the expression or action
     * handler, but only when mHideAll was cleared for that purpose, and then resets it so the
     * panel opens only once.
     */
    public void onKeyBoardStateChange(boolean showKeyBoard) {
        isShowKeyBoard = showKeyBoard;
        if (showKeyBoard && (isShowActionPanel || isShowExpPanel)) {
            hidePanel();
        } else if (!showKeyBoard && !mHideAll) {
            showPanel();
            mHideAll = true;
        }
    }

    /**
     * Sends the trimmed text as message type 100 and empties the box; empty or blank input shows a
     * one-button alert instead and also empties the box. With no sender set, the text is still
     * cleared without sending.
     */
    public void clickSendBtn() {
        String contString = mChatEditLayout.editTextContent.getText().toString().trim();
        if (contString.length() > 0 && !contString.trim().equals("")) {
            switchButton(false);
            if (mMsgSender != null) {
                checkAtPeople(contString);
                mMsgSender.sendMsg(contString, 100);
            }
            mChatEditLayout.editTextContent.setText("");
        } else {
            CustomAlertDialog alertDialog = new CustomAlertDialog(mContext, CustomAlertDialog.Style.ONE_BUTTON);
            alertDialog.setMessage("不能输入空消息");
            alertDialog.setPositiveText("确定");
            alertDialog.setPositiveTextColor("#0444FE");
            alertDialog.setCancelable(true);
            alertDialog.show();
            mChatEditLayout.editTextContent.setText("");
        }
    }

    /**
     * 清除输入框的文本
     */
    public void clearText() {
        if (mChatEditLayout != null) {
            mChatEditLayout.editTextContent.setText("");
        }
    }

    /**
     * Called with the trimmed text just before each send; its body is empty.
     */
    private void checkAtPeople(String content) {
    }

    public void setMsgSender(IMsgSender msgSender) {
        mMsgSender = msgSender;
    }

    public void setActionClickListener(IActionClickListener listener) {
        mActionClickListener = listener;
    }

    public void setRefreshListener(IRefreshListener listener) {
        mRefreshListener = listener;
    }

    /**
     * Replaces any focus listener on the edit box with the given one.
     */
    public void setOnEditFocusChangeListener(OnFocusChangeListener listener) {
        mChatEditLayout.editTextContent.setOnFocusChangeListener(listener);
    }

    public void setConv(ConversationEntity conv) {
        mConv = conv;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    /**
     * Receives the intent and request code chosen for an action item; the intent is null for card
     * actions.
     */
    public interface IActionClickListener {
        void onActionClick(Intent data, int requestCode);
    }

    public interface IRefreshListener {
        void onRefresh();
    }

    public void setLoctionPopView(View loctionPopView) {
        mLoctionPopView = loctionPopView;
    }

    /**
     * Gets the full text from before and after each edit, as captured by the text watcher in
     * initListener.
     */
    public interface IAfterTextChangeListener {
        void afterTextChanged(String beforeText, String afterText);
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setAfterTextChangeListener(IAfterTextChangeListener listener) {
        mAfterTextChangeListener = listener;
    }

    private IAfterTextChangeListener mAfterTextChangeListener;
    private int mAudioLength;
    private float mDownY;
    private float mMoveY;
    private boolean mIsCanceled;
    private View mLoctionPopView;
    private OnAudioChangeListener mOnAudioChangeListener;
    private ImageView mRecordingCancel;
    private ImageView mRecordingIcon;
    private TextView mRecordingTime;
    private TextView mTvCountDown;
    private View mLlRecording;

    public void onStop() {
    }

    public interface OnAudioChangeListener {
        void onChange();

        void onStop();
    }

    public void setOnAudioChangeListener(OnAudioChangeListener listener) {
        mOnAudioChangeListener = listener;
    }

    /**
     * Forwards to the edit layout, which owns the red dot on the action button.
     */
    public void showChatEditLayoutRedDot(boolean bool) {
        if (mChatEditLayout != null) {
            mChatEditLayout.showActionRedDot(bool);
        }
    }

    public void requestTextFocus() {
        mChatEditLayout.editTextContent.requestFocus();
    }

    public void clearTextFocus() {
        mChatEditLayout.editTextContent.clearFocus();
    }

    /**
     * Returns an empty string rather than null when the edit layout is absent.
     */
    public String getText() {
        if (mChatEditLayout != null) {
            return mChatEditLayout.editTextContent.getText().toString();
        }
        return "";
    }

    public void setText(String text) {
        if (mChatEditLayout != null) {
            mChatEditLayout.editTextContent.setText(text);
        }

    }

    public void appendText(String text) {
        if (mChatEditLayout != null) {
            mChatEditLayout.editTextContent.append(text);
        }
    }

    /**
     * 添加@对象
     *
     * @param toId  被@对象id
     * @param start 起始点
     * @param end   结束点
     */
    public void addAtMember(long toId, int start, int end) {
        if (mChatEditLayout != null) {
            mChatEditLayout.editTextContent.addAtMember(toId, start, end);
        }
    }

    /**
     * 在光标处插入@对象的文本并记录该@对象
     *
     * @param id   被@对象id
     * @param text 被@对象显示的文本
     */
    public void addAtMember(long id, String text) {
        int start = mChatEditLayout.editTextContent.getSelectionStart();
        String str = text + " ";
        Editable editable = mChatEditLayout.editTextContent.getEditableText();
        if (start >= 0 && start < editable.length()) {
            //光标在规定范围，插入文本
            editable.insert(start, str);
        } else {
            //光标超出范围，追加到底部
            editable.append(str);
        }
        // 范围从光标前的"@"开始，到末尾空格结束
        int toIdStart = start - 1;
        int toIdEnd = toIdStart + str.length() + 1;
        addAtMember(id, toIdStart, toIdEnd);
    }

    /**
     * 获取@对象集合
     *
     * @return @对象id集合
     */
    public Set<Long> atMemberListToSet() {
        if (mChatEditLayout != null) {
            return mChatEditLayout.editTextContent.atMemberListToSet();
        }
        return new LinkedHashSet<>();
    }

    /**
     * 获取@对象的列表
     *
     * @return @对象的列表
     */
    public List<Long> getAtOhersList() {
        if (mChatEditLayout != null) {
            return mChatEditLayout.editTextContent.getAtOhersList();
        }
        return new LinkedList<>();
    }

    public Set<Long> getAtMemberSet() {
        if (mChatEditLayout != null) {
            return mChatEditLayout.editTextContent.getAtMemberSet();
        }
        return new LinkedHashSet<>();
    }

    /**
     * 删除一个@对象
     */
    public void removeAtOthersId(long id) {
        if (mChatEditLayout != null) {
            mChatEditLayout.editTextContent.removeAtOthersId(id);
        }
    }

    /**
     * Rebuilds the shortcut row from scratch: earlier views are removed, then one text item per
     * label is added. Margins are in raw pixels; the first item gets a left margin of 50 only when
     * there are more than one, and every item gets 30 top and bottom and 25 on the right. A null
     * or empty list leaves the row empty.
     */
    public void initShortcut(final List<LabelsEntity.Label> list) {
        mShortcutContainer.removeAllViews();
        if (list != null && !list.isEmpty()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            for (int i = 0, n = list.size(); i < n; i++) {
                // The index is copied into a final local so each click handler reports its own
                // label.
                final int counter = i;
                View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_shortcut, null);
                TextView shortcutTv = itemView.findViewById(R.id.shortcut_tv);
                shortcutTv.setText(list.get(i).getLabelName());
                mShortcutContainer.setPadding(50, 0, 25, 0);
                // A fresh params object per item, because each item may need different margins.
                params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                if (i == 0 && n > 1) {
                    params.setMargins(50, 30, 25, 30);
                } else {
                    params.setMargins(0, 30, 25, 30);
                }
                shortcutTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shortcut clicks go only to the dealer listener, with the label, the
                        // conversation's group and the extra data; with no dealer listener
                        // installed a tap does nothing.
                        if (ImSdkManager.getInstance().getDealerListener() != null) {
                            LogUtils.i(TAG, "extra data=" + getExtraData());
                            ImSdkManager.getInstance().getDealerListener().onShortcutClicked(getContext(), list.get(counter), getGroup(), getExtraData());
                        }
                    }
                });
                mShortcutContainer.addView(itemView, params);
            }
        }
    }

    /**
     * 快捷按钮的显示和隐藏
     */
    public void setShortcutVisibility(boolean isShow) {
        mShortcutLayout.setVisibility(isShow ? VISIBLE : GONE);
    }

    /**
     * Looks up the group of the current conversation; it is null until setConv has been called.
     */
    private GroupEntity getGroup() {
        return mConv != null ? DataManager.getInstance().getGroup(mConv.getConvId()) : null;
    }

    public void onDestroy() {
    }

    /**
     * Sets the hint text of the edit box.
     */
    public void setEditTextHint(String text){
        mChatEditLayout.editTextContent.setHint(text);
    }

    public interface ITextChangeListener {
        void onTextChange();
    }
}
