/*
 * Activity base that creates and attaches a presenter before BaseActivity sets the content view.
 * It binds ButterKnife views once that view exists, then calls renderViewTree. onDestroy undoes
 * these steps in reverse before BaseActivity unregisters. It also owns one lazily created progress
 * dialog.
 */
package com.cylavik.im.ui.base.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cylavik.im.ui.base.BaseActivity;
import com.cylavik.im.ui.base.IBasePresenter;
import com.cylavik.im.ui.base.widget.GGDialog;

public abstract class SuperiorActivity<T extends IBasePresenter> extends BaseActivity implements Init<T> {

    public T mPresenter;
    private Unbinder mUnBinder;
    protected ProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        super.onCreate(savedInstanceState);
        // Binding needs the content view, so it must follow super.onCreate; renderViewTree runs
        // afterwards so that bound fields are already set.
        mUnBinder = ButterKnife.bind(this);
        renderViewTree();
    }

    @Override
    protected void onDestroy() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mUnBinder.unbind();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    public void showProgressDialog(boolean cancelable) {
        if (isFinishing()) {
            return;
        }

        if (mDialog == null) {
            // Created only once; later calls reuse it, so the cancelable value of the first call
            // stays in effect.
            mDialog = GGDialog.creatProgressDialog(this, cancelable);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (isFinishing()) {
            return;
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    @Override
    public abstract T createPresenter();

}
