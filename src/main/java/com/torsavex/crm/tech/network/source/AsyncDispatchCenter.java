/*
 * Sits between Retrofit callbacks and a DataSource's LoadCallback so that a DataSource can cut off
 * responses it no longer wants. Each SafeCallBack or SafeCallBackOnlyModel registers itself in the
 * static CALLBACKS map when constructed, keyed by its own instance. When its response arrives, it
 * looks up its LoadCallback under the map's lock, delivers the result and removes its entry.
 * releaseCallBackByValue drops entries by LoadCallback, so a response arriving afterwards finds
 * nothing and is ignored.
 */
package com.torsavex.crm.tech.network.source;

import com.torsavex.crm.tech.network.ResponseCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import retrofit2.Callback;

import tech.cylavik.component.network.fastjson.BaseResponse;

/**
 * 异步回调中心 从服务器返回的异步回调经过此中心进行一次分发 DataSource只在内部持有Repository的引用 离开DataSource作用域则可以进行资源释放
 */
public class AsyncDispatchCenter {

    /**
     * Keys compare by identity, since neither callback class overrides equals; one LoadCallback is
     * the value of several keys when a DataSource has several requests pending.
     */
    private static final Map<Callback, BaseDataSource.LoadCallback> CALLBACKS = new HashMap<>();
    private static AsyncDispatchCenter instance;

    private AsyncDispatchCenter() {

    }

    public static AsyncDispatchCenter getInstance() {
        if (instance == null) {
            synchronized (AsyncDispatchCenter.class) {
                if (instance == null) {
                    instance = new AsyncDispatchCenter();
                }
            }
        }
        return instance;
    }

    /**
     * DataSource不再强引用Repository的时候应即使进行回调释放
     *
     * @param collections DataSource中产出的回调集合
     */
    public void releaseCallBackByValue(Set<BaseDataSource.LoadCallback> collections) {
        // Holding the lock for the whole batch means no response is delivered to a LoadCallback
        // halfway through its release; the caller's set is emptied afterwards.
        synchronized (CALLBACKS) {
            for (BaseDataSource.LoadCallback callback : collections) {
                releaseCallBackByValue(callback);
            }
            collections.clear();
        }
    }

    /**
     * The caller must hold the CALLBACKS lock. containsValue is a quick exit; the loop then
     * removes every entry whose value is this exact instance, so a LoadCallback with three pending
     * requests loses all three entries.
     */
    private static void releaseCallBackByValue(BaseDataSource.LoadCallback value) {
        if (!CALLBACKS.containsValue(value)) {
            return;
        }
        for (Iterator<Map.Entry<Callback, BaseDataSource.LoadCallback>> iterator = CALLBACKS
                .entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<Callback, BaseDataSource.LoadCallback> next = iterator.next();
            if (next.getValue() == value) {
                iterator.remove();
            }
        }
    }

    /**
     * Registering the same key again replaces its LoadCallback.
     */
    private static void storeCallBack(Callback key, BaseDataSource.LoadCallback value) {
        synchronized (CALLBACKS) {
            CALLBACKS.put(key, value);
        }
    }

    /**
     * Not synchronized itself; it is reached only from onSuccess and onFail while they hold the
     * CALLBACKS lock.
     */
    private static void releaseCallBackByKey(Callback key) {
        if (!CALLBACKS.containsKey(key)) {
            return;
        }
        CALLBACKS.remove(key);
    }

    /**
     * 生成只回调响应数据的安全回调
     */

    public static class SafeCallBackOnlyModel<M, T extends BaseResponse<M>> extends
            ResponseCallback<T> {

        private int requestId;

        public SafeCallBackOnlyModel(BaseDataSource.LoadCallback<M> callback) {
            storeCallBack(this, callback);
            // -1 marks a callback made without a request id; the id is passed back unchanged to
            // loadSuccess and loadFail.
            requestId = -1;
        }

        public SafeCallBackOnlyModel(BaseDataSource.LoadCallback<M> callback, int requestId) {
            storeCallBack(this, callback);
            this.requestId = requestId;
        }

        @Override
        protected void onSuccess(T response) {
            synchronized (CALLBACKS) {
                BaseDataSource.LoadCallback callback = CALLBACKS.get(this);
                if (callback != null) {
                    callback.loadSuccess(requestId, response.data);
                }
                release();
            }

        }

        @Override
        protected void onFail(int code, String error) {
            synchronized (CALLBACKS) {
                BaseDataSource.LoadCallback callback = CALLBACKS.get(this);
                if (callback != null) {
                    callback.loadFail(requestId, code, error);
                }
                release();
            }
        }

        private void release() {
            releaseCallBackByKey(this);
        }
    }

    /**
     * 生成回调完整响应的安全回调
     */

    public static class SafeCallBack<T extends BaseResponse> extends ResponseCallback<T> {

        private int requestId;

        public SafeCallBack(BaseDataSource.LoadCallback<T> callback) {
            storeCallBack(this, callback);
            requestId = -1;
        }

        public SafeCallBack(BaseDataSource.LoadCallback<T> callback, int requestId) {
            storeCallBack(this, callback);
            this.requestId = requestId;
        }

        @Override
        protected void onSuccess(T response) {
            synchronized (CALLBACKS) {
                BaseDataSource.LoadCallback callback = CALLBACKS.get(this);
                if (callback != null) {
                    callback.loadSuccess(requestId, response);
                }
                release();
            }

        }

        @Override
        protected void onFail(int code, String error) {
            synchronized (CALLBACKS) {
                BaseDataSource.LoadCallback callback = CALLBACKS.get(this);
                if (callback != null) {
                    callback.loadFail(requestId, code, error);
                }
                release();
            }
        }

        private void release() {
            releaseCallBackByKey(this);
        }
    }
}
