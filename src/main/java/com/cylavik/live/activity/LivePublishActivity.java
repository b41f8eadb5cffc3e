/*
 * Runs the anchor side of a live broadcast. onCreate reads the room id, scene id, avatar and title
 * from the launching Intent and copies them into a LivePublishViewModel. It then adds a
 * LiveStartingFragment as the control overlay and, when isAnchor is 1, creates a lifecycle-bound
 * PushStream and starts pushing. Ending the broadcast goes through exitConfirm and realExit, and
 * the view model's LiveData answers come back to performStopLive or to dialogs that close the
 * activity. EventBus publish errors open retry or exit dialogs, and picture-in-picture hides the
 * overlay through hideControl.
 */
package com.cylavik.live.activity;

import android.app.PictureInPictureParams;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.base.util.statistic.PageType;
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil;
import com.cylavik.im.model.remote.bean.StopLive;
import com.cylavik.live.R;
import com.cylavik.live.event.LivePublishErrorEvent;
import com.cylavik.live.event.LivePublishNetErrorEvent;
import com.cylavik.live.event.LivingStateEvent;
import com.cylavik.live.fragment.LiveStartingFragment;
import com.cylavik.live.mvvm.viewmodel.LivePublishViewModel;
import com.cylavik.live.stream.PushStream;
import com.cylavik.live.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under this path so other modules can open the screen without a class
 * reference.
 */
@Route(path = "/live/pushing")
public class LivePublishActivity extends LivePIPBaseActivity {

    private FrameLayout mContainerVideo;
    /**
     * Filled from the "groupId" extra and 0 when the extra is absent; the same applies to mSceneId
     * with "sceneId".
     */
    public long mLiveRoomId;
    public long mSceneId;
    public String avatar;
    public String title;

    /**
     * 1 means this screen publishes: it creates the push stream and realExit stops the room. Any
     * other value skips stream setup, and exiting leaves the room and finishes at once.
     */
    public int isAnchor = 1;

    private LivePublishViewModel mLivePublishViewModel;
    private PushStream mPushStream;

    /**
     * Returns null whenever initPushStream has not run, which is the case for any isAnchor other
     * than 1.
     */
    public PushStream getPushStream() {
        return mPushStream;
    }

    /**
     * Kept so hideControl and showControl can toggle the overlay; they return early while it is
     * null.
     */
    private LiveStartingFragment mStartingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras must be read before initViewModel, which copies these fields into the view
        // model.
        mLiveRoomId = getIntent().getLongExtra("groupId", 0);
        mSceneId = getIntent().getLongExtra("sceneId", 0);
        avatar = getIntent().getStringExtra("avatar");
        title = getIntent().getStringExtra("title");

        setContentView(R.layout.live_activity_publish);

        Window window = getWindow();

        // Fullscreen plus keep-screen-on on the video container keeps the display awake for the
        // whole broadcast.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContainerVideo = findViewById(R.id.fl_video);
        mContainerVideo.setKeepScreenOn(true);

        initViewModel();

