/*
 * Entry screen that starts IM login through LiveConfig.initMars with a callback. Once
 * authentication succeeds, it adds a SceneListFragment into fragment_content. The register
 * callbacks show toasts directly, while the auth callbacks hop to the UI thread with runOnUiThread
 * before touching views.
 */
package com.cylavik.live.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.live.R;
import com.cylavik.live.fragment.SceneListFragment;
import com.cylavik.live.util.LiveConfig;

public class LiveVideoActivity extends BaseLiveActivity {

    /**
     * Nulled in onDestroy; this clears only the activity's own reference.
     */
    private LiveConfig.IMRegisterCallback callback = new LiveConfig.IMRegisterCallback() {
        @Override
        public void onRegisterSuccess() {
            ToastUtil.show("登录成功");
        }

        @Override
        public void onRegisterFail() {
            ToastUtil.show("登录失败");
        }

        @Override
        public void onAuthSuccess() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("认证成功");

                    // Each successful authentication adds another SceneListFragment instance on
                    // top of any earlier one.
                    showSceneListFragment();
                }
            });
        }

        @Override
        public void onAuthFail(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("认证失败");
                }
            });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_live_video);
        LiveConfig.initMars(getApplicationContext(), callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callback = null;
    }

    /**
     * commitAllowingStateLoss lets the add go through even if the auth result arrives after the
     * activity's state has been saved.
     */
    private void showSceneListFragment() {
        SceneListFragment listFragment = SceneListFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragment_content, listFragment);
        ft.commitAllowingStateLoss();
    }
}
