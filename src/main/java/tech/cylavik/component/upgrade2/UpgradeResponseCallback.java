/*
 * Turns a network response into OnUpgradeListener calls. A payload reports success with its own
 * need-upgrade flag, a null payload reports success with no new version and no info, and transport
 * failures go to onFailure. Each call is skipped when no listener was given.
 */
package tech.cylavik.component.upgrade2;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import tech.cylavik.component.network.fastjson.BaseResponse;
import tech.cylavik.component.network.fastjson.ResponseCallback;
import tech.cylavik.component.upgrade2.model.UpgradeInfoModel;

/**
 * <p>
 * 接口返回回调</p>
 */
class UpgradeResponseCallback extends ResponseCallback<BaseResponse<UpgradeInfoModel>> {
    private OnUpgradeListener mListener;

    UpgradeResponseCallback(OnUpgradeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSuccess(BaseResponse<UpgradeInfoModel> response) {
        UpgradeInfoModel info = response.data;
        if (info != null) {
            // Serializes the parsed model back to JSON, so UpgradeManager can persist the same
            // string through getJSONStr.
            info.setJSONStr(JSON.toJSONString(info));
            if (mListener != null) {
                mListener.onSuccess(info.mIsNeedUpgrade, info);
            }
            Log.i(UpgradeManager.TAG, "[onSuccess()] <code=" + response.code + ", message=" + response.message + ">");
        } else {
            if (mListener != null) {
                // Reporting no version here makes UpgradeManager's wrapping listener clear its
                // cached version data.
                mListener.onSuccess(false, null);
            }

            Log.i(UpgradeManager.TAG, "[onFailure(1)] <code=" + response.code + ", message=" + response.message + ", data=" + response.data + ">");
        }
    }

    @Override
    protected void onFail(int code, String message) {
        if (mListener != null) {
            mListener.onFailure(code, message);
        }
        Log.i(UpgradeManager.TAG, "[onFailure(2)] <code=" + code + ", message=" + message + ">");
    }
}
