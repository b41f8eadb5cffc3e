/*
 * Base Activity that applies the default status bar style, then inflates the subclass layout, then
 * calls init. Subclasses supply the layout id and put their setup in init, which runs after
 * setContentView so views can be looked up.
 */
package com.cylavik.im.paysdk.paybase.baseui;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.cylavik.im.paysdk.paybase.baseui.systembar.SystemBarStyleCompat;

/**
 * Activity基类, 设置沉浸式状态栏并加载布局
 *
 */
public abstract class BaseUIActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式状态栏
        try {
            SystemBarStyleCompat.compat(this);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(this.getClass().getName(), "set systemBar style error");
        }
        setContentView(getLayoutResource());
        init();
    }

    /**
     * 具体的声明周期方法放到这里, 如注册订阅器, 请求网络
     */
    protected abstract void init();

    /**
     * Activity对应的布局layout
     *
     * @return 布局资源id
     */
    protected abstract int getLayoutResource();

}
