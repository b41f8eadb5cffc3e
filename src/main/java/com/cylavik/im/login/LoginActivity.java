/*
 * Runs the login screen: it collects account, password and whichever captcha inputs the presenter
 * asks for, and drives a LoginPresenter through the LoginContract view interface. onCreate picks a
 * layout and applies optional title and background styling from the LoginManager singleton.
 * initData then creates the presenter and sends a first request. The presenter answers through
 * showCaptcha, showCaptchaImg, startCountDown, loginDone and loginError. The visibility of the
 * three captcha layouts is the shared state that decides which inputs edCheck validates and which
 * values the getters hand to each request, while the device id, captcha id and behaviour flags are
 * read from LoginManager on every use.
 */
package com.cylavik.im.login;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cylavik.im.login.bean.LoginInfo;
import com.cylavik.im.login.contract.LoginContract;
import com.cylavik.im.login.presenter.LoginPresenter;
import com.cylavik.im.login.state.LoginState;
import com.cylavik.im.login.util.AppUtil;
import com.cylavik.im.login.util.LoginRequestBuilder;
import com.cylavik.im.login.util.ScreenUtil2;
import com.cylavik.im.login.util.SignatureUtil;
import com.cylavik.im.login.view.LoadingDialogs;
import com.cylavik.im.login.view.StatusBarTint;

import java.util.HashMap;

