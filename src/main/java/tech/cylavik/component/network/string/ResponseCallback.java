package tech.cylavik.component.network.string;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a request answered as text: the body is parsed into the given protocol
 * ({@link BaseProtocol#parseFromJSON(String)}); success goes to {@link #onSuccess}, an HTTP error, an empty
 * body, a failed parse or a non-zero code to {@link #onFail}.
 */
public abstract class ResponseCallback<T extends BaseProtocol> implements Callback<String> {

    public static final int NETWORK_ERROR_CODE = -9527;
    public static final String NETWORK_ERROR_TIP = "获取数据失败，请检查网络是否正常";
    /** An HTTP success whose body is empty. */
    public static final int EMPTY_BODY_CODE = -100;

    private final T mProtocol;

    public ResponseCallback(T protocol) {
        mProtocol = protocol;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (!response.isSuccessful()) {
            onFail(response.code(), response.message());
            return;
        }
        String body = response.body();
        if (TextUtils.isEmpty(body)) {
            onFail(EMPTY_BODY_CODE, "body is null");
            return;
        }
        if (mProtocol.parseFromJSON(body)) {
            onSuccess(mProtocol);
        } else {
            onFail(mProtocol.status, mProtocol.getErrorMessage());
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable e) {
        if (call != null && call.isCanceled()) {
            return;
        }
        onFail(NETWORK_ERROR_CODE, TextUtils.isEmpty(e.getMessage()) ? NETWORK_ERROR_TIP : e.getMessage());
    }

    public abstract void onSuccess(T protocol);

    public abstract void onFail(int code, String error);
}
