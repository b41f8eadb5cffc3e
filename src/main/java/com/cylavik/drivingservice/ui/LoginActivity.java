/*
 * First login screen. If a user is already stored, it tags the monitor with that user, opens the
 * home web view and closes without showing a layout. Otherwise it takes an 11-digit phone number,
 * possibly prefilled from EXTRA_PHONE, requests an SMS code, and on success hands off to
 * CodeLoginActivity. A second entry opens InternalLoginActivity, and onActivityResult closes this
 * screen when either child returns RESULT_OK.
 */
package com.cylavik.drivingservice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.cylavik.drivingservice.R;
import com.cylavik.drivingservice.base.activity.BaseActivity;
import com.cylavik.drivingservice.base.controller.LoginController;
import com.cylavik.drivingservice.base.model.UserInfo;
import com.cylavik.drivingservice.base.util.ToastUtil;
import com.cylavik.drivingservice.controller.RouteController;
import com.cylavik.drivingservice.databinding.ActivityNewLoginBinding;
import com.cylavik.drivingservice.net.CustomResponseCallback;
import com.cylavik.drivingservice.net.HttpRequest;
import com.cylavik.drivingservice.util.DisplayUtil;

import org.json.JSONObject;

import tech.cylavik.component.network.JGZMonitorRequest;

public class LoginActivity extends BaseActivity {
    /**
     * The login button is enabled only at exactly this trimmed length; no other format check is
     * made.
     */
    public static final int PHONE_NUMBER_LENGTH = 11;
    private ActivityNewLoginBinding mBinding;
    private String mInputPhone = null;
    public static final int REQUEST_CODE_FOR_VERIFY_LOGIN = 12768;
    public static final int REQUEST_CODE_FOR_INTERNAL_LOGIN = 12769;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfo userInfo = LoginController.getUserInfo();
        // Returns before setContentView, so on this path mBinding stays null and initViews never
        // runs.
        if (null != userInfo) {
            JGZMonitorRequest.getInstance()
                    .setUser(userInfo.getUserId(), userInfo.getFullName(), userInfo.getEmail(), "", 0);
            RouteController.startHomeWebViewActivity();
            finish();
            return;
        }
        mInputPhone = getIntent().getStringExtra(CodeLoginActivity.EXTRA_PHONE);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_new_login);
        initViews();
    }

    private void initViews() {
        mBinding.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.etPhoneNumber.setText("");
            }
        });

        mBinding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The delete icon shows whenever the field is not empty. The button is enabled and the
            // keyboard hidden only at 11 trimmed characters, so " 13812345678" enables it and a
            // 10-digit entry does not.
            @Override
            public void afterTextChanged(Editable s) {

                if (s.length() > 0) {
                    mBinding.ivDelete.setVisibility(View.VISIBLE);
                } else {
                    mBinding.ivDelete.setVisibility(View.INVISIBLE);
                }
                if (PHONE_NUMBER_LENGTH == s.toString().trim().length()) {
                    mBinding.btnLogin.setEnabled(true);
                    DisplayUtil.hideSoftInput(mBinding.etPhoneNumber);
                } else {
                    mBinding.btnLogin.setEnabled(false);
                }
            }
        });

        // Setting the text fires the watcher added above, so the button and delete icon start in
        // the matching state; the watcher must be registered before this line.
        mBinding.etPhoneNumber.setText(mInputPhone);

        // A prefilled number gets the cursor at its end; an empty field gets the keyboard after
        // 300 ms.
        if (!TextUtils.isEmpty(mInputPhone)) {
            mBinding.etPhoneNumber.setSelection(mInputPhone.length());
        } else {

            new Handler().postDelayed(() -> DisplayUtil.showSoftInput(mBinding.etPhoneNumber), 300);

        }
    }

    /**
     * Checks only that the field is not empty; the 11-digit rule is enforced through the button's
     * enabled state.
     */
    public void prepareLogin(View v) { //点击下一步：跳转验证码登录
        mInputPhone = mBinding.etPhoneNumber.getText().toString();
        if (TextUtils.isEmpty(mInputPhone)) {
            ToastUtil.show(getString(R.string.new_login_phone_number_empty));
            return;
        }
        sendVerifyCode();
    }

    //发送验证码
    private void sendVerifyCode() {
        // Saves the current label so onFail can restore it. The button is disabled while the
        // request runs, which blocks repeat sends.
        final CharSequence loginText = mBinding.btnLogin.getText();
        mBinding.btnLogin.setText("正在发送验证码");
        mBinding.btnLogin.setEnabled(false);
        HttpRequest.getInstance().getVerifiedCode(mInputPhone, new CustomResponseCallback() {
            @Override
            public void onSuccess(JSONObject object) {
                // Passes the number under EXTRA_PHONE and finishes this screen, leaving
                // CodeLoginActivity to complete the login.
                Intent intent = new Intent(LoginActivity.this, CodeLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(CodeLoginActivity.EXTRA_PHONE, mInputPhone);
                startActivityForResult(intent, REQUEST_CODE_FOR_VERIFY_LOGIN);
                finish();
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.show(msg);
                mBinding.btnLogin.setText(loginText);
                // Re-enables the button only if the field still holds 11 trimmed characters, the
                // same rule the watcher uses.
                mBinding.btnLogin.setEnabled(PHONE_NUMBER_LENGTH == mBinding.etPhoneNumber.getText().toString().trim().length());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either child returning RESULT_OK closes this screen; any other result or request code
        // leaves it open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_FOR_VERIFY_LOGIN:
                case REQUEST_CODE_FOR_INTERNAL_LOGIN:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    public void jumpToInternalLogin(View view) {
        Intent intent = new Intent(LoginActivity.this, InternalLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_CODE_FOR_INTERNAL_LOGIN);
    }
}
