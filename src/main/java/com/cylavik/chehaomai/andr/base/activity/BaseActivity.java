/*
 * Base activity that owns one progress dialog and an RxLifecycle provider for its subclasses.
 * onCreate builds both, and later show and hide calls reuse the same dialog instance. onDestroy
 * dismisses the dialog and drops it, so a show or hide that arrives afterwards does nothing.
 * bindUntil hands out a transformer tied to this activity's ON_DESTROY event.
 */
package com.cylavik.chehaomai.andr.base.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.cylavik.chehaomai.andr.base.net.RXLifeCycleInterface;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

public class BaseActivity extends AppCompatActivity implements RXLifeCycleInterface {
    private ProgressDialog mProgressDialog;
    private LifecycleProvider<Lifecycle.Event> provider;
    protected Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The provider observes this activity's lifecycle and must exist before bindUntil is
        // called, so it is created right after super.onCreate.
        provider = AndroidLifecycle.createLifecycleProvider(this);
        // 去掉默认的窗口背景
        getWindow().setBackgroundDrawable(null);
        mContext = this;
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        // Null means onDestroy has already run, and a finishing activity is skipped as well, so no
        // dialog is shown on a closing window.
        if (mProgressDialog == null || isFinishing()) {
            return;
        }
        mProgressDialog.setMessage(msg);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public void showProgressDialog(String msg) {
        showProgressDialog(msg, true);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }


    @Override
    public <T> LifecycleTransformer<T> bindUntil() {
        // Streams composed with this transformer are ended when ON_DESTROY fires.
        return provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }
}
