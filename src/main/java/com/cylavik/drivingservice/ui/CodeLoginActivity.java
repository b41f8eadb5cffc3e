/*
 * Second step of phone login. It shows the masked number passed in EXTRA_PHONE, collects a
 * six-digit SMS code in a CodeView, and logs in as soon as the sixth digit is entered. A 60-second
 * CountDownTimer updates the countdown label each second; when it ends, the label becomes a resend
 * button, and tapping it restarts the timer and requests a new code. On success the user is saved,
 * the home web view is started and RESULT_OK is returned; on failure, isLoginFail makes the next
 * tap on the code view clear the rejected input.
 */
package com.cylavik.drivingservice.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cylavik.drivingservice.R;
import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.controller.RouteController;
import com.cylavik.drivingservice.databinding.ActivityCodeLoginBinding;
import com.cylavik.drivingservice.net.CustomResponseCallback;
import com.cylavik.drivingservice.net.HttpRequest;
import com.cylavik.drivingservice.util.DisplayUtil;
import com.cylavik.drivingservice.view.CodeView;

import org.json.JSONObject;

public class CodeLoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the phone number; LoginActivity uses it both to pass the number here
     * and to read a prefilled number.
     */
    public static final String EXTRA_PHONE = "phone";
    public static final int SMS_CODE_LENGTH = 6;
    private String phoneNumber;
    private ActivityCodeLoginBinding mBinding;
    private CountDownTimer mTimer;
    private CodeView codeView;
    /**
     * Set after a failed login so the next tap on the code view wipes the rejected code before the
     * keyboard reopens; that tap resets it.
     */
    private boolean isLoginFail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phoneNumber = getIntent().getStringExtra(EXTRA_PHONE);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_code_login);
        initViews();
    }

    private void initViews() {
        mBinding.btnLeft.setOnClickListener(v -> {
            DisplayUtil.hideSoftInput(v);
            onBackPressed();
        });
        mBinding.tvTitle.setText(R.string.new_signup_phone_verify_title);

        codeView = findViewById(R.id.icv);

        // Hides the fourth to seventh digits: 13812345678 is shown as 138****5678. The substring
        // calls need a number of at least seven characters.
        mBinding.tvToPhone.setText(String.format(getString(R.string.code_to_phone),
                phoneNumber.substring(0, 3) + "****" + phoneNumber.substring(7)));

        mBinding.tvCountdown.setOnClickListener(CodeLoginActivity.this);

        //获取焦点
        codeView.setOnClickListener(v -> {
            if (isLoginFail) {
                codeView.clearInputContent();
                isLoginFail = false;
            }
            DisplayUtil.showSoftInput(CodeLoginActivity.this.getCurrentFocus());
        });
        codeView.setInputCompleteListener(new CodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                String content = codeView.getInputContent();
                Log.i("icv_input", content);
                // Login starts only when exactly six characters are present; a completion event
                // with any other length does nothing.
                if (SMS_CODE_LENGTH == codeView.getInputContent().length()) {
                    loginWithCode();
                }
            }

            @Override
            public void deleteContent() {
                String content = codeView.getInputContent();
                Log.i("icv_delete", content);

            }
        });

        countDown();

        // Shows the keyboard after 300 ms, on whichever view has focus at that moment.
        new Handler().postDelayed(() -> DisplayUtil.showSoftInput(CodeLoginActivity.this.getCurrentFocus()), 300);
    }

    private void loginWithCode() {
        DisplayUtil.hideSoftInput(codeView);
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.show(getString(R.string.new_login_phone_number_empty));
            return;
        }
        String code = codeView.getInputContent();
        // Repeats the checks here because loginWithCode can be reached with a missing phone
        // number; the literal 6 matches SMS_CODE_LENGTH.
        if (TextUtils.isEmpty(code) || code.length() < 6) {
            ToastUtil.show(getString(R.string.new_signup_phone_verify_empty));
            return;
        }
        loginWithVerifyCode(phoneNumber, code);
    }

    private void loginWithVerifyCode(String phone, String code) {
        HttpRequest.getInstance().loginByPhone(phone, code, new CustomResponseCallback() {
              @Override
              public void onSuccess(JSONObject object) {
                  UserInfo userInfo = new UserInfo();
                  userInfo.parseFromJSONObject(object);
                  loginSuccess(userInfo);
                  finish();
              }

              @Override
              public void onFail(int errorCode, String msg) {
                  loginFailed(msg);
              }
          }
        );
    }

    /**
     * Saves the user before opening the home screen, then returns RESULT_OK so a caller waiting
     * for the result can close itself.
     */
    private void loginSuccess(UserInfo userInfo) {
        LoginController.saveUser(userInfo);
        RouteController.startHomeWebViewActivity();
        setResult(RESULT_OK);
        finish();
    }

    private void loginFailed(String msg) {
        ToastUtil.show(msg);
        DisplayUtil.showSoftInput(codeView);
        // Flag read by the code view's click listener to clear the old code on the next tap.
        isLoginFail = true;
    }

    private void countDown() {
        // The timer is created and started only once; the resend path restarts this same instance
        // with start().
        if (mTimer == null) {
            mTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds, truncated: 59500 ms remaining gives 59, shown as "59S".
                    final int second = (int) (millisUntilFinished / 1000);
                    if (!isFinishing()) {
                        mBinding.tvCountdown.setText(second + "S");
                    }
                }

                @Override
                public void onFinish() {
                    // Turns the countdown label into the resend button; onClick recognises that
                    // state by comparing the label with this same string.
                    mBinding.tvCountdown.setText(getString(R.string.resend));
                    mBinding.tvCountdown.setTextColor(Color.parseColor("#8251DD"));
                    mBinding.tvCountdown.setBackgroundResource(R.drawable.bg_start_red_stoken_corner2);
                    mBinding.tvCountdown.setGravity(Gravity.CENTER);
                }
            };
            mTimer.start();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_countdown) {
            // Acts only while the label reads the resend text, that is, after the countdown has
            // finished; taps during the countdown do nothing. The timer restart and style reset
            // happen before the phone check, so they still occur when the number is empty.
            if (getString(R.string.resend).equals(mBinding.tvCountdown.getText().toString())) {
                mTimer.start();
                mBinding.tvCountdown.setBackground(null);
                mBinding.tvCountdown.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastUtil.show(getString(R.string.new_login_phone_number_empty));
                    return;
                }
                DisplayUtil.hideSoftInput(v);
                HttpRequest.getInstance().getVerifiedCode(phoneNumber, new CustomResponseCallback() {
                    @Override
                    public void onSuccess(JSONObject object) {
                        ToastUtil.show(getString(R.string.new_signup_phone_send_verify_code_success));
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        ToastUtil.show(msg);
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so onTick and onFinish stop updating views after the activity is
        // destroyed.
        mTimer.cancel();
    }
}
