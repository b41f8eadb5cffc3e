/*
 * Runs the cashier screen: it shows the amount, time limit and a list of payment channels, then
 * hands the chosen channel to a PayPresenter for booking or opens a web page for channel type
 * "33". The presenter is built from the request serial number in the intent and drives the screen
 * through the PayContract.View callbacks: loading, error, detail, amount and navigation to the
 * QR-code, HFPay or web view screens. The selected channel is kept in mLastSelectPayMode and
 * shares its PayModeData objects with BaseChannelAdapter, whose isSelect flags this class flips.
 * Results from the launched screens arrive in onActivityResult, which finishes this screen on
 * success; every time the screen resumes, a delayed payment check runs.
 */
package com.cylavik.im.paysdk.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylavik.hfpay.ui.HFPayActivity;
import com.cylavik.im.paysdk.PayManagerInner;
import com.cylavik.im.paysdk.R;
import com.cylavik.im.paysdk.bean.PayModeData;
import com.cylavik.im.paysdk.contract.PayContract;
import com.cylavik.im.paysdk.paybase.baseui.BaseUIActivity;
import com.cylavik.im.paysdk.paybase.baseui.widget.NavigationBar;
import com.cylavik.im.paysdk.paybase.util.PayConvertUtil;
import com.cylavik.im.paysdk.presenter.PayPresenter;

import java.util.List;
import java.util.Locale;

public class PayActivity extends BaseUIActivity implements PayContract.View {

    /**
     * Request codes that tell onActivityResult which launched screen returned;
     * REQUEST_CODE_BIZ_PAY is public so it can be used from outside this class.
     */
    private static final int REQUEST_CODE_QR = 17;
    private static final int REQUEST_CODE_ONLINE_BANK = 18;
    private static final int REQUEST_CODE_HFPAY = 19;
    public static final int REQUEST_CODE_BIZ_PAY = 20;

    /**
     * Extra key for the request serial number; it is read here and passed on to the QR-code screen
     * under the same key.
     */
    public static final String INTENT_SN = "intent_request_sn";

    private PayPresenter mPresenter;
    /**
     * Same object as the one held in the adapter's list, so flipping its isSelect changes what the
     * adapter draws.
     */
    private PayModeData mLastSelectPayMode;
    private BaseChannelAdapter mAdapter;

    private String requestSn;

    private TextView tvPayTime;
    private TextView tvPayAmount;
    private TextView tvPayOriginalAmount;
    private TextView tvPayDesc;
    private RecyclerView recyclerView;
    private TextView tvPayBtn;
    private LinearLayout llContent;
    private RelativeLayout rlLoading;
    private LinearLayout llError;
    private TextView tvError;
    private TextView tvErrorRefresh;
    /**
     * Chosen in onCreate from the theme and prefixed to the navigation bar title.
     */
    private String businessName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = PayManagerInner.getInstance().getTheme();
        // Any theme value other than 1 falls back to the green theme. The theme is set before
        // super.onCreate so it is in place before any view is created.
        if (theme != 1) {
            setTheme(R.style.GreenTheme);
            businessName = "示例";
        } else {
            setTheme(R.style.OrangeTheme);
            businessName = "样例";
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.pay_activity_layout;
    }