/**
 * Acts as its own click and focus listener, so onClick and onFocusChange dispatch on the id of the
 * view that fired.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, View.OnFocusChangeListener,
        LoginContract.LoginView {
    private TextView mDynamicRightTv;
    private EditText mEdAccount;
    private EditText mEdPwd;
    private RelativeLayout mCaptLayout;
    private EditText mEdCaptImg;
    private RelativeLayout mCaptMsgLayout;
    private RelativeLayout mCaptDynamicLayout;
    private EditText mEdCaptMsg;
    private EditText mEtCaptDynamic;
    private ImageView mCaptChaImg;
    private Button mLoginBtn;
    private TextView mUnlockAccountTv;
    private TextView mGuziWebsiteTv;
    private TextView mMsgRightTv;
    private TextView mTitleTv;
    private TextView mChangePwdTv;
    private TextView mResetPwdTv;
    private LoginContract.Presenter mPresenter;
    protected StatusBarTint mTintManager;
    private RelativeLayout mRootView;
    /**
     * Null when no style was configured; in that case the title text, colour, size and background
     * stay as the layout defines them.
     */
    private LoginState style;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, so the layout is shifted
        // up rather than squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        mTintManager = new StatusBarTint(this);
        mTintManager.setTintEnabled(false);
        mTintManager.setTintColor(R.color.black);
        ScreenUtil2.setStatusBarMode(this, true);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = null;
        // Debug mode counts as having a notch, so a redefined layout is also used on devices
        // without one.
        boolean hasNotch = LoginManager.getInstance().isDebug() || ScreenUtil2.hasNotch(this);
        // A subclass layout is used only when redefineLayout returns a view and the notch
        // condition holds; otherwise the SDK layout is inflated.
        if (redefineLayout() != null && hasNotch) {
            view = redefineLayout();
        } else {
            view = inflater.inflate(R.layout.activity_login_sdk, null);
        }
        setContentView(view);
        style = LoginManager.getInstance().getStyle();
        // initView must run before initData, because the presenter callbacks that initData can
        // trigger, such as showCaptcha, use the views found there.
        initView();
        initData();
    }

    private void initView() {
        mEdAccount = findViewById(R.id.ed_account);
        mEdAccount.setOnFocusChangeListener(this);
        mEdPwd = findViewById(R.id.ed_pwd);
        // Forces masked password input whatever inputType the layout declares.
        mEdPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mCaptLayout = findViewById(R.id.captcha_img_layout);
        mEdCaptImg = findViewById(R.id.ed_captcha_img);
        mCaptMsgLayout = findViewById(R.id.captcha_msg_layout);
        mEdCaptMsg = findViewById(R.id.ed_captcha_msg);
        mCaptDynamicLayout = findViewById(R.id.captcha_dynamic_layout);
        mEtCaptDynamic = findViewById(R.id.ed_dynamic_dynamic);
        mLoginBtn = findViewById(R.id.login_btn);
        mLoginBtn.setOnClickListener(this);
        mUnlockAccountTv = findViewById(R.id.unlock_account);
        mUnlockAccountTv.setOnClickListener(this);
        mGuziWebsiteTv = findViewById(R.id.cylavik_website);
        mGuziWebsiteTv.setOnClickListener(this);
        mChangePwdTv = findViewById(R.id.change_password);
        mChangePwdTv.setOnClickListener(this);
        mResetPwdTv = findViewById(R.id.reset_password);
        mResetPwdTv.setOnClickListener(this);
        mCaptChaImg = findViewById(R.id.captcha_img);
        mCaptChaImg.setOnClickListener(this);
        mMsgRightTv = findViewById(R.id.message_right);
        mMsgRightTv.setOnClickListener(this);
        mDynamicRightTv = findViewById(R.id.dynamic_right);
        mDynamicRightTv.setOnClickListener(this);
        mTitleTv = findViewById(R.id.tv_tilte);
        mRootView = findViewById(R.id.rootView);

        // Each style value is applied only when set, so an empty name or a zero number keeps the
        // layout default; as a result a colour value of 0 can never be applied. The generic
        // LoginState fields carry what LoginManager's title setters stored: name is the title
        // text, status the title colour, type the title size and retries the background colour.
        LoginState style1 = LoginManager.getInstance().getStyle();
        style = style1;
        if (null != style1) {
            String name = style1.getName();
            int titleColor = style1.getStatus();
            int titleSize = style1.getType();
            int bgColor = style1.getRetries();
            if (!TextUtils.isEmpty(name)) {
                mTitleTv.setText(name);
            }
            if (titleColor != 0) {
                mTitleTv.setTextColor(titleColor);
            }
            if (titleSize != 0) {
                // The size is given in sp and converted by ScreenUtil2.spToPx, so the unit passed
                // here must be PX; passing SP would scale it a second time.
                mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ScreenUtil2.spToPx(this, titleSize));
            }

            if (bgColor != 0) {
                mRootView.setBackgroundColor(bgColor);
            }
        }
    }

    /**
     * The user name is trimmed, but getPassword does not trim, so spaces around the password are
     * kept and sent.
     */
    private String getUserName() {
        return mEdAccount.getText().toString().trim();
    }

    private String getPassword() {
        return mEdPwd.getText().toString();
    }

    /**
     * Returns the image captcha only while its layout is visible and an empty string otherwise, so
     * text left in a hidden field is never sent.
     */
    private String getLoginvcode() {
        return (mCaptLayout.getVisibility() == View.VISIBLE) ? mEdCaptImg.getText().toString().trim() : "";
    }

    /**
     * One code value serves two modes: the SMS field if its layout is visible, else the
     * dynamic-password field if visible, else an empty string; showCaptcha keeps at most one of
     * the two visible.
     */
    private String getPhoneCode() {
        return (mCaptMsgLayout.getVisibility() == View.VISIBLE) ? mEdCaptMsg.getText().toString().trim() : (mCaptDynamicLayout.getVisibility() == View.VISIBLE ? mEtCaptDynamic.getText().toString().trim() : "");
    }

    @Override
    public void onClick(View v) {
        // Tapping the captcha image asks the presenter for a new image under the current captcha
        // id.
        if (v.getId() == R.id.captcha_img) {
            // get new captcha image
            mPresenter.login(LoginManager.getInstance().getCaptchaId(), "FROM_NORMAL");
        } else if (v.getId() == R.id.message_right) {
            // get message captcha
            if (!edCheck(getUserName(), getPassword(), getLoginvcode(), getPhoneCode(), 1)) {
                return;
            }

            // edCheck with type 1 accepts an empty SMS or dynamic code, because the code is what
            // this button requests. Without a captcha id reLoad type 1 (loginWithCaptcha) is used;
            // with one, type 2 (loginWithCode) reuses it.
            if (LoginManager.getInstance().getCaptchaId() == null || TextUtils.isEmpty(LoginManager.getInstance().getCaptchaId())) {
                reLoad("FROM_SENDMSG", 1);
            } else {
                reLoad("FROM_SENDMSG", 2);
            }

        } else if (v.getId() == R.id.login_btn) {
            // login
            if (!edCheck(getUserName(), getPassword(), getLoginvcode(), getPhoneCode(), 2)) {
                return;
            }
            // edCheck with type 2 rejects an empty visible code field. The progress dialog is
            // shown before the request, and hideProgressLoading in loginDone or loginError closes
            // it.
            startLogin();
            // With a captcha id the login goes straight to loginWithCode and returns; without one
            // it falls back to reLoad type 1.
            if (!TextUtils.isEmpty(LoginManager.getInstance().getCaptchaId())) {
                mPresenter.loginWithCode(LoginManager.getInstance().getCaptchaId(), getUserName(), LoginManager.getInstance().getDeviceId(), "FROM_LOGIN");
                hideKeyboard();
                return;
            }

            reLoad("FROM_LOGIN", 1);
        } else if (v.getId() == R.id.unlock_account) {
            // goto unlock webview
            LoginWeb.gotoWebview(LoginActivity.this, "https://staff.portal.example/account/unlock");
        } else if (v.getId() == R.id.cylavik_website) {
            // goto website webview
            LoginWeb.gotoWebview(LoginActivity.this, "https://staff.portal.example/account/entrance");
        } else if (v.getId() == R.id.change_password) {
            // The account help actions each open a fixed page in the in-app LoginWeb activity.
            LoginWeb.gotoWebview(LoginActivity.this, "https://ams.portal.example/pwd/change");
        } else if (v.getId() == R.id.reset_password) {
            LoginWeb.gotoWebview(LoginActivity.this, "https://ams.portal.example/pwd/reset");
        } else if (v.getId() == R.id.dynamic_right) {
            openGuaguaApp();
        }
    }

    /**
     * Opens the dynamic-password app through its custom URI scheme when AppUtil reports it
     * installed; otherwise it sends an ACTION_VIEW intent for a web page, which a browser handles.
     */
    private void openGuaguaApp() {
        if (AppUtil.isDynamicPwdAppInstalled(this)) {
            Uri uri = Uri.parse("authapp://dynamicpwd");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else {
            Uri uri = Uri.parse("https://authapp.portal.example/");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
    }

    /**
     * Checks inputs in order (user name, password, image captcha, then the SMS or dynamic code)
     * and reports only the first failure through loginError with code 1004. Captcha checks apply
     * only to visible layouts. For example, if a name and password are entered but the visible
     * image field is empty, the image captcha message is shown and false is returned. loginType 2
     * (login) rejects an empty code and loginType 1 (requesting an SMS) lets it pass. Because
     * loginError also clears captcha fields, any failed check wipes typed captcha text.
     */
    private boolean edCheck(String name, String pwd, String captImg, String vcode, int loginType) {
        if (TextUtils.isEmpty(name)) {
            loginError(1004, 1004, "请输入用户名");
        } else if (TextUtils.isEmpty(pwd)) {
            loginError(1004, 1004, "请输入密码");
        } else if (mCaptLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(captImg)) {
            loginError(1004, 1004, "请输入图片验证码");
        } else if (mCaptMsgLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(vcode)) {
            if (loginType == 2) {
                loginError(1004, 1004, "请输入短信验证码");
                return false;
            }
            return true;
        } else if(mCaptDynamicLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(vcode)) {
            if (loginType == 2) {
                loginError(1004, 1004, "请输入呱呱动态密码");
                return false;
            }
            return true;
        } else {
            return true;
        }

        return false;
    }

    /**
     * The progress dialog appears only when the SDK's default UI is on. It is created on first use
     * and reused until onStop releases it.
     */
    public void startLogin() {
        if (LoginManager.getInstance().isUseDefault()) {
            if (mProgressDialog == null) {
                mProgressDialog = LoadingDialogs.showProgressDialog(this, true);
            }
            if (!mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard from each input. Only the code field that matches the
        // dynamic-password setting is included.
        imm.hideSoftInputFromWindow(mEdAccount.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEdPwd.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(mEdCaptImg.getWindowToken(), 0);
        if(LoginManager.getInstance().isUseDynamicPwd()) {
            imm.hideSoftInputFromWindow(mEtCaptDynamic.getWindowToken(), 0);
        } else {
            imm.hideSoftInputFromWindow(mEdCaptMsg.getWindowToken(), 0);
        }

    }

    /**
     * Hook that runs after the built-in handling on every focus change; empty here, so subclasses
     * can add behaviour.
     */
    public void onLoginFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // account field lost focus: query with the entered user name
        if (!hasFocus) {
            // The captcha id sent here is whatever LoginManager holds at that moment, and it is
            // empty until something sets it.
            if (view.getId() == mEdAccount.getId()) {
                mPresenter.loginWithCode(LoginManager.getInstance().getCaptchaId(), getUserName(), LoginManager.getInstance().getDeviceId(), "FROM_NORMAL");
            }
        }
        onLoginFocusChange(view, hasFocus);
    }

    /**
     * Dispatches on loginType. Type 1 sends user and device id to loginWithCaptcha. Type 2 adds
     * the captcha id for loginWithCode. Type 3 sends the captcha id, user, password and image
     * captcha to loginWithPhoneCode. Type 4 sends the full parameter map and its signature. Any
     * other value sends nothing.
     */
    @Override
    public void reLoad(String from, int loginType) {

        HashMap<String, Object> params = LoginRequestBuilder.buildLoginParams(this, getUserName(), getPassword(),
                getLoginvcode(), getPhoneCode(), LoginManager.getInstance().getExtParam());
        if (loginType == 1) {
            mPresenter.loginWithCaptcha(getUserName(), LoginManager.getInstance().getDeviceId(), from);
        } else if (loginType == 2) {
            mPresenter.loginWithCode(LoginManager.getInstance().getCaptchaId(), getUserName(), LoginManager.getInstance().getDeviceId(), from);
        } else if (loginType == 3) {
            mPresenter.loginWithPhoneCode(LoginManager.getInstance().getCaptchaId(), getUserName(), getPassword(), getLoginvcode(), from);
        } else if (loginType == 4) {
            // The signature is made by SignatureUtil over the same map that is sent, keyed with
            // the app secret from LoginManager.
            mPresenter.loginWithParams(params, SignatureUtil.signParams(params, LoginManager.getInstance().getAppsecret()), from);
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so every callback path may call
     * it.
     */
    public void hideProgressLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    private void initData() {
        // initData relies on the LoginPresenter constructor calling setPresenter, because
        // mPresenter is used on the next line. The first request carries an empty user name and is
        // sent as soon as the screen opens.
        new LoginPresenter(this);
        mPresenter.loginWithCaptcha("", LoginManager.getInstance().getDeviceId(), "FROM_NORMAL");
    }

    @Override
    public void showCaptcha(int captchaStatus) {
        // Maps a status to visible inputs. 0 hides every captcha input. 100001 shows only the
        // image captcha. 100002 shows the image captcha plus either the SMS or the
        // dynamic-password field, chosen by isUseDynamicPwd. Any other value leaves visibility
        // unchanged.
        switch (captchaStatus) {
            case 0:
                mCaptChaImg.setVisibility(View.GONE);
                mCaptLayout.setVisibility(View.GONE);
                mCaptMsgLayout.setVisibility(View.GONE);
                mCaptDynamicLayout.setVisibility(View.GONE);
                break;
            case 100001:
                // A new image is requested only when the image layout was hidden, so a repeated
                // status does not reload the picture.
                if (mCaptLayout.getVisibility() == View.GONE) {
                    mPresenter.login(LoginManager.getInstance().getCaptchaId(), "FROM_NORMAL");
                }
                // show img captcha input layout
                mCaptChaImg.setVisibility(View.VISIBLE);
                mCaptLayout.setVisibility(View.VISIBLE);
                mCaptMsgLayout.setVisibility(View.GONE);
                mCaptDynamicLayout.setVisibility(View.GONE);
                break;
            case 100002:
                if (mCaptLayout.getVisibility() == View.GONE) {
                    mPresenter.login(LoginManager.getInstance().getCaptchaId(), "FROM_NORMAL");
                }
                // show img && message captcha input layout
                mCaptChaImg.setVisibility(View.VISIBLE);
                mCaptLayout.setVisibility(View.VISIBLE);
                if (LoginManager.getInstance().isUseDynamicPwd()) {
                    mCaptMsgLayout.setVisibility(View.GONE);
                    mCaptDynamicLayout.setVisibility(View.VISIBLE);
                } else {
                    mCaptMsgLayout.setVisibility(View.VISIBLE);
                    mCaptDynamicLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void showCaptchaImg(Bitmap captcha) {
        // A bitmap that arrives after the captcha was hidden is dropped.
        if (mCaptChaImg.getVisibility() == View.VISIBLE) {
            mCaptChaImg.setImageBitmap(captcha);
        }
    }

    @Override
    public void startCountDown() {
        // start count down
        mMsgRightTv.setClickable(false);
        // The original text colours are saved once, before the first grey tint, so onFinish can
        // restore them; a later capture would record the grey.
        if (mMsgRightColors == null) {
            mMsgRightColors = mMsgRightTv.getTextColors();
        }
        mMsgRightTv.setTextColor(getResources().getColor(R.color.grey_A8BAC8));
        if (timer == null) {
            // One 60-second timer ticking every second is built once and restarted on each call.
            // For example, with 42,300 ms left, integer division shows 42 s. The button stays
            // unclickable until onFinish.
            timer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips view updates while the activity is finishing; onDestroy also cancels
                    // the timer.
                    if (!isFinishing()) {
                        int second = (int) (millisUntilFinished / 1000);
                        mMsgRightTv.setText("重新获取" + "（" + second + "s)");
                    }
                }

                @Override
                public void onFinish() {
                    if (!isFinishing()) {
                        mMsgRightTv.setClickable(true);
                        mMsgRightTv.setTextColor(mMsgRightColors);
                        mMsgRightTv.setText("重新获取验证码");
                    }
                }
            };
        }
        timer.start();

    }

    @Override
    public void loginDone(LoginInfo info) {
        // A result is delivered only when both the default UI and loginDoneFinish are on:
        // RESULT_OK with the LoginInfo under the extra key loginInfo, then finish.
        if (LoginManager.getInstance().isUseDefault()) {
            hideProgressLoading();
            if (LoginManager.getInstance().isLoginDoneFinish()) {
                Intent intent = new Intent();
                intent.putExtra("loginInfo", info);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

    }

    /**
     * Created by startLogin and set to null in onStop, so a new dialog is built after the activity
     * returns.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Created on the first startCountDown and cancelled in onDestroy.
     */
    private CountDownTimer timer;
    /**
     * Text colours of the SMS button from before the countdown greyed it.
     */
    private ColorStateList mMsgRightColors;

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the dialog before dropping it; the null makes startLogin build a fresh one
        // next time.
        hideProgressLoading();
        mProgressDialog = null;
    }

    @Override
    protected void onDestroy() {
        // Stops pending ticks so the timer does not keep updating views after destruction.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Every error, including local edCheck failures, clears the image captcha and the active code
     * field so the user enters them again. The message is shown as a toast only with the default
     * UI on, and status and errno are not used here.
     */
    @Override
    public void loginError(int status, int errno, String error) {
        Log.i("LOGIN", "请求错误");
        if (mEdCaptImg != null && !TextUtils.isEmpty(mEdCaptImg.getText().toString())) {
            mEdCaptImg.getText().clear();
        }
        if (LoginManager.getInstance().isUseDynamicPwd()) {
            if (mEtCaptDynamic != null && !TextUtils.isEmpty(mEtCaptDynamic.getText().toString())) {
                mEtCaptDynamic.getText().clear();
            }
        } else {
            if (mEdCaptMsg != null && !TextUtils.isEmpty(mEdCaptMsg.getText().toString())) {
                mEdCaptMsg.getText().clear();
            }
        }
        if (LoginManager.getInstance().isUseDefault()) {
            // display error string
            hideProgressLoading();
            Toast.makeText(LoginActivity.this, error, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Always reports active, whatever the lifecycle state.
     */
    @Override
    public boolean isActive() {
        return true;
    }


    /**
     * Subclasses may override this to supply their own root view; onCreate uses it only on notch
     * devices or in debug mode. onCreate calls it twice, once to test for null and once to take
     * the view.
     */
    public View redefineLayout() {
        return null;
    }
}
