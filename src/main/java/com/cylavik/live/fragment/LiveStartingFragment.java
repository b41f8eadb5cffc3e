/*
 * Runs the anchor's on-air screen of a live broadcast: it binds the activity-scoped publish view
 * model to the layout, drives the host activity's push stream from the camera, pause, quality and
 * screen-capture controls, and shows the room chat. Chat and control messages come in through a
 * LiveChatHelper whose callback holds the fragment weakly and hands each message to the UI thread.
 * Chat lines go into a reverse-ordered list with a new-message counter. Control messages update
 * the viewer count, the notice bars, the pinned car card or the stop-live value. The car list
 * comes from a fragment-scoped view model whose LiveData feeds a bottom dialog that is built on
 * first use. onCreateView must run initViewModel before onViewCreated runs initData, because
 * initData reads the view model fields and the binding that it sets up.
 */
package com.cylavik.live.fragment;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.cylavik.chehaomai.andr.base.util.DisplayUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.base.util.statistic.PageType;
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil;
import com.cylavik.im.imsdk.bean.EnterSceneBean;
import com.cylavik.im.imsdk.bean.StartLiveBean;
import com.cylavik.im.imsdk.bean.StopLiveBean;
import com.cylavik.im.imsdk.callback.live.GZMsgCallBack;
import com.cylavik.im.imsdk.live.LiveChatHelper;
import com.cylavik.im.model.entity.ChatMsgEntity;
import com.cylavik.im.model.remote.bean.StopLive;
import com.cylavik.im.model.utils.GsonUtil;
import com.cylavik.live.R;
import com.cylavik.live.activity.CarSelectFragment;
import com.cylavik.live.activity.LivePublishActivity;
import com.cylavik.live.adapter.CarListAdapter;
import com.cylavik.live.adapter.LiveMessageAdapter;
import com.cylavik.live.databinding.LiveDialogCarListBinding;
import com.cylavik.live.databinding.LiveFragmentStartingBinding;
import com.cylavik.live.event.CarSelectedEvent;
import com.cylavik.live.model.LiveCarListModel;
import com.cylavik.live.model.LiveProtocol;
import com.cylavik.live.mvvm.viewmodel.LiveCarDialogViewModel;
import com.cylavik.live.mvvm.viewmodel.LiveCarItemViewModel;
import com.cylavik.live.mvvm.viewmodel.LivePublishViewModel;
import com.cylavik.live.mvvm.viewmodel.LiveSendNoticeViewModel;
import com.cylavik.live.stream.PushStream;
import com.cylavik.live.widget.ConfirmDialog;
import com.cylavik.live.widget.LiveSendNoticeDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The push stream, exit confirmation and picture-in-picture all come from mActivity cast to
 * LivePublishActivity; under any other host, those actions silently do nothing.
 */
public class LiveStartingFragment extends BaseLiveNewFragment {

    private static final String TAG = "LiveStartingFragment";

    /**
     * Created in onCreateView and set to null in onDestroyView; every view this fragment touches
     * is reached through it.
     */
    private LiveFragmentStartingBinding mBinding;
    private LivePublishViewModel mViewModel;
    private LiveCarDialogViewModel mCarDialogViewModel;
    private LiveSendNoticeViewModel mNoticeViewModel;

    /**
     * Built in initChatData for the publish view model's scene id and destroyed in onDestroyView;
     * it is the only source of chat and control messages here.
     */
    private LiveChatHelper mLiveChatHelper;

    /**
     * Built together with mCarListAdapter and swipeRefreshLayout the first time the car list is
     * opened, then reused; until then all three are null, which is why the car-list observer
     * checks them.
     */
    private DialogPlus mCarListDialog;
    private CarListAdapter mCarListAdapter;
    private LiveSendNoticeDialog mSendNoticeDialog;

