package com.cylavik.live.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import com.cylavik.chehaomai.andr.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of a live screen that can shrink into picture-in-picture: the controls are hidden while in it and shown
 * again when it grows back (isInPipMode tells which). The screen is registered with EventBus while it exists, for
 * its own @Subscribe handlers.
 */
public abstract class LivePIPBaseActivity extends BaseActivity {

    protected boolean isInPipMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        isInPipMode = isInPictureInPictureMode;
        if (isInPictureInPictureMode) {
            hideControl();
        } else {
            showControl();
        }
    }

    protected abstract void hideControl();

    protected abstract void showControl();
}
