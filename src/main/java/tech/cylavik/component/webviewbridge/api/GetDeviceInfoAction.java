package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取设备信息action: answers the page with what the host's {@link DeviceInfo} reports.
 */
public class GetDeviceInfoAction extends BaseJsAction {

    private final DeviceInfo deviceInfo;

    public GetDeviceInfoAction(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    @Override
    public boolean checkParams(Object params) {
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        JSONObject result = new JSONObject();
        try {
            result.put("deviceId", deviceInfo.getDeviceId());
            result.put("screenWH", deviceInfo.getScreeWH());
            result.put("appVersion", deviceInfo.getAppVersion());
            result.put("env", deviceInfo.getEnv());
            result.put("appId", deviceInfo.getAppId());
            result.put("agency", deviceInfo.getAgency());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getActionName() {
        return "getDeviceInfo";
    }

    /**
     * 设备信息, given by the host
     */
    public interface DeviceInfo {
        String getDeviceId();

        String getScreeWH();

        String getAppVersion();

        String getEnv();

        String getAppId();

        String getAgency();
    }
}
