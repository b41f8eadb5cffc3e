/*
 * Base fragment that captures its host activity on attach and builds its root view from
 * getLayoutResource, keeping it in mRootView. The IBaseView callbacks are no-ops that subclasses
 * may override.
 */
package com.cylavik.im.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements IBaseView {

    protected View mRootView;
    protected Activity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Activity activity) {
        // Stored before super.onAttach so that mContext is ready when getLayoutResource runs
        // inside onCreateView.
        mActivity = activity;
        mContext = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = getContentView(inflater);
        return mRootView;
    }

    private View getContentView(LayoutInflater inflater) {
        // Same contract as BaseActivity: a View is returned unchanged, an Integer is inflated
        // without a parent, and anything else throws IllegalArgumentException.
        Object resource = getLayoutResource();
        if (resource instanceof View) {
            return (View) resource;
        } else if (resource instanceof Integer) {
            return inflater.inflate((int) resource, null);
        } else {
            throw new IllegalArgumentException(
                "Layout resource type is illegal!");
        }
    }

    @Override
    public void showLoading(boolean cancelable, boolean retry) {

    }

    @Override
    public void showError(String msg, boolean retry) {

    }

    @Override
    public void finishLoading() {

    }

    @Override
    public void retryLoading() {

    }

    /**
     * Fragment的布局文件ID或布局View
     */
    protected abstract Object getLayoutResource();

    /**
     * 初始化视图树
     */
    protected abstract void renderViewTree();

}
