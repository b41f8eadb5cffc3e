/*
 * Counts down a resend-code text view, keeping it unclickable with the remaining seconds in green,
 * then re-enables it with resend text at the end.
 */
package com.cylavik.chehaomai.andr.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cylavik.chehaomai.andr.R;

/**
 * 计时器倒计时
 */
public class CountDownTimerUtil extends CountDownTimer {
    private TextView textView;

    public CountDownTimerUtil(TextView textView,
                              long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors the value, so 59,500 ms left shows 59 seconds.
        textView.setText(millisUntilFinished / 1000 + "秒后重试");
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.green));
    }

    @Override
    public void onFinish() {
        textView.setClickable(true);
        textView.setText("重新获取验证码");
    }
}
