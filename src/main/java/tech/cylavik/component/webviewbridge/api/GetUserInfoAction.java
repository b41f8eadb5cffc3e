package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户信息action: answers the page with the signed-in user the host gave the bridge.
 */
public class GetUserInfoAction extends BaseJsAction {

    private UserInfo userInfo;

    public GetUserInfoAction() {
    }

    public GetUserInfoAction(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public boolean checkParams(Object params) {
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        JSONObject result = new JSONObject();
        if (userInfo != null) {
            try {
                result.put("userName", userInfo.userName);
                result.put("phone", userInfo.phone);
                result.put("userId", userInfo.userId);
                result.put("email", userInfo.email);
                result.put("token", userInfo.token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String getActionName() {
        return "getUserInfo";
    }

    /**
     * 用户信息
     */
    public class UserInfo {
        public String userName;
        public String phone;
        public String userId;
        public String email;
        public String token;
    }
}
