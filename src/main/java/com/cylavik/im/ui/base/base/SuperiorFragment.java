/*
 * Fragment base that wraps each subclass layout in a shared frame holding a navigation bar, a
 * loading layout and a no-data layout, unless isEmptyFragment opts out. onCreateView creates or
 * reuses the presenter and attaches it, lets BaseFragment obtain the view through
 * getLayoutResource, and binds ButterKnife to that view. onViewCreated then calls renderViewTree,
 * and onDestroyView unbinds and detaches. Progress dialog, toast and title bar helpers act on the
 * host activity and the navigation bar.
 */
package com.cylavik.im.ui.base.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cylavik.im.ui.R;
import com.cylavik.im.ui.base.BaseFragment;
import com.cylavik.im.ui.base.IBasePresenter;
import com.cylavik.im.ui.base.systembar.SystemBarStyleCompat;
import com.cylavik.im.ui.base.util.ToastUtils;
import com.cylavik.im.ui.base.widget.GGDialog;
import com.cylavik.im.ui.base.widget.LoadingLayout;
import com.cylavik.im.ui.base.widget.NavigationBar;
import com.cylavik.im.ui.base.widget.NoDataLayout;

public abstract class SuperiorFragment<T extends IBasePresenter> extends BaseFragment {

    protected T mPresenter;
    protected View mCurView;
    private Unbinder mUnBinder;
    protected ProgressDialog mDialog;
    public NavigationBar mNavBar;
    public LoadingLayout loadingLayout;
    public NoDataLayout noDataLayout;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter survives onDestroyView, so a recreated view reattaches the same instance
        // instead of creating a new one.
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds against the view BaseFragment returned, which is the wrapping frame when one is
        // used, so subclass views inside it are found.
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected Object getLayoutResource() {
        // The built view is cached, so a later onCreateView returns the same tree instead of
        // inflating again.
        if (mCurView == null) {
            boolean isEmputyFrgmnt = isEmptyFragment();
            if (!isEmputyFrgmnt) {
                // Needs mContext, which BaseFragment sets in onAttach, so this works only after
                // the fragment is attached.
                mRootView = LayoutInflater.from(mContext).inflate(R.layout.fragment_base, null);
                mNavBar = (NavigationBar) mRootView.findViewById(R.id.navigation_bar);
                mNavBar.setOnCloseListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closePage();
                    }
                });
                mNavBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeBtnLeftEvent();
                    }
                });
                mNavBar.setOnRightBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        executeBtnRightEvent();
                    }
                });
                loadingLayout = (LoadingLayout) mRootView.findViewById(R.id.loading_layout);
                noDataLayout = (NoDataLayout) mRootView.findViewById(R.id.nodata_layout);

                //不支持浅色状态栏时隐藏导航栏中的状态栏区域
                if (!SystemBarStyleCompat.isSupportLightStatusBar()) {
                    mNavBar.showSystemBar(false);
                }
            }
            // When the frame was just built, inflating into it attaches the subclass layout and
            // returns the frame itself. When isEmptyFragment returns true, mRootView is normally
            // still null on this first call, so the subclass layout itself is returned.
            mCurView = LayoutInflater.from(mContext).inflate(getFragmentView(), (ViewGroup) mRootView);
        }
        return mCurView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        renderViewTree();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here rather than in onDestroy matches the binding that onCreateView makes for
        // each new view.
        mUnBinder.unbind();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract int getFragmentView();

    //如果是空白事物界面，就设置为true,避免加载没有必要的布局
    protected boolean isEmptyFragment() {
        return false;
    }

    public void showProgressDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog == null) {
            // Created once and then reused, so later calls keep the cancelable setting of the
            // first call.
            mDialog = GGDialog.creatProgressDialog(getActivity(), true);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void showProgressDialog(boolean cancelable) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog == null) {
            mDialog = GGDialog.creatProgressDialog(getActivity(), cancelable);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void showProgressDialog(boolean cancelable, String message) {
        // An empty message shows nothing, and a dialog that already exists is shown with its
        // earlier message.
        if (getActivity() == null || getActivity().isFinishing() || TextUtils.isEmpty(message)) {
            return;
        }
        if (mDialog == null) {
            mDialog = GGDialog.creatProgressDialog(getActivity(), cancelable, message);
        }
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismissProgressDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public void showToast(Context context, int strId) {
        ToastUtils.displayToast(context, Integer.valueOf(strId));
    }

    public void showToast(Context context, String string) {
        ToastUtils.displayToast(context, string);
    }

    protected void showTitleBar() {
        // Passes an empty title and empty right text with the back and user icons; the
        // four-argument overload then sends null as the left close text.
        showTitleBar("", "", R.drawable.back, R.drawable.ic_single_chat_user);
    }

    protected void showTitleBar(String leftCloseBtnText, String titleText, String rightBtnText, @DrawableRes int leftBtnBackground, @DrawableRes int rightBtnBackground) {
        // Without a frame, mNavBar stays null and the call is skipped.
        if (mNavBar != null) {
            mNavBar.showTitleBar(leftCloseBtnText, titleText, rightBtnText, leftBtnBackground, rightBtnBackground);
        }
    }

    public void hideNavigationBar() {
        mNavBar.setVisibility(View.GONE);
    }

    protected void showTitleBar(String titleText, String rightBtnText, @DrawableRes int leftBtnBackground, @DrawableRes int rightBtnBackground) {
        showTitleBar(null, titleText, rightBtnText, leftBtnBackground, rightBtnBackground);
    }

    /**
     * Called from the navigation bar's left button listener; executeBtnRightEvent is its
     * right-button counterpart.
     */
    protected void executeBtnLeftEvent() {}

    protected void executeBtnRightEvent() {}

    protected void executeTvLeftEvent() {}

    public abstract T createPresenter();

    protected void closePage() {
        // Finishes the host activity and applies the exit animation pair.
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.exit_in, R.anim.exit_out);
    }

    protected String getLogTag() {
        return getClass().getSimpleName();
    }

}
