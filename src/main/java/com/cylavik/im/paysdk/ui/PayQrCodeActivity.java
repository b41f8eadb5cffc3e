/*
 * Shows a payment QR code with its amount and an optional payee name, then polls the presenter for
 * the payment status one second at a time until it reports success or failure. The presenter is
 * built in init from intent extras and answers through the View methods below. Each onPayContinue
 * or onPayQueryError call schedules the next poll, so polling goes on only while the presenter
 * keeps reporting one of those. A refresh control asks the presenter for a new order and code, and
 * it stays hidden for 15 seconds after each code is shown. All delayed work runs on one Handler,
 * and onDestroy clears it.
 */
package com.cylavik.im.paysdk.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylavik.im.paysdk.R;
import com.cylavik.im.paysdk.contract.PayQrCodeContract;
import com.cylavik.im.paysdk.paybase.baseui.BaseUIActivity;
import com.cylavik.im.paysdk.paybase.baseui.widget.NavigationBar;
import com.cylavik.im.paysdk.paybase.util.PayConvertUtil;
import com.cylavik.im.paysdk.presenter.PayQrCodePresenter;
import com.cylavik.im.paysdk.util.QRUtil;

/**
 * 二维码支付页
 */
public class PayQrCodeActivity extends BaseUIActivity implements PayQrCodeContract.View {

    /**
     * Created at the end of init from the serial, channel id, amount and order id extras. The
     * delayed runnables call it, so it must be assigned before postOneSecondGetPayStatus runs.
     */
    private PayQrCodeContract.Presenter mPresenter;

    private ImageView mIvPayQrCode;
    private LinearLayout mLlLoading;
    private TextView mTvError;
    private TextView mTvPayResult;
    private LinearLayout mLlRefreshQr;
    /**
     * Bound to the looper of the thread that constructs the activity. It carries both the status
     * poll and the refresh-button timer, and onDestroy removes everything still queued on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Intent extra keys for starting this screen. QR_MONEY is read as a long with default 0, and
     * KEY_SHOW_WX_TIPS defaults to false.
     */
    public static final String QR_TITLE = "qr_title";
    public static final String QR_MONEY = "qr_money";
    public static final String QR_USER_NAME = "qr_user_name";
    public static final String QR_CODE = "qr_code";
    public static final String INTENT_SN = "intent_request_sn";
    public static final String CHANEL_ID = "channel_id";
    public static final String ORDER_ID = "order_id";
    public static final String KEY_SHOW_WX_TIPS = "show_wx_tips";


