/*
 * Builds the callbacks that repositories hand to Retrofit. The generateCallBack and
 * generateCallBackWithResponse overloads wrap a LoadCallback in AsyncDispatchCenter's
 * SafeCallBackOnlyModel or SafeCallBack, which lets a DataSource release it later; overloads
 * without a request id pass 0. generateUniqueID supplies ids that let loadSuccess and loadFail
 * tell one repository's requests apart. The deprecated protocol variants build callbacks for the
 * string-based protocol client and never register with AsyncDispatchCenter.
 */
package com.torsavex.crm.tech.network.source;

import com.torsavex.crm.tech.network.ResponseCallback;
import com.torsavex.crm.tech.network.event.InvalidEvent;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.string.BaseProtocol;

public class BaseRepository {

    /**
     * One counter per repository instance, so two repositories can hand out the same id.
     */
    private AtomicInteger requestID = new AtomicInteger(0);

    public int generateUniqueID() {
        // Returns the value before adding one, giving 0, 1, 2 and so on; the atomic increment
        // keeps ids distinct across threads.
        return requestID.getAndIncrement();
    }

    public static <M, T extends BaseResponse<M>> ResponseCallback<T> generateCallBack(BaseDataSource.LoadCallback<M> realCallback, int requestID) {
        // The LoadCallback receives only response.data, typed M.
        return new AsyncDispatchCenter.SafeCallBackOnlyModel<>(realCallback, requestID);
    }

    public static <T extends BaseResponse> ResponseCallback<T> generateCallBackWithResponse(BaseDataSource.LoadCallback<T> realCallback, int requestID) {
        // The LoadCallback receives the whole response object.
        return new AsyncDispatchCenter.SafeCallBack<>(realCallback, requestID);
    }

    public static ResponseCallback<BaseResponse> generateBaseCallBack(BaseDataSource.LoadCallback<BaseResponse> realCallback, int requestID) {
        // Same as generateCallBackWithResponse, fixed to the plain BaseResponse type.
        return generateCallBackWithResponse(realCallback, requestID);
    }

    public static ResponseCallback<BaseResponse> generateBaseCallBack(BaseDataSource.LoadCallback<BaseResponse> realCallback) {
        return generateBaseCallBack(realCallback, 0);
    }

    public static <M, T extends BaseResponse<M>> ResponseCallback<T> generateCallBack(BaseDataSource.LoadCallback<M> realCallback) {
        return generateCallBack(realCallback, 0);
    }

    public static <T extends BaseResponse> ResponseCallback<T> generateCallBackWithResponse(BaseDataSource.LoadCallback<T> realCallback) {
        return generateCallBackWithResponse(realCallback, 0);
    }

    /**
     * Protocol回调
     *
     * @deprecated 不再使用，请使用 {@link #generateCallBackWithResponse(BaseDataSource.LoadCallback)}  <T>对应数据类型} 替代。
     * @param <T>Protocol类型
     * @param callback callback
     * @param protocolEntity protocol
     * @return 安全回调
     */
    @Deprecated
    public static <T extends BaseProtocol> tech.cylavik.component.network.string.ResponseCallback<T> generateProtocolCallBack(final BaseDataSource.LoadCallback<T> callback, final T protocolEntity) {
        return generateProtocolCallBack(callback, protocolEntity, 0);
    }

    /**
     * Protocol回调
     *
     * @param <T>          Protocol类型
     * @param loadCallback callback
     * @param protocol     protocol
     * @param requestID    requestID
     * @return 安全回调
     * @deprecated 不再使用，请使用 {@link #generateCallBackWithResponse(BaseDataSource.LoadCallback, int)}  <T>对应数据类型} 替代。
     */
    @Deprecated
    public static <T extends BaseProtocol> tech.cylavik.component.network.string.ResponseCallback<T> generateProtocolCallBack(
            final BaseDataSource.LoadCallback<T> loadCallback, T protocol, final int requestID) {
        // This callback holds loadCallback directly, so releasing a DataSource's callbacks in
        // AsyncDispatchCenter does not stop it from calling back.
        return new tech.cylavik.component.network.string.ResponseCallback<T>(protocol) {
            @Override
            public void onSuccess(T t) {
                if (loadCallback == null) {
                    return;
                }
                try {
                    // A ClassCastException from loadSuccess becomes loadFail with CAST_ERROR_CODE
                    // and CAST_ERROR_TIP, the same codes ResponseCallback uses.
                    loadCallback.loadSuccess(requestID, t);
                } catch (ClassCastException e) {
                    loadCallback.loadFail(requestID, ResponseCallback.CAST_ERROR_CODE, ResponseCallback.CAST_ERROR_TIP);
                }


            }

            @Override
            public void onFail(int code, String error) {
                // The InvalidEvent is posted before the null check, so it goes out even when no
                // LoadCallback was given.
                EventBus.getDefault().post(new InvalidEvent(code, error));
                if (loadCallback == null) {
                    return;
                }
                loadCallback.loadFail(requestID, code, error);
            }
        };
    }

}
