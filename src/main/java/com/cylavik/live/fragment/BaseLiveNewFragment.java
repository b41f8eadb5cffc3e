/*
 * Lazy-loading base fragment that calls onLazyLoad once a fragment is shown and its parent allows
 * it, under two switching schemes: ViewPager visibility hints and FragmentManager show/hide. Each
 * path checks its own flags, marks the data as loaded, then pushes the same check down to child
 * fragments of this type, so nested pages load after their parent. While the view exists the
 * fragment is registered on EventBus, and a DataChangedEvent calls onDataChanged on the main
 * thread. When isNeedReload returns true, every qualifying visibility change reloads.
 */
package com.cylavik.live.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cylavik.chehaomai.andr.base.fragment.BaseFragment;
import com.cylavik.live.event.DataChangedEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseLiveNewFragment extends BaseFragment {

    private boolean mIsViewCreated;
    private boolean mIsVisibleToUser;

    /**
     * 标志当前的Fragment是否随着ViewPager的切换处于加载过数据状态
     */
    private boolean mIsDataLoaded;

    /**
     * 标志当前的Fragment是否处于被隐藏状态
     */
    private boolean mIsHidden = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
        mIsVisibleToUser = isVisibleToUser;
        // Hints may arrive before the view exists; the load then waits until onActivityCreated
        // retries with mIsViewCreated set.
        tryLoadDataInViewPager();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This registration pairs with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        mIsViewCreated = true;
        tryLoadDataInViewPager();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsHidden = hidden;
        if (!hidden) {
            onVisible();
            // Only unhiding tries a load; hiding never undoes one already made.
            tryLoadDataInManager();
        } else {
            onInvisible();
        }
    }

    private void tryLoadDataInViewPager() {
        if (shouldLoadInViewPager()) {
            onLazyLoad();
            mIsDataLoaded = true;
            dispatchParentVisibleState();
        }
    }

    /**
     * Example: a child page made visible while its ViewPager parent's hint is false stays unloaded
     * until the parent loads and dispatches to it.
     */
    private boolean shouldLoadInViewPager() {
        return mIsViewCreated
                && mIsVisibleToUser
                && isParentVisibleInViewPager()
                && (isNeedReload() || !mIsDataLoaded);
    }

    private boolean isParentVisibleInViewPager() {
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            return true;
        } else if (fragment instanceof BaseLiveNewFragment) {
            return ((BaseLiveNewFragment) fragment).mIsVisibleToUser;
        }
        // A parent fragment of any other type blocks loading entirely.
        return false;
    }

    private void dispatchParentVisibleState() {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment child : fragments) {
            if (child instanceof BaseLiveNewFragment) {
                BaseLiveNewFragment fragment = (BaseLiveNewFragment)child;
                // Only children already flagged visible retry; the others wait for their own hint.
                if (fragment.mIsVisibleToUser) {
                    fragment.tryLoadDataInViewPager();
                }
            }
        }
    }

    /**
     * 用来对通过show/hide切换的Fragment的加载进行控制的方法
     */
    public void tryLoadDataInManager() {
        if (shouldLoadInManager()) {
            onLazyLoad();
            mIsDataLoaded = true;
            dispatchParentHiddenState();
        }
    }

    /**
     * Unlike the ViewPager check, this ignores whether the view was created or the user hint is
     * set.
     */
    private boolean shouldLoadInManager() {
        return isParentVisibleInManager() && (isNeedReload() || !mIsDataLoaded);
    }

    /**
     * Lets a container set the visibility flag without a load attempt; the next
     * tryLoadDataInViewPager then uses it.
     */
    public void setIsVisibleToUser(boolean isVisibleToUser) {
        mIsVisibleToUser = isVisibleToUser;
    }

    /**
     * 判断父容器对应Fragment是否可见
     */
    private boolean isParentVisibleInManager() {
        Fragment fragment = getParentFragment();
        if (fragment == null) {
            return true;
        } else if (fragment instanceof BaseLiveNewFragment) {
            return !((BaseLiveNewFragment) fragment).mIsHidden;
        }
        return false;
    }

    /**
     * 由父容器对应的Fragment通知其未隐藏的子Fragment尝试加载数据
     */
    private void dispatchParentHiddenState() {
        FragmentManager fragmentManager = getChildFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments.isEmpty()) {
            return;
        }
        for (Fragment child : fragments) {
            if (child instanceof BaseLiveNewFragment) {
                BaseLiveNewFragment fragment = (BaseLiveNewFragment)child;
                if (!fragment.mIsHidden) {
                    fragment.tryLoadDataInManager();
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Resets every flag, so a recreated view loads again from scratch and starts out counted
        // as hidden.
        mIsViewCreated = false;
        mIsVisibleToUser = false;
        mIsDataLoaded = false;
        mIsHidden = true;
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected void onDataChanged() {}

    protected void onVisible() {}

    protected void onInvisible() {}

    protected boolean isNeedReload() {
        // False by default, so data loads at most once per view lifetime.
        return false;
    }

    protected void onLazyLoad() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataChangedEvent event) {
        onDataChanged();
    }
}
