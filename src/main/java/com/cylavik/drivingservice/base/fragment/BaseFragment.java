/*
 * Base fragment that must be hosted by a BaseActivity. onAttach stores the activity and context or
 * throws, and the progress dialog calls forward to that activity while it is attached and not
 * finishing. onDetach clears both references, which turns every dialog call into a no-op. Each
 * fragment gets its own lifecycle provider, so bindUntil ends streams on the fragment's
 * ON_DESTROY, not the activity's.
 */
package com.cylavik.drivingservice.base.fragment;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.net.RXLifeCycleInterface;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

public abstract class BaseFragment extends Fragment implements RXLifeCycleInterface {
    private LifecycleProvider<Lifecycle.Event> provider;

    protected Context mContext;
    protected BaseActivity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
            this.mContext = context;
        } else {
            // Any other host is rejected at attach time, because the dialog methods call into the
            // BaseActivity.
            throw new IllegalArgumentException("BaseFragment must be used in BaseActivity.");
        }

        // provider stays null until this line, so bindUntil must only be called after onAttach.
        provider = AndroidLifecycle.createLifecycleProvider(this);

    }

    public void showProgressDialog() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mActivity.showProgressDialog();
    }

    public void showProgressDialog(String msg) {
        this.showProgressDialog(msg, true);
    }

    public void showProgressDialog(String msg, boolean cancelable) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showProgressDialog(msg, cancelable);
        }
    }

    public void hideProgressDialog() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideProgressDialog();
        }
    }

    @Override
    public void onDetach() {
        // Cleared so the fragment keeps no reference to a detached activity; dialog calls after
        // this point return without effect.
        mActivity = null;
        mContext = null;
        super.onDetach();
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntil() {
        return provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }
}