        // commitNow attaches the overlay synchronously, so it is in place before the push stream
        // is created and started below.
        mStartingFragment = new LiveStartingFragment();

        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_content, mStartingFragment)
                .commitNow();

        // The order matters: createLiveRoom runs inside initPushStream before startLive pushes to
        // it.
        if (isAnchor == 1) {
            initPushStream();
            startLive();
        }

        // Paired with the false event in onDestroy, so subscribers can track whether a broadcast
        // screen exists.
        EventBus.getDefault().post(new LivingStateEvent(true));
        TrackingUtil.trackingLoad(PageType.LIVE_PUBLISH, this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new LivingStateEvent(false));
    }

    /**
     * The view model is scoped to this activity, and its fields are overwritten from the extras on
     * every onCreate. All three observers are bound to this lifecycle, so they stop delivering
     * once the activity is destroyed.
     */
    private void initViewModel() {
        mLivePublishViewModel = new ViewModelProvider(this).get(LivePublishViewModel.class);
        mLivePublishViewModel.mSceneId = mSceneId;
        mLivePublishViewModel.mLiveRoomId = mLiveRoomId;
        mLivePublishViewModel.avatar = avatar;
        mLivePublishViewModel.title = title;
        mLivePublishViewModel.mIsAnchor.set(isAnchor == 1);

        mLivePublishViewModel.mStopLive.observe(this, this::performStopLive);

        // A failed stop shows the server message and closes the screen without setting a result.
        mLivePublishViewModel.mStopErrorMsg.observe(this, s -> {
            ToastUtil.show(s);
            finish();
        });

        // The message value is ignored; the same fixed dialog is shown every time.
        mLivePublishViewModel.mAuthErrorMsg.observe(this, s -> showErrorRetryAuthDialog());
    }

    /**
     * The application context keeps the stream from holding this activity. Adding it as a
     * lifecycle observer lets it react to this activity's lifecycle events on its own.
     */
    private void initPushStream() {
        mPushStream = new PushStream(getApplicationContext(), mContainerVideo, mSceneId, mLiveRoomId);
        getLifecycle().addObserver(mPushStream);
        mPushStream.createLiveRoom();
    }

    /**
     * A non-null result returns RESULT_OK with an empty Intent to the caller. A null result offers
     * a dialog whose only button finishes anyway, without RESULT_OK.
     */
    private void performStopLive(StopLive stopLive) {
        if (stopLive != null) {
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            showErrorDialog("退出直播失败，是否直接退出");
        }
    }

    /**
     * Only the positive button proceeds to realExit; the negative button has no listener, so it
     * simply dismisses.
     */
    public void exitConfirm() {
        ConfirmDialog.build(this)
                .setTitle("提示")
                .setMessage("是否结束本场直播？")
                .setPositiveButton(
                        "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                realExit();
                            }
                        })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Back presses are swallowed, so the screen closes only through exitConfirm, finish calls in
     * the dialogs, or a successful stop.
     */
    @Override
    public void onBackPressed() {
        // default do nothing
    }

    /**
     * For the anchor, finishing is deferred until mStopLive or mStopErrorMsg delivers. Other roles
     * leave the room and finish immediately.
     */
    private void realExit() {
        if (isAnchor == 1) {
            mLivePublishViewModel.stopLiveRoomWithGroupId();
        } else {
            mLivePublishViewModel.leaveRoom();
            finish();
        }
    }

    private void startLive() {
        mPushStream.startLive();
    }

    /**
     * Delivered on the main thread, so the dialog can be built directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishError(LivePublishErrorEvent errorEvent) {
        if (errorEvent != null) {
            showErrorDialog(errorEvent.errorMessage);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishNetError(LivePublishNetErrorEvent errorEvent) {
        if (errorEvent != null) {
            showErrorRetryPushDialog();
        }
    }

    /**
     * Single-button dialog: confirming always finishes the activity.
     */
    private void showErrorDialog(String msg) {
        ConfirmDialog.build(this)
                .setTitle("提示")
                .setMessage(msg)
                .setPositiveButton(
                        "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        })
                .show();
    }

    /**
     * Confirm restarts the push and marks the view model as started again; when no stream exists,
     * confirm does nothing further. Cancel ends the activity.
     */
    private void showErrorRetryPushDialog() {
        ConfirmDialog.build(this)
                .setTitle("提示")
                .setMessage("推流失败，是否重试")
                .setPositiveButton(
                        "确认",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (mPushStream != null) {
                                    mPushStream.restartPush();
                                    mLivePublishViewModel.isStart.set(true);
                                }
                            }
                        })
                .setNegativeButton(
                        "取消",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }
                )
                .show();
    }

    /**
     * Both buttons finish the activity, so the dialog only delays closing until the user taps one.
     */
    private void showErrorRetryAuthDialog() {
        ConfirmDialog.build(this)
                .setTitle("提示")
                .setMessage("链接失败，是否重试")
                .setPositiveButton(
                        "确认", (dialog, which) -> finish())
                .setNegativeButton(
                        "取消", (dialog, which) -> finish()
                )
                .show();
    }

    /**
     * Leaving the foreground while in picture-in-picture brings the full task back. Any exception
     * from that is printed rather than allowed to crash onStop.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            exitPicInPic();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * No-op below API 26, where PictureInPictureParams does not exist. The overlay is hidden first
     * so only video shows in the 9:16 portrait window.
     */
    public void enterPicInPic() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        hideControl();
        PictureInPictureParams.Builder params = new PictureInPictureParams.Builder();
        Rational aspectRatio = new Rational(9, 16);
        params.setAspectRatio(aspectRatio);
        enterPictureInPictureMode(params.build());
        isInPipMode = true;
    }

    /**
     * Acts only when the flag is set. The task is sent back and this same Intent is relaunched
     * with REORDER_TO_FRONT, which brings the existing instance forward; setFlags replaces any
     * flags the Intent already had.
     */
    public void exitPicInPic() {
        if (isInPipMode) {
            moveTaskToBack(false);
            startActivity(getIntent().setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
            isInPipMode = false;
        }
    }

    /**
     * commitAllowingStateLoss avoids an exception when this runs after the state has been saved,
     * as can happen around picture-in-picture transitions.
     */
    @Override
    protected void hideControl() {
        if (mStartingFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().hide(mStartingFragment).commitAllowingStateLoss();
    }

    @Override
    protected void showControl() {
        if (mStartingFragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction().show(mStartingFragment).commitAllowingStateLoss();
    }
}