    @Override
    protected void init() {
        Intent intent = getIntent();
        String qrTitle = intent.getStringExtra(QR_TITLE);
        // A missing amount becomes 0, and that value is still shown and handed to the presenter.
        long qrMoney = intent.getLongExtra(QR_MONEY, 0);
        String qrUserName = intent.getStringExtra(QR_USER_NAME);
        String qrCode = intent.getStringExtra(QR_CODE);
        boolean showWxTips = intent.getBooleanExtra(KEY_SHOW_WX_TIPS,false);

        NavigationBar navBar = findViewById(R.id.nav_bar);
        TextView tvQrAmount = findViewById(R.id.tv_qr_amount);
        LinearLayout llUserName = findViewById(R.id.ll_user_name);
        TextView tvUserName = findViewById(R.id.tv_username);
        mIvPayQrCode = findViewById(R.id.iv_pay_qr_code);
        mLlLoading = findViewById(R.id.ll_loading);
        mTvError = findViewById(R.id.tv_error);
        mTvPayResult = findViewById(R.id.tv_pay_result);
        mLlRefreshQr = findViewById(R.id.ll_refresh_qr);
        View tvRefreshQr = findViewById(R.id.tv_refresh_qr);
        tvRefreshQr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading layer gets a transparent background here. The order callbacks
                // onGetPayOrderSucc and onGetPayOrderFail both hide it again through hideLoading.
                onRefreshBtnVisible(View.GONE);
                showLoading(R.color.transparent);
                mPresenter.getPayOrder();
            }
        });

        View tvWXtips = findViewById(R.id.tv_wx_tips);
        tvWXtips.setVisibility(showWxTips?View.VISIBLE:View.GONE);

        navBar.showTitleBar(qrTitle, "", "", R.drawable.common_back, 0);
        navBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The raw long amount goes through PayConvertUtil.changeF2Y only for display. The
        // presenter receives the unconverted value.
        tvQrAmount.setText(PayConvertUtil.changeF2Y(qrMoney));

        // The payee row is shown only for a non-empty name, so a null or empty extra hides it.
        if (!TextUtils.isEmpty(qrUserName)) {
            llUserName.setVisibility(View.VISIBLE);
            tvUserName.setText(qrUserName);
        } else {
            llUserName.setVisibility(View.GONE);
        }

        // With no code extra, the image view keeps what the layout gives it. The bitmap side is
        // the 230dp dimension in pixels, truncated to int. A null or recycled bitmap is not set.
        if (qrCode != null && !TextUtils.isEmpty(qrCode)) {
            float charSize = getResources().getDimension(R.dimen.dimen_230dp);
            Bitmap bitmap = QRUtil.createQRBitmap(qrCode, (int) charSize);
            if (bitmap != null && !bitmap.isRecycled()) {
                mIvPayQrCode.setImageBitmap(bitmap);
            }
        }

        String reqSn = intent.getStringExtra(INTENT_SN);
        String chanelId = intent.getStringExtra(CHANEL_ID);
        String orderId = intent.getStringExtra(ORDER_ID);

        mPresenter = new PayQrCodePresenter(this, reqSn, chanelId, qrMoney, orderId);

        //每秒轮训订单状态
        postOneSecondGetPayStatus();

        // 显示刷新二维码的按钮，隐藏掉，15秒后弹出为刷新
        showRefreshBtnDelay();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pay_qrcode_activity;
    }


    /**
     * 每秒轮训拉取支付状态
     */
    private void postOneSecondGetPayStatus() {
        // Posts a single getPayStatus call 1000 ms later rather than a repeating task. The poll
        // continues only because onPayContinue and onPayQueryError each post the next one.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.getPayStatus();
            }
        }, 1000);
    }


    /**
     * Hides the refresh row at once and shows it again 15000 ms later. It runs at start-up and
     * after every new code from onGetPayOrderSucc.
     */
    private void showRefreshBtnDelay() {
        onRefreshBtnVisible(View.GONE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRefreshBtnVisible(View.VISIBLE);
            }
        }, 15000);
    }

    private void showLoading(int bgColorId) {
        mTvError.setVisibility(View.GONE);
        mLlLoading.setBackgroundColor(getResources().getColor(bgColorId));
        mLlLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLlLoading.setVisibility(View.GONE);
        mTvError.setVisibility(View.GONE);
    }


    @Override
    public void onPaySuccess() {
        // Success returns RESULT_OK to the caller and closes this screen. Polling stops because
        // onDestroy clears the handler.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayError(String msg) {
        // A null or empty message is replaced by the default failure text. The result screen then
        // opens and this one finishes without setting a result code.
        String payResultMsg = msg;
        if (TextUtils.isEmpty(payResultMsg)) {
            payResultMsg = "支付失败";
        }
        Intent intent = new Intent(this, PayResultActivity.class);
        intent.putExtra(PayResultActivity.PAY_MSG, payResultMsg);
        startActivity(intent);
        finish();
    }

    @Override
    public void onPayContinue() {
        // Still unpaid: schedule the next poll and show the paying text.
        postOneSecondGetPayStatus();
        mTvPayResult.setText(getString(R.string.paying));
    }

    @Override
    public void onPayQueryError(String message) {
        // A failed status query shows its message but does not stop polling.
        mTvPayResult.setText(message);
        postOneSecondGetPayStatus();
    }

    @Override
    public void onGetPayOrderSucc(String qrCode) {
        // A fresh code replaces the image and restarts the 15-second hide on the refresh row.
        hideLoading();
        if (qrCode != null && !TextUtils.isEmpty(qrCode)) {
            float charSize = getResources().getDimension(R.dimen.dimen_230dp);
            Bitmap bitmap = QRUtil.createQRBitmap(qrCode, (int) charSize);
            if (bitmap != null && !bitmap.isRecycled()) {
                mIvPayQrCode.setImageBitmap(bitmap);
            }
        }
        // 显示刷新二维码的按钮，隐藏掉，15秒后弹出为刷新
        showRefreshBtnDelay();
    }

    @Override
    public void onGetPayOrderFail(String tip) {
        // On failure the refresh row is shown immediately instead of after the delay, so the user
        // can retry at once.
        hideLoading();
        makeCustomToast(tip);
        onRefreshBtnVisible(View.VISIBLE);
    }

    @Override
    public void onRefreshBtnVisible(int isVisible) {
        mLlRefreshQr.setVisibility(isVisible);
    }

    @Override
    public boolean isActive() {
        // Stays true until the activity is destroyed, so a finishing but not yet destroyed
        // activity still counts as active.
        return !isDestroyed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending poll and refresh timer so that no presenter call or view change runs
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * Builds a long-duration toast: the alert icon and white text with a 12dp left margin, laid
     * out horizontally and centred in a LinearLayout on the custom toast background.
     */
    private void makeCustomToast(String text) {
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.toast_alert_icon);


        TextView msg = new TextView(this);
        msg.setTextColor(getResources().getColor(R.color.colorWhite));
        LinearLayout.LayoutParams textlayoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textlayoutparams.leftMargin = (int) getResources().getDimension(R.dimen.dimen_12dp);
        msg.setLayoutParams(textlayoutparams);
        msg.setText(text);
        LinearLayout linearLayout = new LinearLayout(this);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_LONG);

        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setBackground(getResources().getDrawable(R.drawable.custom_toast_bg));
        linearLayout.addView(image);
        linearLayout.addView(msg);

        toast.setView(linearLayout);
        toast.show();
    }
}
