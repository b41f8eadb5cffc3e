/*
 * Parses a set-title-bar request into a TitleBarInfo, hands it to the subclass's setTitleBar on
 * execute, and always replies with an empty JSON object. checkParams never rejects input, and
 * missing keys become empty strings. As a result, the default title of TitleBarInfo is overwritten
 * with "" when "title" is absent. The predicates of TitleBarInfo tell the subclass which right
 * button, text color and background apply.
 */
package tech.cylavik.component.webviewbridge.api;

import android.app.Activity;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 设置标题栏action
 */
public abstract class BaseSetTitleBarAction extends BaseJsAction {

    /**
     * Rebuilt on every checkParams, so each execute sees only the latest request's values.
     */
    private TitleBarInfo titleBarInfo;

    @Override
    public boolean checkParams(Object params) {
        titleBarInfo = new TitleBarInfo();
        // params must be a JSONObject; a null value throws a NullPointerException at optString,
        // which the base class does not catch.
        JSONObject paramsObject = (JSONObject) params;
        titleBarInfo.title = paramsObject.optString("title");
        titleBarInfo.rightButtonIcon = paramsObject.optString("right_btn_icon");
        titleBarInfo.rightButtonText = paramsObject.optString("right_btn_text");
        titleBarInfo.rightButtonTextColor = paramsObject.optString("right_btn_text_color");
        titleBarInfo.backGroundColor = paramsObject.optString("backgroundcolor");

        // Always true, so the base params error is never sent for this action.
        return true;
    }

    @Override
    public Object execute(Activity activity) {
        setTitleBar(activity, titleBarInfo);
        return new JSONObject();
    }

    @Override
    public String getActionName() {
        return "setTitleBar";
    }

    /**
     * 设置标题栏
     */
    public abstract void setTitleBar(Activity activity, TitleBarInfo titleBarInfo);

    public class TitleBarInfo {
        /**
         * 右侧按钮文字
         */
        public String rightButtonText = "";
        /**
         * 右侧按钮图标
         */
        public String rightButtonIcon = "";
        /**
         * 右侧按钮文字颜色
         */
        public String rightButtonTextColor = "";
        /**
         * 标题
         */
        public String title = "标题";
        /**
         * 标题栏颜色
         */
        public String backGroundColor = "";

        /**
         * True only when a right button exists and has text; for example, icon "tel" with empty
         * text gives false.
         */
        public final boolean useText() {
            return hasRightBtn() && !TextUtils.isEmpty(rightButtonText);
        }

        /**
         * right_btn_icon 为固定名字 "tel" 则为电话按钮
         */
        public boolean isPhoneRightBtn() {
            return TextUtils.equals(rightButtonIcon, "tel");
        }


        /**
         * right_btn_icon 为固定名字 "share" 则为分享按钮
         */
        public boolean isShareRightBtn() {
            return TextUtils.equals(rightButtonIcon, "share");
        }

        /**
         * Either the icon or the text is enough; for example, icon "share" with empty text gives
         * true.
         */
        public boolean hasRightBtn() {
            return !TextUtils.isEmpty(rightButtonIcon) || !TextUtils.isEmpty(rightButtonText);
        }

        public boolean hasRightButtonColor() {
            return !TextUtils.isEmpty(rightButtonTextColor);
        }

        public boolean hasBackGroundColor() {
            return !TextUtils.isEmpty(backGroundColor);
        }
    }
}
