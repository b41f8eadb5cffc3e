package com.cylavik.chehaomai.andr.base.net;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * 绑定 场景生命周期 控制，停止订阅，防止 内存泄露
 */
public interface RXLifeCycleInterface {
    <T> LifecycleTransformer<T> bindUntil();
}
