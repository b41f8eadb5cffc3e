/*
 * Phone-number and SMS-code login screen. A stored user skips the form: the user is passed to the
 * monitoring SDK, the home screen opens and this activity finishes. Otherwise, two text watchers
 * keep the login button enabled only while the phone field has 11 characters and the code field
 * has 6. The get-code and login buttons validate again and call OpHttpRequest with the shared
 * source type, and a successful login hands the returned model to a dealer-selection dialog. The
 * agreement links and the feedback entry open web pages whose host depends on whether the build is
 * debug or release.
 */
package com.cylavik.chehaomai.andr.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cylavik.chehaomai.andr.R;
import com.cylavik.chehaomai.andr.base.activity.BaseActivity;
import com.cylavik.chehaomai.andr.base.controller.LoginController;
import com.cylavik.chehaomai.andr.base.model.UserInfo;
import com.cylavik.chehaomai.andr.base.net.RXLifeCycleUtil;
import com.cylavik.chehaomai.andr.base.net.ServerException;
import com.cylavik.chehaomai.andr.base.util.DisplayUtil;
import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.chehaomai.andr.base.util.statistic.PageType;
import com.cylavik.chehaomai.andr.base.util.statistic.TrackingUtil;
import com.cylavik.chehaomai.andr.controller.RouteController;
import com.cylavik.chehaomai.andr.databinding.OpLoginBinding;
import com.cylavik.chehaomai.andr.model.UserModel;
import com.cylavik.chehaomai.andr.net.OpHttpRequest;
import com.cylavik.chehaomai.andr.util.BuildUtils;
import com.cylavik.chehaomai.andr.util.CountDownTimerUtil;
import com.cylavik.chehaomai.andr.view.DealerListDialog;

