package tech.cylavik.component.network.fastjson;

import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of a request answered with a {@link BaseResponse}: {@link #onSuccess} for code 0; an HTTP error,
 * an empty body or any other code goes to {@link #onFail} with that code.
 */
public abstract class ResponseCallback<T extends BaseResponse> implements Callback<T> {

    public static final int CAST_ERROR_CODE = -9528;
    public static final String CAST_ERROR_TIP = "解析数据异常，请刷新页面";
    public static final int NETWORK_ERROR_CODE = -9527;
    public static final String NETWORK_ERROR_TIP = "获取数据失败，请检查网络是否正常";
    private static final int SUCCESS = 0;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (!response.isSuccessful() || body == null) {
            onFail(response.code(), response.message());
            return;
        }
        if (body.code != SUCCESS) {
            onFail(body.code, body.message);
            return;
        }
        try {
            onSuccess(body);
        } catch (ClassCastException e) {
            onFail(CAST_ERROR_CODE, CAST_ERROR_TIP);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {
        // A cancelled call is not reported.
        if (call != null && call.isCanceled()) {
            return;
        }
        onFail(NETWORK_ERROR_CODE, TextUtils.isEmpty(e.getMessage()) ? NETWORK_ERROR_TIP : e.getMessage());
    }

    protected abstract void onSuccess(T response);

    protected abstract void onFail(int code, String message);
}