    private LiveMessageAdapter mLiveMsgAdapter;
    /**
     * True while the newest end of the chat (position 0) is in view; new messages then scroll into
     * sight instead of raising the counter.
     */
    private boolean autoScrollBottom = true;
    /**
     * Messages that arrived while the user was scrolled away; autoScroll2Bottom resets it to 0.
     */
    private int mNewMsgCount;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params come from the fragment container when
        // the returned root is attached.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.live_fragment_starting, null, false);
        initViewModel();
        return mBinding.getRoot();
    }

    private void initViewModel() {
        // Scoped to the activity, so it is the same instance the host activity sees; the car
        // dialog's view model is scoped to this fragment, the notice view model to the activity,
        // where the send-notice dialog takes it from.
        mViewModel = new ViewModelProvider(mActivity).get(LivePublishViewModel.class);
        mCarDialogViewModel = new ViewModelProvider(this).get(LiveCarDialogViewModel.class);
        mCarDialogViewModel.setLifecycle(this);
        // The room and scene ids are copied once, here, so they must already be set on the publish
        // view model when the view is created.
        mCarDialogViewModel.mLiveRoomId = mViewModel.mLiveRoomId;
        mCarDialogViewModel.mSceneId = mViewModel.mSceneId;
        mNoticeViewModel = new ViewModelProvider(mActivity).get(LiveSendNoticeViewModel.class);
        mNoticeViewModel.mSceneId = mViewModel.mSceneId;
        mNoticeViewModel.mLiveRoomId = mViewModel.mLiveRoomId;

        // Registering this fragment as presenter is what routes the layout's click bindings to
        // performUIClick.
        mBinding.setViewModel(mViewModel);
        mBinding.setMPresenter(this);

        // Each list load ends the pull-to-refresh spinner and feeds the adapter; loads that finish
        // before the dialog exists only update the LiveData, and realShowCarListDialog seeds the
        // adapter from getValue() later.
        mCarDialogViewModel.mCarList.observe(getViewLifecycleOwner(), carList -> {
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.setRefreshing(false);
            }
            if (mCarListAdapter != null) {
                mCarListAdapter.setSourceDataList(carList);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    private void initData() {
        // Title, viewer text and avatar start from the values the activity put on the shared view
        // model; the viewer count stays at zero until an enter or leave message calls
        // setUserCount.
        mViewModel.mRoomName.set(mViewModel.title);
        mViewModel.mUserCount.set("0 人在看");
        mViewModel.mAvatarUrl.set(mViewModel.avatar);
        // load avatar
        Picasso.get().load(mViewModel.avatar).placeholder(R.drawable.ic_live_avatar_placeholder)
                .error(R.drawable.ic_live_avatar_placeholder)
                .into(mBinding.ivAvatar);

        // The reverse layout puts position 0 at the bottom edge, so "scroll to position 0" means
        // "show the newest end"; addChatData and the scroll-bottom button rely on that.
        LinearLayoutManager llManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, true);
        mBinding.rlScreen.setLayoutManager(llManager);
        mLiveMsgAdapter = new LiveMessageAdapter();
        mBinding.rlScreen.setAdapter(mLiveMsgAdapter);

        mBinding.rlScreen.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // When scrolling stops, auto-scroll is turned back on only if position 0
                        // is visible, i.e. the user returned to the newest end; -1 means nothing
                        // is laid out, so the state is left as it is.
                        int firstPosition = llManager.findFirstVisibleItemPosition();
                        int lastPosition = llManager.findLastVisibleItemPosition();
                        if (firstPosition == -1
                                || lastPosition == -1) {
                            break;
                        }
                        if (firstPosition == 0) {
                            autoScroll2Bottom();
                        } else {
                            autoScrollBottom = false;
                        }
                        break;
                }
            }
        });

        /// set notice gravity
        mBinding.layoutNoticeTop.setNoticeGravity(Gravity.CENTER_HORIZONTAL);

        /// join room
        mViewModel.enterLiveRoom();

        // Buttons, then the chat helper, then the car list; the chat helper is created after
        // enterLiveRoom has been called on the view model.
        initButtons();
        initChatData();
        initCarList();
    }

    /**
     * Resets the follow state and hides the jump button but does not scroll; callers scroll
     * themselves first when they need to.
     */
    private void autoScroll2Bottom() {
        autoScrollBottom = true;
        mNewMsgCount = 0;
        mBinding.btnScrollBottom.setVisibility(View.GONE);
    }

    private void initButtons() {
        mBinding.ivLiveSwitchCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null unless the host is a LivePublishActivity, and in that case the tap does
                // nothing and is not tracked.
                PushStream stream = getPushStream();
                if (stream == null) {
                    return;
                }
                stream.switchCamera();
                // Each control reports its own click id to the tracking util after it acts.
                TrackingUtil.trackingClick("901577072749", PageType.LIVE_PUBLISH,
                        getClass().getSimpleName());
            }
        });
        mBinding.ivLiveShowCarSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarListDialog();
                TrackingUtil.trackingClick("901577072750", PageType.LIVE_PUBLISH,
                        getClass().getSimpleName());
            }
        });
        mBinding.ivLiveResumePause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePublishStatus(mBinding.ivLiveResumePause);
                TrackingUtil.trackingClick("901577072753", PageType.LIVE_PUBLISH,
                        getClass().getSimpleName());
            }
        });
        mBinding.ivLiveShutdownPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit path as the iv_close button in performUIClick; the confirmation lives
                // in the activity.
                if (mActivity instanceof LivePublishActivity) {
                    ((LivePublishActivity) mActivity).exitConfirm();
                }
                TrackingUtil.trackingClick("901577072754", PageType.LIVE_PUBLISH,
                        getClass().getSimpleName());
            }
        });
    }

    private void togglePublishStatus(ImageView ivLiveResumePause) {
        PushStream pushStream = getPushStream();
        if (pushStream == null) {
            return;
        }
        // The flag is flipped only after the stream call, and not at all when there is no stream,
        // so isStart keeps matching what the stream was last told.
        if (mViewModel.isStart.get()) {
            pushStream.pause();
        } else {
            pushStream.resume();
        }
        mViewModel.isStart.set(!mViewModel.isStart.get());
    }

    private void initChatData() {
        mLiveChatHelper = new LiveChatHelper(mActivity, mViewModel.mSceneId);
        // The callback gets a weak reference to this fragment instead of being an inner class, so
        // the helper cannot keep the fragment alive.
        mLiveChatHelper.setGZMsgCallBack(new MessageCallback(this));
    }

    private void initCarList() {
        // Starts a first load of the car list while the screen opens, so the dialog usually has
        // data by the time it is first shown.
        mCarDialogViewModel.loadCarList(false);
        mCarDialogViewModel.mTopCar.observe(getViewLifecycleOwner(), carModel -> {
            if (carModel == null) {
                return;
            }
            if ("".equals(mViewModel.mCardUrl.get())) {
                return;
            }
            // A pinned car from the view model fills the card with an empty URL, so tapping that
            // card opens nothing, because carPage returns null for empty text.
            updateCurrentCard(carModel.title, carModel.imgUrl, carModel.price, "");
        });

        // The base fragment's progress dialog covers the screen while a pin request runs.
        mCarDialogViewModel.mTopCarLoading.observe(getViewLifecycleOwner(), loading -> {
            if (loading) {
                showProgressDialog();
            } else {
                hideProgressDialog();
            }
        });
    }

    /**
     * Dispatches on message type: 18 goes to the start-play handler; 19 is applied only when
     * mIsAnchor is false; 1 and 2 update the viewer count, and 1 also shows a banner; 1002 carries
     * car and notice updates. Any other type is ignored.
     */
    private void handleCtrlMsg(ChatMsgEntity entity) {
        if (entity.getMsgType() == 18) {
            handleStartPlayCtrlMsg(entity.getContent());
        } else if (entity.getMsgType() == 19) {
            if (!mViewModel.mIsAnchor.get()) {
                // 仅对观众结束直播
                handleStopPlayCtrlMsg(entity.getContent());
            }
        } else if (entity.getMsgType() == 1
                || entity.getMsgType() == 2) {
            // 进出房间
            try {
                // Parsing and field access sit inside the try, so a malformed enter or leave
                // payload only prints a stack trace and leaves the count unchanged.
                EnterSceneBean bean = GsonUtil.getInstance()
                        .toBean(entity.getContent(), EnterSceneBean.class);
                Log.i(TAG, "receive user come or exit == " + bean.toString());
                mViewModel.setUserCount(bean.getUserCount());
                if (entity.getMsgType() == 1) {
                    // 进房间
                    mBinding.layoutNotice.setNotice(bean.getCtrlContent(), mBinding.layoutNotice.bgUserCome);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (entity.getMsgType() == 1002) {
            Log.i(TAG, "receive car msg == " + entity.getContent());
            // 车源通知
            LiveProtocol.BaseLiveMsg liveMsg = null;
            try {
                // A parse failure leaves liveMsg null, and the message is then dropped.
                liveMsg = JSON.parseObject(entity.getContent(), LiveProtocol.BaseLiveMsg.class);
            } catch (Exception ignore) {
            }
            if (liveMsg == null) {
                return;
            }
            // Messages for another scene are dropped; the long scene id is compared as text, e.g.
            // 42 must match the string "42".
            if (!String.valueOf(mViewModel.mSceneId).equals(liveMsg.mSceneId)) {
                return;
            }
            // Only these three channel ids are acted on; payloads from any other channel are
            // ignored.
            if (String.valueOf(3005).equals(liveMsg.mChannelId)
                    || String.valueOf(3003).equals(liveMsg.mChannelId)
                    || String.valueOf(9003).equals(liveMsg.mChannelId)) {
                switch (liveMsg.mScene) {
                    case "live_car":
                        // The same payload is parsed again with a generic type reference so that
                        // mExtras comes out as the typed car or notice body; scenes other than
                        // these two are ignored.
                        LiveProtocol.BaseLiveMsg<LiveProtocol.LiveImCarMsg> carMsg = JSON.parseObject(entity.getContent(),
                                new TypeReference<LiveProtocol.BaseLiveMsg<LiveProtocol.LiveImCarMsg>>() {});
                        handleCarMsg(carMsg);
                        break;
                    case "live_notice":
                        LiveProtocol.BaseLiveMsg<LiveProtocol.LiveImPromotionMsg> noticeMsg = JSON.parseObject(
                                entity.getContent(),
                                new TypeReference<LiveProtocol.BaseLiveMsg<LiveProtocol.LiveImPromotionMsg>>() {}
                        );
                        handleNoticeMsg(noticeMsg);
                        break;
                }
            }
        }
    }

    private void handleNoticeMsg(LiveProtocol.BaseLiveMsg<LiveProtocol.LiveImPromotionMsg> noticeMsg) {
        // A notice without extras is ignored; otherwise its text is shown in the top notice bar.
        LiveProtocol.LiveImPromotionMsg data = noticeMsg.mExtras;
        if (data == null) {
            return;
        }
        mBinding.layoutNoticeTop.setNotice(data.mContent, mBinding.layoutNotice.bgNotice);
    }

    private void handleStopPlayCtrlMsg(String content) {
        try {
            StopLiveBean bean = JSON.parseObject(content, StopLiveBean.class);
            if (bean == null) {
                return;
            }
            // Only the live time and viewer count are carried over; postValue hands the result to
            // observers of mStopLive on the main thread.
            StopLive liveBean = new StopLive();
            liveBean.setLiveTime(bean.getLiveTime());
            liveBean.setUserCount(bean.getUserCount());
            mViewModel.mStopLive.postValue(liveBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleStartPlayCtrlMsg(String content) {
        if (TextUtils.isEmpty(content)) {
            return;
        }
        try {
            StartLiveBean bean = JSON.parseObject(content, StartLiveBean.class);
            if (bean == null) {
                return;
            }
            bean.getPlayUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "top" changes the pinned card and reloads the list; "add" turns each car into one chat entry
     * of type 1003 with the car name as its text, added as one batch. Three cars while scrolled
     * away add 3 to the counter. Other actions are ignored.
     */
    private void handleCarMsg(LiveProtocol.BaseLiveMsg<LiveProtocol.LiveImCarMsg> carMsg) {
        LiveProtocol.LiveImCarMsg carMsgData = carMsg.mExtras;
        if (carMsgData == null) {
            return;
        }
        // 置顶
        if ("top".equals(carMsgData.mAction)) {
            updateTopCarAndList(carMsgData);
        } else if ("add".equals(carMsgData.mAction)) {
            if (carMsgData.cars == null || carMsgData.cars.isEmpty()) {
                return;
            }
            List<ChatMsgEntity> messages = new ArrayList<>();
            for (LiveProtocol.LiveImCarMsg data : carMsgData.cars) {
                ChatMsgEntity entity = new ChatMsgEntity();
                entity.setContent(data.mCarName);
                entity.setMsgType(1003);
                messages.add(entity);
            }
            addChatDataList(messages);
        }
    }

    private void updateTopCarAndList(LiveProtocol.LiveImCarMsg carMsgData) {
        /// update current card
        if (carMsgData.isOperateTop()) {
            updateCurrentCard(carMsgData.mCarName, carMsgData.mCarImg, carMsgData.mCarPrice, carMsgData.buildUrl());
        } else {
            String url = carMsgData.buildUrl();
            if (!TextUtils.isEmpty(url) && url.equals(mViewModel.mCardUrl.get())) {
                hideCurrentCard();
            }
        }
        /// refresh car list
        mCarDialogViewModel.loadCarList(false);
    }

    /**
     * Every card field is overwritten, so nothing from an earlier car remains; showCarCard is set
     * first so the card becomes visible with the new values.
     */
    private void updateCurrentCard(String carName, String carImg, String carDesc, String url) {
        mViewModel.showCarCard.set(true);
        mViewModel.mCardName.set(carName);
        mViewModel.mCardImg.set(carImg);
        mViewModel.mCardDesc.set(carDesc);
        mViewModel.mCardUrl.set(url);
    }

    private void hideCurrentCard() {
        mViewModel.showCarCard.set(false);
    }

    /**
     * When following, it jumps to the newest message; otherwise it counts the message and shows
     * the jump button with the count. Two single messages and then a batch of three read "5条新消息".
     */
    private void addChatData(ChatMsgEntity entity) {
        mLiveMsgAdapter.onNewMessage(entity);
        if (autoScrollBottom) {
            mBinding.rlScreen.scrollToPosition(0);
        } else {
            mNewMsgCount += 1;
            mViewModel.mNewMsgHint.set(mNewMsgCount + "条新消息");
            mBinding.btnScrollBottom.setVisibility(View.VISIBLE);
        }
    }

    private void addChatDataList(List<ChatMsgEntity> messages) {
        mLiveMsgAdapter.onNewMessage(messages);
        if (autoScrollBottom) {
            mBinding.rlScreen.scrollToPosition(0);
        } else {
            // The counter grows by the batch size rather than by one, so the hint matches the
            // number of hidden messages.
            mNewMsgCount += messages.size();
            mViewModel.mNewMsgHint.set(mNewMsgCount + "条新消息");
            mBinding.btnScrollBottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Target of the layout's click bindings, chosen by view id; ids not listed here do nothing.
     */
    public void performUIClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            if (mActivity instanceof LivePublishActivity) {
                ((LivePublishActivity) mActivity).exitConfirm();
            }
        } else if (viewId == R.id.iv_close_car) {
            mViewModel.showCarCard.set(false);
        } else if (viewId == R.id.layout_car_card) {
            // The card opens its current URL; an empty URL makes carPage return null, and the tap
            // does nothing.
            performCardClick(carPage(mViewModel.mCardUrl.get()));
        } else if (viewId == R.id.layout_quality) {
            if (getPushStream() == null) {
                return;
            }
            // Offers the other quality level: with the HD flag set it asks for 2, otherwise for 3;
            // the flag changes only when the dialog is confirmed.
            if (mViewModel.mIsQualityHd.get()) {
                showSwitchQualityDialog(2);
            } else {
                showSwitchQualityDialog(3);
            }
        } else if (viewId == R.id.tv_screen) {
            PushStream pushStream = getPushStream();
            if (pushStream == null) {
                return;
            }
            // Stopping needs no confirmation: the camera switch comes back, the capture stops, and
            // the push restarts. Starting first goes through a confirm dialog.
            if (mViewModel.mIsScreenRecording.get()) {
                mViewModel.mIsScreenRecording.set(false);
                mBinding.ivLiveSwitchCamera.setVisibility(View.VISIBLE);
                pushStream.stopScreenCapture();
                pushStream.restartPush();
            } else {
                showStartScreenCaptureDialog();
            }
        } else if (viewId == R.id.btn_scroll_bottom) {
            // Scrolls first, because autoScroll2Bottom only resets state.
            mBinding.rlScreen.scrollToPosition(0);
            autoScroll2Bottom();
        }
    }

    private void showStartScreenCaptureDialog() {
        ConfirmDialog.build(mContext)
                .setTitle("提示")
                .setMessage("开启录屏直播后，手机画面将直接实时同步至直播间，是否开启")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBinding.ivLiveSwitchCamera.setVisibility(View.GONE);
                        PushStream pushStream = getPushStream();
                        if (pushStream == null) {
                            return;
                        }
                        pushStream.startScreenCapture();
                        // The recording flag is set only after the capture has started, so a
                        // missing stream leaves it false.
                        mViewModel.mIsScreenRecording.set(true);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }


    private void showSwitchQualityDialog(int quality) {
        ConfirmDialog.build(mContext)
                .setTitle("提示")
                .setMessage(quality == 3
                        ? "确定切换至超清直播"
                        : "确定切换至高清直播")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PushStream pushStream = getPushStream();
                        if (pushStream == null) {
                            return;
                        }
                        pushStream.switchPublishQuality(quality);
                        // The flag becomes true only for quality 3, so the next tap on the quality
                        // control offers the opposite level.
                        mViewModel.mIsQualityHd.set(quality == 3);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void showCarListDialog() {
        // A load starts only if no list has arrived yet; the dialog opens at once either way, and
        // the list fills in through the mCarList observer.
        if (mCarDialogViewModel.mCarList.getValue() == null) {
            mCarDialogViewModel.loadCarList(false);
        }
        realShowCarListDialog();
    }

    private void realShowCarListDialog() {
        // The dialog, its adapter and its refresh listener are built once and reused by later
        // openings.
        if (mCarListDialog == null) {
            LiveDialogCarListBinding dialogBinding = DataBindingUtil.inflate(getLayoutInflater(),
                    R.layout.live_dialog_car_list, null, false);
            dialogBinding.setViewModel(mCarDialogViewModel);

            mCarListAdapter = new CarListAdapter(mContext);
            mCarListAdapter.setOnItemClickListener(new CarListAdapter.OnItemClickListener() {
                @Override
                public void onClick(View v, LiveCarItemViewModel viewModel) {
                    int viewId = v.getId();
                    LiveCarListModel.LiveCarModel carModel = viewModel.getSourceData();
                    if (viewId == R.id.layout_root) {
                        // Tapping a row opens the car's web page, whose URL is CAR_DETAIL_URL
                        // followed by the car id.
                        performCardClick(carPage(LiveProtocol.CAR_DETAIL_URL + carModel.carId));
                    } else if (viewId == R.id.tv_top) {
                        // The pin button asks the view model to pin this car; the visible result
                        // arrives later through mTopCar or a top message.
                        mCarDialogViewModel.strictlyTopClue(carModel);
                        TrackingUtil.trackingClick("901577072751",
                                PageType.LIVE_PUBLISH, getClass().getSimpleName());
                    }
                }
            });
            dialogBinding.rlCars.setLayoutManager(new LinearLayoutManager(mContext));
            dialogBinding.rlCars.setAdapter(mCarListAdapter);

            dialogBinding.srlCarList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mCarDialogViewModel.loadCarList(false);
                }
            });
            // Kept so that the mCarList observer can stop the spinner when a pull-to-refresh load
            // finishes.
            swipeRefreshLayout = dialogBinding.srlCarList;

            mCarListDialog = DialogPlus.newDialog(mContext)
                    .setCancelable(true)
                    .setGravity(Gravity.BOTTOM)
                    .setMargin(0, DisplayUtil.INSTANCE.dp2px(200.0F), 0, 0)
                    .setContentHolder(new ViewHolder(dialogBinding.getRoot()))
                    .setBackgroundColorResId(android.R.color.transparent)
                    .setOnClickListener((dialog, v) -> {
                        int viewId = v.getId();
                        if (viewId == R.id.iv_dialog_close) {
                            mCarListDialog.dismiss();
                        } else if (viewId == R.id.tv_add_car) {
                            showCarSelectListDialog();
                            TrackingUtil.trackingClick("901577072752",
                                    PageType.LIVE_PUBLISH, getClass().getSimpleName());
                        }
                    })
                    .create();
            // Seeds the new adapter with whatever list was loaded before it existed, because the
            // observer skipped those updates.
            mCarListAdapter.setSourceDataList(mCarDialogViewModel.mCarList.getValue());
        }
        // Shown only when not already visible, so each opening logs one page load.
        if (!mCarListDialog.isShowing()) {
            mCarListDialog.show();
            TrackingUtil.trackingLoad(PageType.LIVE_PUBLISH_CAR_LIST, getClass().getSimpleName());
        }
    }

    /**
     * A new selection dialog is built on every tap, with the scene id as an argument; showNow
     * commits it at once on the child fragment manager.
     */
    private void showCarSelectListDialog() {
        CarSelectFragment selectFragment = new CarSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("scene_id", mViewModel.mSceneId);
        selectFragment.setArguments(bundle);
        selectFragment.showNow(getChildFragmentManager(), "car_select_dialog");
    }

    private void showSendNoticeDialog() {
        if (mSendNoticeDialog == null) {
            mSendNoticeDialog = new LiveSendNoticeDialog(mActivity);
        }
        if (!mSendNoticeDialog.isShowing()) {
            mSendNoticeDialog.show();
        }
    }

    /**
     * The app's web page of a car (its URL); null without one.
     */
    @Nullable
    private Postcard carPage(String url) {
        // Empty text yields null, so both card and row taps do nothing without a URL; otherwise it
        // routes to the app's web view page with the URL as an extra.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return ARouter.getInstance().build("/app/webview").withString("url", url);
    }

    private void performCardClick(Postcard postcard) {
        if (postcard == null) {
            return;
        }
        // Below Android O, picture-in-picture is not available, so the user is warned and the page
        // opens from the context; from O onward the host activity enters picture-in-picture first
        // and the page opens from the activity with the given flags.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            ToastUtil.show("当前手机不支持画中画模式，建议不要离开直播间太久");
            postcard.navigation(mContext);
        } else {
            if (mActivity instanceof LivePublishActivity) {
                ((LivePublishActivity) mActivity).enterPicInPic();
            }
            postcard
                    .withFlags(335548416)
                    .navigation(mActivity);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding and destroying the chat helper here ties both to the view's
        // lifetime, while the fields built for the dialog remain on the fragment.
        mBinding = null;
        if (mLiveChatHelper != null) {
            mLiveChatHelper.destroy();
            mLiveChatHelper = null;
        }
    }

    /**
     * Reached when a CarSelectedEvent is delivered through EventBus; an empty or missing selection
     * is ignored, and otherwise the chosen ids are sent to be added to the scene.
     */
    @Subscribe
    public void onSelectCar(CarSelectedEvent event) {
        if (event.mSelectClueIds == null || event.mSelectClueIds.isEmpty()) {
            return;
        }
        mCarDialogViewModel.postAddSceneCar(event.mSelectClueIds);
    }

    @Nullable
    private PushStream getPushStream() {
        if (mActivity instanceof LivePublishActivity) {
            return ((LivePublishActivity) mActivity).getPushStream();
        }
        return null;
    }

    /**
     * 消息回调接口
     */
    private static class MessageCallback implements GZMsgCallBack {

        /**
         * Held weakly so that the chat helper does not keep the fragment alive; each callback
         * returns early once it has been collected.
         */
        WeakReference<LiveStartingFragment> mReference;

        public MessageCallback(LiveStartingFragment fragment) {
            mReference = new WeakReference<>(fragment);
        }

        @Override
        public void receiveMsgList(List<ChatMsgEntity> list) {
            LiveStartingFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            // Messages are dropped once the activity is gone or finishing; otherwise the work goes
            // to the UI thread, because the handlers touch views.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                Log.i(TAG, "receiveMsgList getActivity() == null || getActivity().isDestroyed() || " +
                        "getActivity().isFinishing()");
                return;
            }
            fragment.getActivity().runOnUiThread(() -> {
                fragment.addChatDataList(list);
            });
        }

        @Override
        public void receiveOneMsg(ChatMsgEntity content) {
            LiveStartingFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            // Same guard as receiveMsgList, for a single chat message.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                Log.i(TAG, "receiveMsgList getActivity() == null || getActivity().isDestroyed() || " +
                        "getActivity().isFinishing()");
                return;
            }
            fragment.getActivity().runOnUiThread(() -> {
                fragment.addChatData(content);
            });
        }

        @Override
        public void receiveCtrlMsg(ChatMsgEntity content) {
            LiveStartingFragment fragment = mReference.get();
            if (fragment == null) {
                return;
            }
            // Control messages are dispatched on the UI thread as well, since handleCtrlMsg
            // updates the binding and view model fields directly.
            if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
                Log.i(TAG, "receiveCtrlMsg getActivity() == null || getActivity().isDestroyed() || " +
                        "getActivity().isFinishing()");
                return;
            }
            fragment.getActivity().runOnUiThread(() -> fragment.handleCtrlMsg(content));
        }

        @Override
        public void sendMsgFail(int code, String msg) {

        }

        @Override
        public void sendMsgSuccess(ChatMsgEntity content) {

        }
    }
}