import tech.cylavik.component.network.JGZMonitorRequest;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {

    /**
     * Result codes checked in onActivityResult; a RESULT_OK reply with either of them closes this
     * screen.
     */
    public static final int REQUEST_CODE_FOR_VERIFY_LOGIN = 12768;
    public static final int REQUEST_CODE_FOR_INTERNAL_LOGIN = 12769;
    /**
     * Exact length a phone entry must have; only the length is checked, not whether the characters
     * are digits.
     */
    public static final int PHONE_NUMBER_LENGTH = 11;
    /**
     * Exact length of the verification code, matching the "6位" wording of its toast.
     */
    public static final int VERIFICATION_CODE = 6;
    /**
     * Source value sent with both the verification-code request and the login request.
     */
    private static final int SOURCE_TYPE = 55;
    /**
     * Selectors passed to startToWebView, each mapped to one URL there.
     */
    private static final int TYPE_AGREEMENT_OWNER = 1;
    private static final int TYPE_AGREEMENT_PRIVACY = 2;
    private static final int TYPE_FEED_BACK = 3;

    private OpLoginBinding mBinding;
    /**
     * Agreement text carrying the two clickable ranges that initViews builds.
     */
    private SpannableString spanableInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.op_activity_new_login);
        UserInfo userInfo = LoginController.getUserInfo();
        // A saved user bypasses login: the SDK gets the id, name, dealer id and phone, the home
        // screen opens, and the return stops listener setup and load tracking on this finishing
        // activity.
        if (userInfo != null) {
            JGZMonitorRequest.getInstance().setUser(userInfo.getUserId(),
                    userInfo.getFullName(),
                    userInfo.getDealerId(),
                    userInfo.getPhone(),
                    0);
            RouteController.startHomeActivity();
            finish();
            return;
        }
        setListener();
        initViews();
        // The page-load event is recorded only when the login form is actually shown.
        TrackingUtil.trackingLoad(PageType.LOGIN, this.getClass().getSimpleName());
    }

    private void setListener() {
        // 获取验证码
        mBinding.tvGetVerificationCode.setOnClickListener(v -> sendVerifyCode());
        // 监听手机号长度
        mBinding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is visible only while the phone field has text.
                if (TextUtils.isEmpty(s)) {
                    mBinding.ivDelete.setVisibility(View.GONE);
                } else {
                    mBinding.ivDelete.setVisibility(View.VISIBLE);
                }
                // Enabling needs both fields at full length; the code field is read through
                // checkVerification, which also shows its toast whenever the code is not exactly 6
                // characters, so e.g. 11 phone characters with a 5-character code leave the button
                // disabled.
                if (s.length() == PHONE_NUMBER_LENGTH && checkVerification(mBinding.etVerificationCode.getText().toString())) {
                    mBinding.tvLogin.setEnabled(true);
                } else {
                    mBinding.tvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 监听验证码长度
        mBinding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirror of the phone watcher: 6 code characters plus an 11-character phone enable
                // the button, and any other code length disables it.
                if (s.length() == VERIFICATION_CODE && checkPhone(mBinding.etPhone.getText().toString())) {
                    mBinding.tvLogin.setEnabled(true);
                } else {
                    mBinding.tvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 输入手机号删除
        mBinding.ivDelete.setOnClickListener(v -> mBinding.etPhone.setText(""));
        // 登录
        mBinding.tvLogin.setOnClickListener(v -> {
            // The keyboard is hidden on every tap, whether or not validation passes.
            DisplayUtil.INSTANCE.hideSoftInput(mBinding.etVerificationCode);
            // Both fields are checked again at tap time; only if both pass is the phone parsed to
            // a long and the request sent.
            if (checkPhone(mBinding.etPhone.getText().toString())
                    && checkVerification(mBinding.etVerificationCode.getText().toString())) {
                loginWithVerifyCode(Long.parseLong(mBinding.etPhone.getText().toString()),
                        mBinding.etVerificationCode.getText().toString(), SOURCE_TYPE);
            }
        });

        // 跳转意见反馈页面
        mBinding.tvFeedBack.setOnClickListener(v -> startToWebView(TYPE_FEED_BACK));

        //调试入口
        mBinding.tvDebugEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debug-only entry: a URL typed into the dialog opens in the in-app web view, and
                // an empty entry only shows a toast.
                final EditText et = new EditText(mContext);
                new AlertDialog.Builder(mContext).setTitle("请输入完整链接（http/https）")
                        .setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String url = et.getText().toString();
                                if (!TextUtils.isEmpty(url)) {
                                    RouteController.startWebViewActivity(url);
                                } else {
                                    ToastUtil.show("url为空");
                                }
                            }
                        }).show();
            }
        });
        // The entry is shown only when BuildUtils reports a debug build.
        mBinding.tvDebugEntrance.setVisibility(BuildUtils.isDebug() ? View.VISIBLE : View.GONE);
    }


    private void initViews() {
        // 设置服务
        spanableInfo = new SpannableString("登录即视为同意《用户使用协议》及《隐私权条款》");
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startToWebView(TYPE_AGREEMENT_OWNER);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Links render green with no underline instead of the default link style.
                ds.setColor(ContextCompat.getColor(mContext, R.color.green));
                ds.setUnderlineText(false); //去掉下划线
            }
        }, 7, 15, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startToWebView(TYPE_AGREEMENT_PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, R.color.green));
                ds.setUnderlineText(false); //去掉下划线
            }
        }, 16, 23, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // A transparent highlight removes the background colour a tapped span would otherwise get.
        mBinding.tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mBinding.tvAgreement.setText(spanableInfo);
        // LinkMovementMethod is what routes taps to the ClickableSpans; without it the text is not
        // clickable.
        mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 服务，意见反馈跳转内部H5
     *
     * @param type 跳转类型
     */
    private void startToWebView(int type) {
        // Debug builds point at the test host and release builds at the production host; an
        // unmatched type leaves url empty and still starts WebViewActivity.
        Intent intent = new Intent(this, WebViewActivity.class);
        String url = "";
        if (type == TYPE_AGREEMENT_OWNER) {
            url = BuildUtils.isDebug() ? "http://web-test.example/#/userAgreement?isBackNative=true" : "https://web.example/#/userAgreement?isBackNative=true";
        } else if (type == TYPE_AGREEMENT_PRIVACY) {
            url = BuildUtils.isDebug() ? "http://web-test.example/#/privacyPolicy?isBackNative=true" : "https://web.example/#/privacyPolicy?isBackNative=true";
        } else if (type == TYPE_FEED_BACK) {
            url = BuildUtils.isDebug() ? "https://web-test.example/#/feedBack?isBackNative=true" : "https://web.example/#/feedBack?isBackNative=true";
        }
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * 提示手机号码验证
     */
    private boolean checkPhone(String phone) {
        // Passes only for non-empty input of exactly 11 characters; any failure also shows a long
        // toast, so every caller, the text watchers included, can trigger it.
        if (!TextUtils.isEmpty(phone) && phone.length() == PHONE_NUMBER_LENGTH) {
            return true;
        }
        Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * 提示验证码验证
     */
    private boolean checkVerification(String verification) {
        // Same rule for the code: exactly 6 characters passes, and any other length shows a toast.
        if (!TextUtils.isEmpty(verification) && verification.length() == VERIFICATION_CODE) {
            return true;
        }
        Toast.makeText(this, "请输入6位验证码", Toast.LENGTH_LONG).show();
        return false;
    }

    /**
     * 登录
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     * @param sourceType 来源
     */
    private void loginWithVerifyCode(long phone,
                                     String verifyCode, int sourceType) {
        // The click event is logged before the request, regardless of how the request ends.
        TrackingUtil.trackingClick("901577071392", PageType.LOGIN, this.getClass().getSimpleName());
        showProgressDialog();
        // httpRequestCompose ties the request to this activity; doOnTerminate hides the progress
        // dialog after either success or error.
        OpHttpRequest.getInstance().login(phone, verifyCode, sourceType)
                .compose(RXLifeCycleUtil.httpRequestCompose(this))
                .doOnTerminate(this::hideProgressDialog)
                .subscribe(new RXLifeCycleUtil.CommonObserver<UserModel>() {
                    @Override
                    public void success(UserModel userModel) {
                        // The phone is read from the field when the response arrives and stored on
                        // the model before the model reaches the dealer dialog; the code field is
                        // then cleared.
                        userModel.phone = mBinding.etPhone.getText().toString();
                        mBinding.etVerificationCode.setText("");
                        //显示门店选择弹窗
                        DealerListDialog.newInstance(userModel, 1).show(getSupportFragmentManager(), "DealerListDialog");
                    }

                    @Override
                    public void error(ServerException e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode() {
        // The click is tracked before validation, so taps with an invalid phone are counted too.
        TrackingUtil.trackingClick("901577071391", PageType.LOGIN, this.getClass().getSimpleName());
        String phone = mBinding.etPhone.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        showProgressDialog();
        OpHttpRequest.getInstance().getVerificationCode(Long.parseLong(phone), SOURCE_TYPE)
                .compose(RXLifeCycleUtil.httpRequestCompose(this))
                .doOnTerminate(LoginActivity.this::hideProgressDialog)
                .subscribe(new RXLifeCycleUtil.CommonObserver<Object>() {
                    @Override
                    public void success(Object result) {
                        Toast.makeText(LoginActivity.this, "发送验证码成功", Toast.LENGTH_LONG).show();
                        // The countdown starts only after the server accepts the request: 60000 ms
                        // in total with 1000 ms steps, i.e. 60 ticks, applied to the get-code
                        // TextView.
                        new CountDownTimerUtil(mBinding.tvGetVerificationCode, 60000L, 1000L).start();
                    }

                    @Override
                    public void error(ServerException e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with one of the two request codes closes the screen; other codes
        // or cancellations leave it open.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOR_VERIFY_LOGIN
                    || requestCode == REQUEST_CODE_FOR_INTERNAL_LOGIN) {
                finish();
            }
        }
    }
}
