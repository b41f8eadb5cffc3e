/*
 * Base fragment that must be hosted by a BaseActivity. It holds that activity between onAttach and
 * onDetach and passes progress-dialog calls to it only while it is attached and not finishing. It
 * implements RXLifeCycleInterface with a lifecycle provider created on attach, so Rx streams
 * composed with bindUntil are disposed when the fragment reaches ON_DESTROY.
 */
package com.cylavik.chehaomai.andr.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.cylavik.chehaomai.andr.base.activity.BaseActivity;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleInterface;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 基类 Fragment
 */
public abstract class BaseFragment extends Fragment implements RXLifeCycleInterface {
    /** 当前 Activity 对象 */
    protected BaseActivity mActivity;

    protected Context mContext;

    private LifecycleProvider<Lifecycle.Event> provider;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host is rejected with IllegalArgumentException before the lifecycle provider
        // below is created.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            mContext = context;
        }else {
            throw new IllegalArgumentException("BaseFragment must be used in BaseActivity.");
        }
        provider = AndroidLifecycle.createLifecycleProvider(this);
    }

    @Override
    public void onDetach() {
        // Cleared so that the progress-dialog methods become no-ops after detach instead of
        // touching a stale activity.
        mActivity = null;
        mContext = null;
        super.onDetach();
    }

    public void showProgressDialog() {
        if (mActivity != null && !mActivity.isFinishing()){
            mActivity.showProgressDialog();
        }
    }

    public void showProgressDialog(String value) {
        showProgressDialog(value, true);
    }

    public void showProgressDialog(String str, boolean cancelable) {
        if (mActivity != null && !mActivity.isFinishing()){
            mActivity.showProgressDialog(str, cancelable);
        }
    }

    public void hideProgressDialog() {
        if (mActivity != null && !mActivity.isFinishing()){
            mActivity.hideProgressDialog();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntil() {
        // provider is assigned only in onAttach, so this must not be called before the fragment
        // has been attached.
        return provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }
}
