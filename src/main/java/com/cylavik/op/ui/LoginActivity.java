/*
 * Runs phone-and-code sign-in. onCreate skips straight to the home web view when LoginController
 * already holds a user; otherwise it wires the input listeners and the agreement text. Typing in
 * either field re-checks both lengths to enable the login button. sendVerifyCode requests a code
 * and starts a 60-second countdown on its button, and the login button posts the phone, code and
 * SOURCE_TYPE through OpHttpRequest. A successful login hands the returned UserModel to
 * DealerListDialog. Within this class, closing after login happens in onActivityResult, on
 * RESULT_OK under either public request code.
 */
package com.cylavik.op.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.cylavik.chehaomai.andr.R;
import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.drivingservice.base.net.RXLifeCycleUtil;
import com.cylavik.drivingservice.base.net.ServerException;
import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.base.util.statistic.PageType;
import com.cylavik.drivingservice.base.util.statistic.TrackingUtil;
import com.cylavik.drivingservice.controller.RouteController;
import com.cylavik.drivingservice.databinding.OpLoginBinding;
import com.cylavik.drivingservice.ui.WebViewActivity;
import com.cylavik.drivingservice.util.BuildUtils;
import com.cylavik.drivingservice.util.CountDownTimerUtil;
import com.cylavik.drivingservice.util.DisplayUtil;
import com.cylavik.op.model.UserModel;
import com.cylavik.op.net.OpHttpRequest;
import com.cylavik.op.view.DealerListDialog;

import tech.cylavik.component.network.JGZMonitorRequest;

public class LoginActivity extends BaseActivity {

    /**
     * Exact length a verification code must have; checkVerification and the code field's watcher
     * both compare against it.
     */
    public static final int VERIFICATION_CODE = 6;
    /**
     * Exact number of characters accepted as a phone number, checked before the value is parsed
     * with Long.parseLong.
     */
    public static final int PHONE_NUMBER_LENGTH = 11;
    /**
     * When a RESULT_OK result arrives under this code or REQUEST_CODE_FOR_INTERNAL_LOGIN,
     * onActivityResult finishes the activity.
     */
    public static final int REQUEST_CODE_FOR_VERIFY_LOGIN = 12768;
    public static final int REQUEST_CODE_FOR_INTERNAL_LOGIN = 12769;
    /**
     * Sent unchanged with both the verification-code request and the login request.
     */
    private static final int SOURCE_TYPE = 55;
    /**
     * Selectors for startToWebView; any other value makes it load an empty url.
     */
    private static final int TYPE_AGREEMENT_OWNER = 1;
    private static final int TYPE_AGREEMENT_PRIVACY = 2;
    private static final int TYPE_FEED_BACK = 3;

