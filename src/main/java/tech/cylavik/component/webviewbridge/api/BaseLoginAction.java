package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;

/**
 * 登录action: the page asks the app to open its login screen.
 */
public abstract class BaseLoginAction extends BaseJsAction {

    @Override
    public boolean checkParams(Object params) {
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        openLoginActivity(activity);
        return null;
    }

    @Override
    public String getActionName() {
        return "login";
    }

    /**
     * 打开登录页
     */
    public abstract void openLoginActivity(Activity activity);
}
