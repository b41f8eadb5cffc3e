/*
 * Base activity that, during onCreate, applies the system bar style, registers with
 * ActivityCollector and sets its content from getLayoutResource. Subclasses therefore find the
 * view in place once super.onCreate returns. It also holds the scrolling flag that BaseListView
 * sets during a fling and avatar views read to choose a cache-only load.
 */
package com.cylavik.im.ui.base;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cylavik.im.ui.base.iscroll.IScrollable;
import com.cylavik.im.ui.base.systembar.SystemBarStyleCompat;

public abstract class BaseActivity extends AppCompatActivity implements IBaseView, IScrollable {
    private boolean mIsScroll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            SystemBarStyleCompat.compat(this);
        } catch (Exception ex) {
            ex.printStackTrace();
            // SystemBar修改不会影响程序的正常运行，仅记录日志
            Log.e(getClass().getName(), "set systemBar style error");
        }
        // Registration comes before the content view is built, so an exception from
        // getLayoutResource leaves this instance already in the collector.
        ActivityCollector.pushActivity(this);
        setContentView();
    }

    /**
     * 设置Activity的内容视图
     */
    private void setContentView() {
        // A View is used as it is and an Integer is inflated as a layout id without a parent. Any
        // other type, including null, throws.
        Object resource = getLayoutResource();
        if (resource instanceof View) {
            setContentView((View)resource);
        } else if (resource instanceof Integer) {
            setContentView(LayoutInflater.from(this).inflate((int)resource, null));
        } else {
            throw new IllegalArgumentException(
                "Layout resource type is illegal!");
        }
    }

    /**
     * Activity的布局文件ID
     * 
     * @return 如是布局文件ID 返回Integer类型；如是布局文件View 返回View类型；
     */
    protected abstract Object getLayoutResource();

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters by identity so that ActivityCollector.finishAll no longer reaches this
        // destroyed instance.
        ActivityCollector.removeActivity(this);
        System.gc();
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

    protected String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public boolean isScroll() {
        // Stays true while a list in this activity is flinging; see BaseListView.
        return mIsScroll;
    }

    @Override
    public void setIsScroll(boolean scroll) {
        this.mIsScroll = scroll;
    }

    /**
     * 初始化视图树
     */
    protected abstract void renderViewTree();
}
