package com.cylavik.im.login.presenter;

/**
 * @Description: 所有Presenter的接口
 */

public interface Presenter {
}