    @Override
    protected void init() {
        requestSn = getIntent().getStringExtra(INTENT_SN);
        NavigationBar naviBar = findViewById(R.id.nav_bar);

        llContent = findViewById(R.id.ll_content);
        tvPayTime = findViewById(R.id.tv_pay_time);
        tvPayAmount = findViewById(R.id.tv_pay_amount);
        tvPayOriginalAmount = findViewById(R.id.tv_pay_original_amount);
        tvPayDesc = findViewById(R.id.tv_pay_desc);
        recyclerView = findViewById(R.id.recycler_view_pay_info_list);
        tvPayBtn = findViewById(R.id.tv_confirm_pay);
        rlLoading = findViewById(R.id.rl_loading);
        llError = findViewById(R.id.ll_error);
        tvError = findViewById(R.id.tv_error_msg);
        tvErrorRefresh = findViewById(R.id.tv_error_refresh);

        naviBar.showTitleBar(businessName + getString(R.string.cashier_desk), "",
                "", R.drawable.common_back, 0);
        naviBar.showDivider(true);

        naviBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayManagerInner.getInstance().onBack();
                finish();
            }
        });

        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseChannelAdapter();
        recyclerView.setAdapter(mAdapter);

        // The presenter must exist before the click handlers can fire and before getPayMode is
        // called below.
        initData();
        initListener();

        showLoading();
        mPresenter.getPayMode();
    }

    private void initData() {
        mPresenter = new PayPresenter(this, requestSn);
    }

    private void initListener() {
        mAdapter.setOnItemClickListener(new BaseChannelAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PayModeData data) {
                // Tapping the channel that is already selected does nothing, so no extra amount
                // update is sent.
                if (data.isSelect) {
                    return;
                }
                data.isSelect = true;
                if (mLastSelectPayMode != null) {
                    mLastSelectPayMode.isSelect = false;
                }
                mLastSelectPayMode = data;
                // 更新UI
                mAdapter.notifyDataSetChanged();
                // 更新支付费用
                mPresenter.updatePayInfo(data.actualAmount);
            }
        });

        tvPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLastSelectPayMode != null) {
                    // The button stays unclickable until hideLoading makes it clickable again,
                    // which blocks a second booking while one is in progress.
                    tvPayBtn.setClickable(false);
                    // A transparent overlay keeps the content visible behind the loading view
                    // while the order is being placed.
                    showLoading(R.color.transparent);
                    if (TextUtils.equals("33",mLastSelectPayMode.payType)) {
                        // 网络银行
                        gotoWebView(mLastSelectPayMode.payUrl);
                    } else {
                        mPresenter.bookOrder(mLastSelectPayMode.payType);
                    }
                }
            }
        });

        tvErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                mPresenter.getPayMode();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // recyclerView is null only when init has not run, so the delayed call is skipped before
        // the presenter exists. It also runs on the first resume after creation, 200 ms after it
        // is posted.
        if (null != recyclerView) {
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.checkPayment();
                }
            }, 200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's resources when the screen goes away.
        mPresenter.clear();
    }

    @Override
    public void makeCustomToast(String msg) {
        // Builds the toast view by hand: an alert icon, then white text with a 12dp left margin,
        // laid out horizontally and centred on a custom background, shown for the long duration.
        ImageView icon = new ImageView(this);
        icon.setImageResource(R.drawable.toast_alert_icon);
        TextView textView = new TextView(this);
        textView.setTextColor(getResources().getColor(R.color.colorWhite));

        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textViewParams.leftMargin = (int) getResources().getDimension(R.dimen.dimen_12dp);

        textView.setLayoutParams(textViewParams);

        textView.setText(msg);

        LinearLayout toastLayout = new LinearLayout(this);
        Toast customToast = new Toast(this);
        customToast.setDuration(Toast.LENGTH_LONG);
        toastLayout.setOrientation(LinearLayout.HORIZONTAL);
        toastLayout.setGravity(Gravity.CENTER);

        toastLayout.setBackground(ContextCompat.getDrawable(this, R.drawable.custom_toast_bg));

        toastLayout.addView(icon);
        toastLayout.addView(textView);
        customToast.setView(toastLayout);

        customToast.show();
    }

    @Override
    public void finishSelf() {
        finish();
    }

    @Override
    public void showTitle(String title) {
        // An empty or null title leaves the description view as it was, hidden or showing its old
        // text.
        if (!TextUtils.isEmpty(title)) {
            tvPayDesc.setVisibility(View.VISIBLE);
            tvPayDesc.setText(title);
        }
    }

    @Override
    public void showLoading() {
        showLoading(R.color.colorWhite);
    }

    @Override
    public void showLoading(int colorResId) {
        // Content stays visible under the overlay; the default white background covers it fully.
        llContent.setVisibility(View.VISIBLE);
        rlLoading.setBackgroundColor(ContextCompat.getColor(this, colorResId));
        rlLoading.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        llContent.setVisibility(View.VISIBLE);
        tvPayBtn.setClickable(true);
        rlLoading.setVisibility(View.GONE);
        llError.setVisibility(View.GONE);
    }

    @Override
    public void showDetail(List<PayModeData> payModes) {
        mAdapter.setData(payModes);
    }

    @Override
    public void showError(String msg) {
        // Hides both the content and the loading overlay, so the error view with its refresh
        // button is the only thing shown.
        llContent.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
        llError.setVisibility(View.VISIBLE);
        tvError.setText(msg);
    }

    @Override
    public void showError() {
        showError(getResources().getString(R.string.pay_mode_error));
    }

    @Override
    public void showAmount(long originAmount, long actualAmount) {
        // A zero actual amount is treated as "no discount". For example, origin 1000 and actual
        // 800 show 800 with the struck-through original after a ¥ sign, while origin 1000 with
        // actual 0 or 1000 shows only 1000.
        if (actualAmount == originAmount || actualAmount == 0) {
            tvPayAmount.setText(PayConvertUtil.changeF2Y(originAmount));
            tvPayOriginalAmount.setVisibility(View.GONE);
        } else {
            tvPayAmount.setText(PayConvertUtil.changeF2Y(actualAmount));
            tvPayOriginalAmount.setVisibility(View.VISIBLE);
            tvPayOriginalAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tvPayOriginalAmount.setText(String.format(Locale.CHINA, "¥%s", PayConvertUtil.changeF2Y(originAmount)));
        }
    }

    @Override
    public void showLimitTime(long payLimitTime) {
        tvPayTime.setText(getString(R.string.pay_time_limit, limitTime2Min(payLimitTime)));
    }

    @Override
    public void onBackPressed() {
        // The manager's onBack is called after the default back handling, whereas the navigation
        // bar button calls it before finish.
        super.onBackPressed();
        PayManagerInner.getInstance().onBack();
    }

    @Override
    public void hideError() {
        llContent.setVisibility(View.VISIBLE);
        llError.setVisibility(View.GONE);
        rlLoading.setVisibility(View.GONE);
    }

    @Override
    public void setSelectChannel(PayModeData data) {
        // Lets the presenter set a preselected channel without changing any isSelect flag.
        mLastSelectPayMode = data;
    }

    @Override
    public boolean isActive() {
        return !isDestroyed();
    }


    @Override
    public void gotoQrCode(String qrCode, String channelId, long actualAmount, String accountName, String orderId) {
        Intent intent = new Intent(PayActivity.this, PayQrCodeActivity.class);
        boolean isWx = true;
        String qrTitle;
        // Only channel "4" sets show_wx_tips to true; "5" gets its own title, and any other or
        // null channel gets the generic scan-to-pay title.
        if (null != channelId) {
            if (channelId.equals("4")) {
                qrTitle = getResources().getString(R.string.qrcode_title, "微信");
            } else if (channelId.equals("5")) {
                isWx = false;
                qrTitle = getResources().getString(R.string.qrcode_title, "支付宝");
            } else {
                isWx = false;
                qrTitle = "扫码付款";
            }
        } else {
            isWx = false;
            qrTitle = "扫码付款";
        }
        intent.putExtra("qr_title", qrTitle);
        intent.putExtra("qr_money", actualAmount);
        intent.putExtra("qr_user_name", accountName);
        intent.putExtra("qr_code", qrCode);
        intent.putExtra(PayActivity.INTENT_SN, requestSn);
        intent.putExtra("channel_id", channelId);
        intent.putExtra("order_id", orderId);
        intent.putExtra("show_wx_tips", isWx);
        startActivityForResult(intent, REQUEST_CODE_QR);
    }

    @Override
    public void gotoHFPay(String orderNo, String bizOrderNo, String payInfoExt) {
        // Both overloads use REQUEST_CODE_HFPAY, so their results are handled in the same way.
        HFPayActivity.startActivityForResult(this, orderNo, bizOrderNo, payInfoExt, REQUEST_CODE_HFPAY);
    }

    @Override
    public void gotoHFPay(String orderNo, String bizOrderNo, String payInfoExt, String accountType, String bankCode, String channelName) {
        HFPayActivity.startActivityForResult(this, orderNo, bizOrderNo, payInfoExt,  accountType, bankCode, channelName,REQUEST_CODE_HFPAY);
    }

    @Override
    public void gotoWebView(String payUrl) {
        if (null != mLastSelectPayMode) {
            // The given payUrl is only stored on the selected mode; the page that opens is built
            // from requestSn alone.
            mLastSelectPayMode.payUrl = payUrl;
        }
        Intent intent = new Intent(PayActivity.this, WebViewActivity.class);
        String url = "https://sp-sta.pay.example/sp-common/pay.html?pn=transfer-payment&from=android&requestSn=" + requestSn;
        intent.putExtra("url", url);
        intent.putExtra("web_title", "示例收银台");
        startActivityForResult(intent, REQUEST_CODE_ONLINE_BANK);
    }

    private int limitTime2Min(long time) {
        // Treats the value as milliseconds and truncates to whole minutes: 150000 gives 2, and
        // zero or a negative value gives 0.
        if (time > 0) {
            return (int) (time / 1000 / 60);
        }
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the screen stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Successful QR and HFPay payments open the result screen and then close this one.
            case REQUEST_CODE_QR:
            case REQUEST_CODE_HFPAY:
                startActivity(new Intent(PayActivity.this, PayResultActivity.class));
                finishSelf();
                break;
            case REQUEST_CODE_ONLINE_BANK:
                // Returning from the web page notifies the manager in the same way a back press
                // does before closing.
                PayManagerInner.getInstance().onBack();
                finishSelf();
                break;
            case REQUEST_CODE_BIZ_PAY:
                finishSelf();
                break;
        }
    }
}
