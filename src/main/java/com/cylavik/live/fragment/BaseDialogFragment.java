/*
 * Base dialog fragment that, once attached, keeps its host BaseActivity and context, forwards
 * progress-dialog calls to that activity, and supplies an RxLifecycle transformer ending at
 * ON_DESTROY. The activity and context references are cleared in onDetach, so the progress calls
 * do nothing outside the attached period.
 */
package com.cylavik.live.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.cylavik.chehaomai.andr.base.activity.BaseActivity;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleInterface;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

public abstract class BaseDialogFragment extends DialogFragment implements RXLifeCycleInterface {

    protected BaseActivity mActivity;
    public Context mContext;
    /**
     * 关注Fragment生命周期
     */
    private LifecycleProvider<Lifecycle.Event> provider;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Any other host fails fast here, because the progress methods call into BaseActivity.
        if (!(context instanceof BaseActivity)) {
            throw new IllegalArgumentException("BaseFragment must be used in BaseActivity.");
        }
        mActivity = (BaseActivity) context;
        mContext = context;
        // Created on each attach and used by bindUntil, so bindUntil needs onAttach to have run
        // first.
        provider = AndroidLifecycle.createLifecycleProvider(this);
    }

    @Override
    public void onDetach() {
        mActivity = null;
        mContext = null;
        super.onDetach();
    }

    public void showProgressDialog() {
        // Skips when detached or when the activity is finishing.
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showProgressDialog();
        }
    }

    public void showProgressDialog(String title) {
        showProgressDialog(title, true);
    }

    public void showProgressDialog(String title, boolean cancelable) {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.showProgressDialog(title, cancelable);
        }
    }

    public void hideProgressDialog() {
        if (mActivity != null && !mActivity.isFinishing()) {
            mActivity.hideProgressDialog();
        }
    }


    @Override
    public <T> LifecycleTransformer<T> bindUntil() {
        return provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }
}
