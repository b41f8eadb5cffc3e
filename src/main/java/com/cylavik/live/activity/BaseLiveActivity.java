package com.cylavik.live.activity;

import com.cylavik.chehaomai.andr.base.activity.BaseActivity;

/**
 * Base of the live module's plain screens: the app's BaseActivity, so the live fragments (which need it for their
 * progress dialogs) can be shown in them.
 */
public class BaseLiveActivity extends BaseActivity {
}
