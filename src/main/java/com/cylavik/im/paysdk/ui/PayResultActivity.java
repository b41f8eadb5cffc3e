/*
 * Shows the payment result page, whose title-bar back button only closes it. When it is launched
 * with a non-empty PAY_MSG extra, it switches the icon to the failure drawable and shows that
 * text. Otherwise the layout's own icon and text stay.
 */
package com.cylavik.im.paysdk.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylavik.im.paysdk.R;
import com.cylavik.im.paysdk.paybase.baseui.BaseUIActivity;
import com.cylavik.im.paysdk.paybase.baseui.widget.NavigationBar;

/**
 * 支付结果页
 */
public class PayResultActivity extends BaseUIActivity {

    private NavigationBar navBar;
    private ImageView tvResultIcon;
    private TextView tvResultText;

    /**
     * PayQrCodeActivity.onPayError fills this extra with the failure message, which is never empty
     * there.
     */
    public static final String PAY_MSG = "pay_msg";

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void init() {
        // The views must be looked up first because every later step uses navBar or the result
        // views.
        findViews();

        navBar.setLeftTvText("");
        navBar.setTitle("支付结果");
        navBar.showDivider(true);
        navBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (intent != null) {
            String payerror = intent.getStringExtra(PAY_MSG);
            if(!TextUtils.isEmpty(payerror)){
                showError(payerror);
            }
        }

    }

    private void findViews() {
        navBar = findViewById(R.id.nav_bar);
        tvResultIcon = findViewById(R.id.iv_result_icon);
        tvResultText = findViewById(R.id.tv_result_text);
    }


    private void showError(String resultTips) {
        tvResultIcon.setImageResource(R.drawable.icon_failure);
        tvResultText.setText(resultTips);
    }
}
