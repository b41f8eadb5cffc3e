/*
 * Dialog fragment base that owns its own ProgressDialog for the attached period and exposes an
 * RxLifecycle transformer ending at ON_DESTROY. The progress dialog is built in onAttach and
 * dismissed and dropped in onDetach. The show and hide methods act only while that dialog exists
 * and the host activity is not finishing.
 */
package com.cylavik.live.fragment;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Lifecycle;

import com.cylavik.chehaomai.andr.base.net.RXLifeCycleInterface;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.LifecycleTransformer;

public abstract class BaseProgressDialogFragment extends DialogFragment implements RXLifeCycleInterface {

    private ProgressDialog mProgressDialog;

    private LifecycleProvider<Lifecycle.Event> provider;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Touching outside never cancels it; cancelling with back is set on each show call.
        mProgressDialog = new ProgressDialog(this.getContext());
        mProgressDialog.setCanceledOnTouchOutside(false);
        provider = AndroidLifecycle.createLifecycleProvider(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = null;
    }

    public void showProgressDialog() {
        showProgressDialog("加载中...");
    }

    public void showProgressDialog(String title,  boolean cancelable) {
        // Showing also requires this fragment's own dialog, so a call while getDialog() is null
        // does nothing.
        if (mProgressDialog != null && getDialog() != null && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.setMessage(title);
            mProgressDialog.setCancelable(cancelable);
            mProgressDialog.show();
        }
    }

    public void showProgressDialog(String title) {
        // The one-argument and no-argument forms both default to a cancelable dialog.
        showProgressDialog(title,true);
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public <T> LifecycleTransformer<T> bindUntil() {
        return provider.bindUntilEvent(Lifecycle.Event.ON_DESTROY);
    }
}