    private OpLoginBinding mBinding;
    /**
     * Agreement sentence with two clickable ranges, built in initViews and shown in tvAgreement.
     */
    private SpannableString spanableInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.op_activity_new_login);

        // A stored user skips the login screen. The user is registered with the network monitor,
        // the home web view is started and this activity finishes, returning before any listener
        // or view setup runs.
        UserInfo userInfo = LoginController.getUserInfo();
        if (userInfo != null) {
            JGZMonitorRequest.getInstance().setUser(userInfo.getUserId(),
                    userInfo.getFullName(),
                    userInfo.getDealerId(),
                    userInfo.getPhone(),
                    0);
            RouteController.startHomeWebViewActivity();
            finish();
            return;
        }
        setListener();
        initViews();

        // Page-load tracking only runs for users who stay on the login screen, since the
        // stored-user branch returns earlier.
        TrackingUtil.trackingLoad(PageType.LOGIN, this.getClass().getSimpleName());
    }

    private void setListener() {
        mBinding.tvGetVerificationCode.setOnClickListener(view -> sendVerifyCode());
        mBinding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // The clear icon follows whether the phone field has any text.
                mBinding.ivDelete.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                // Login is enabled only when the phone has exactly 11 characters and the code
                // field passes checkVerification. checkVerification also shows its toast when the
                // code is not yet six characters long, so this check can raise a toast while the
                // phone is being typed.
                if (s.length() == PHONE_NUMBER_LENGTH && checkVerification(mBinding.etVerificationCode.getText().toString())) {
                    mBinding.tvLogin.setEnabled(true);
                } else {
                    mBinding.tvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mBinding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Mirror of the phone watcher: exactly 6 code characters plus a valid phone enable
                // login. For example, typing the sixth digit with an 11-digit phone already
                // entered enables the button.
                if (s.length() == VERIFICATION_CODE && checkPhone(mBinding.etPhone.getText().toString())) {
                    mBinding.tvLogin.setEnabled(true);
                } else {
                    mBinding.tvLogin.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // Clearing the phone also fires the phone watcher, which hides this icon and disables
        // login.
        mBinding.ivDelete.setOnClickListener(view -> mBinding.etPhone.setText(""));
        mBinding.tvLogin.setOnClickListener(view -> {
            // Both fields are validated again at click time, and the phone is parsed to a long
            // only after it has passed its length check.
            DisplayUtil.hideSoftInput(mBinding.etVerificationCode);
            if (checkPhone(mBinding.etPhone.getText().toString())
                    && checkVerification(mBinding.etVerificationCode.getText().toString())) {
                loginWithVerifyCode(Long.parseLong(mBinding.etPhone.getText().toString()),
                        mBinding.etVerificationCode.getText().toString(), SOURCE_TYPE);
            }
        });

        mBinding.tvFeedBack.setOnClickListener(view -> {
            startToWebView(TYPE_FEED_BACK);
        });

        // Debug-only entry that opens any typed url in the normal web view, or shows a toast when
        // the field is empty.
        mBinding.tvDebugEntrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText et = new EditText(mContext);
                new AlertDialog.Builder(mContext).setTitle("请输入完整链接（http/https）").setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String url = et.getText().toString();
                                if (!TextUtils.isEmpty(url)) {
                                    RouteController.startNormalWebViewActivity(url);
                                } else {
                                    ToastUtil.show("url为空");
                                }
                            }
                        }).show();
            }
        });

        // Hidden outside debug builds, so the handler above can only be reached in debug builds.
        mBinding.tvDebugEntrance.setVisibility(BuildUtils.isDebug() ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        // The two clickable ranges index into this exact sentence, so changing its wording means
        // recomputing the span offsets.
        spanableInfo = new SpannableString("登录即视为同意《用户使用协议》及《隐私权条款》");
        // Characters 7 to 14 (end index 15 is exclusive) are the first bracketed title, which
        // opens the user agreement page. The span is drawn green without an underline.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startToWebView(TYPE_AGREEMENT_OWNER);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, com.cylavik.live.R.color.green));
                ds.setUnderlineText(false);
            }
        }, 7, 15, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // Characters 16 to 22 cover the second bracketed title up to the sentence's last character
        // (length 23), and open the privacy page.
        spanableInfo.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startToWebView(TYPE_AGREEMENT_PRIVACY);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(ContextCompat.getColor(mContext, com.cylavik.live.R.color.green));
                ds.setUnderlineText(false);
            }

        }, 16, 23, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A transparent highlight hides the selection colour when a span is pressed.
        // LinkMovementMethod is what lets the ClickableSpans receive clicks at all.
        mBinding.tvAgreement.setHighlightColor(getResources().getColor(android.R.color.transparent));
        mBinding.tvAgreement.setText(spanableInfo);
        mBinding.tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Chooses the page by type and by build: debug builds get the staging host and release builds
     * the production host, and an unrecognised type leaves the url empty. The page opens in
     * WebViewActivity through the "url" extra.
     */
    private void startToWebView(int type) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", type == TYPE_AGREEMENT_OWNER ?
                BuildUtils.isDebug() ?
                        "http://web-staging.example/#/userAgreement?isBackNative=true" :
                        "https://web.example/#/userAgreement?isBackNative=true" :
                type == TYPE_AGREEMENT_PRIVACY ?
                        BuildUtils.isDebug() ?
                                "http://web-staging.example/#/privacyPolicy?isBackNative=true" :
                                "https://web.example/#/privacyPolicy?isBackNative=true" :
                        type == TYPE_FEED_BACK ?
                                BuildUtils.isDebug() ?
                                        "https://web-staging.example/#/feedBack?isBackNative=true" :
                                        "https://web.example/#/feedBack?isBackNative=true" : ""
        );
        startActivity(intent);
    }

    /**
     * Returns true for exactly 11 characters; anything else, including empty input, shows a long
     * toast and returns false.
     */
    private boolean checkPhone(String phone) {
        if (!TextUtils.isEmpty(phone) && phone.length() == PHONE_NUMBER_LENGTH) {
            return true;
        } else {
            Toast.makeText(this, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Same pattern as checkPhone for a 6-character code: a failure shows a toast and returns
     * false.
     */
    private boolean checkVerification(String verification) {
        if (!TextUtils.isEmpty(verification) && verification.length() == VERIFICATION_CODE) {
            return true;
        } else {
            Toast.makeText(this, "请输入6位验证码", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * The progress dialog is hidden in doOnTerminate, so it closes on both success and error. On
     * success the typed phone is copied into the returned model, the code field is cleared and the
     * model is passed to DealerListDialog. Server errors are shown as a toast with the exception
     * message.
     */
    private void loginWithVerifyCode(long phone, String verifyCode, int sourceType) {
        TrackingUtil.trackingClick("901577071392", PageType.LOGIN, this.getClass().getSimpleName());
        showProgressDialog();
        OpHttpRequest.getInstance().login(phone, verifyCode, sourceType)
                .compose(RXLifeCycleUtil.httpRequestCompose(this))
                .doOnTerminate(this::hideProgressDialog)
                .subscribe(new RXLifeCycleUtil.CommonObserver<UserModel>() {
                    @Override
                    public void success(UserModel model) {
                        model.phone = mBinding.etPhone.getText().toString();
                        mBinding.etVerificationCode.setText("");
                        DealerListDialog.newInstance(model).show(getSupportFragmentManager(), "DealerListDialog");
                    }

                    @Override
                    public void error(ServerException e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * The phone is validated before the progress dialog appears, so an invalid number only
     * produces the checkPhone toast and sends no request. On success, CountDownTimerUtil runs on
     * the get-code button for 60,000 ms with 1,000 ms ticks, giving 60 one-second steps.
     */
    private void sendVerifyCode() {
        TrackingUtil.trackingClick("901577071391", PageType.LOGIN, this.getClass().getSimpleName());
        String phone = mBinding.etPhone.getText().toString();
        if (!checkPhone(phone)) {
            return;
        }
        showProgressDialog();
        OpHttpRequest.getInstance().getVerificationCode(Long.parseLong(phone), SOURCE_TYPE)
                .compose(RXLifeCycleUtil.httpRequestCompose(this))
                .doOnTerminate(this::hideProgressDialog)
                .subscribe(new RXLifeCycleUtil.CommonObserver<Object>() {
                    @Override
                    public void success(Object o) {
                        Toast.makeText(LoginActivity.this, "发送验证码成功", Toast.LENGTH_LONG).show();
                        new CountDownTimerUtil(mBinding.tvGetVerificationCode, 60 * 1000, 1000).start();
                    }

                    @Override
                    public void error(ServerException e) {
                        Toast.makeText(LoginActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Finishes only for RESULT_OK under one of the two public login request codes; any other
     * result leaves the screen open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && (requestCode == REQUEST_CODE_FOR_VERIFY_LOGIN || requestCode == REQUEST_CODE_FOR_INTERNAL_LOGIN)) {
            finish();
        }
    }
}
