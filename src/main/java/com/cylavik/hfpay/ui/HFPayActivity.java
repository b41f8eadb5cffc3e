/*
 * First payment screen, started by either static starter with the order details. The user picks a
 * device in SearchDeviceActivity, which returns a "device" parcelable. The pay button then builds
 * the pay data and launches ConnectActivity with it. When pos_url is given it is sent unchanged;
 * otherwise a payment URL is built from the channel, the amount and the optional fields. RESULT_OK
 * from ConnectActivity is passed back to the caller, and coarse location permission is checked on
 * every resume because Bluetooth search needs it.
 */
package com.cylavik.hfpay.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.cylavik.hfpay.R;
import com.cylavik.hfpay.bean.SearchResult;
import com.cylavik.im.paysdk.paybase.baseui.BaseUIActivity;
import com.cylavik.im.paysdk.paybase.baseui.widget.NavigationBar;
import com.cylavik.im.paysdk.paybase.util.PayConvertUtil;

/**
 * 汇付支付界面
 */
public class HFPayActivity extends BaseUIActivity {

    /**
     * Request codes that onActivityResult uses to tell the device search apart from the connect
     * screen.
     */
    private static final int REQUEST_CODE_SEARCH_DEVICE = 2;
    private static final int REQUEST_CODE_CONNECT = 1;

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location request.
     */
    private static final int PERMISSION_REQUEST_COARSE_LOCATION = 65537;

    private String deviceName;
    private String deviceAddress;
    private EditText etDeviceData;

    /**
     * Extra keys written by the static starters and read in initArgs. The order_id and amount
     * values are forwarded to ConnectActivity under the same names.
     */
    public static final String KEY_ARGS_ORDER_ID = "order_id";
    public static final String KEY_ARGS_AMOUNT = "amount";
    public static final String KEY_ARGS_POS_URL = "pos_url";

    public static final String KEY_ARGS_NOTIFY_URL = "notify_url";
    public static final String KEY_ARGS_MEMBER_ID = "member_id";
    public static final String KEY_ARGS_OPR_ID = "opr_id";
    public static final String KEY_ARGS_PAY_CHANNEL = "pay_channel";

    private String amount;
    private String orderId;
    private String posUrl;

    private String notifyUrl;
    private String memberId;
    private String merOperId;
    private String payChannel;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hfpay_main;
    }

    @Override
    protected void init() {
        NavigationBar navigationBar = (NavigationBar) findViewById(R.id.nav_bar);
        navigationBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        navigationBar.showDivider(true);
        navigationBar.setTitle("汇付支付");

        EditText etPayAmt = (EditText) findViewById(R.id.et_pay_amt);
        EditText etPayOrderId = (EditText) findViewById(R.id.et_pay_orderId);
        // get params
        initArgs();
        // Shown only when present. Long.valueOf throws on a non-numeric amount.
        if(!TextUtils.isEmpty(amount)) {
            etPayAmt.setText(PayConvertUtil.changeF2Y(Long.valueOf(amount)));
        }
        etPayOrderId.setText(orderId);
        etDeviceData = (EditText) findViewById(R.id.et_device_data);
        initListener();
    }

    private void initArgs() {
        Intent intent = getIntent();
        amount = intent.getStringExtra(KEY_ARGS_AMOUNT);
        orderId = intent.getStringExtra(KEY_ARGS_ORDER_ID);
        posUrl = intent.getStringExtra(KEY_ARGS_POS_URL);
        notifyUrl = intent.getStringExtra(KEY_ARGS_NOTIFY_URL);
        memberId = intent.getStringExtra(KEY_ARGS_MEMBER_ID);
        merOperId = intent.getStringExtra(KEY_ARGS_OPR_ID);
        payChannel = intent.getStringExtra(KEY_ARGS_PAY_CHANNEL);
    }

    private void initListener() {
        findViewById(R.id.btn_device).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HFPayActivity.this, SearchDeviceActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_DEVICE);
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without pos_url a channel and an amount are required. For example, channel "C",
                // amount "100" and order "A1", with the other fields empty, append
                // channelId=C&ordAmt=100&merOrdId=A1. Values are concatenated as they are.
                String url = "";
                if(TextUtils.isEmpty(posUrl)) {
                    if(TextUtils.isEmpty(payChannel)) {
                        Toast.makeText(HFPayActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    url = "payment://com.pnr.pospp/payment?channelId=" + payChannel;
                    if(TextUtils.isEmpty(amount)) {
                        Toast.makeText(HFPayActivity.this, "请先输入金额", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        url += ("&ordAmt=" + amount);
                    }

                    if(!TextUtils.isEmpty(orderId)) {
                        url += ("&merOrdId=" + orderId);
                    }

                    if(!TextUtils.isEmpty(memberId)) {
                        url += ("&memberId=" + memberId);
                    }

                    if(!TextUtils.isEmpty(merOperId)) {
                        url += ("&merOperId=" + merOperId);
                    }

                    if(!TextUtils.isEmpty(notifyUrl)) {
                        url += ("&bgRetUrl=" + notifyUrl);
                    }
                } else {
                    url = posUrl;
                }

                // Checked after the URL is built, so a missing channel or amount is reported
                // before a missing device.
                if(TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(deviceAddress)) {
                    Toast.makeText(HFPayActivity.this, "请先选择设备", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(HFPayActivity.this, ConnectActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("payData", url);
                bundle.putString("deviceAddress", deviceAddress);
                bundle.putString("deviceName", deviceName);
                bundle.putString("order_id", orderId);
                bundle.putString("amount", amount);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_CONNECT);

                // 清空设备信息
                deviceName = "";
                deviceAddress = "";
                etDeviceData.setText("");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the explanation dialog comes back while the permission is still
        // missing.
        initPermission();
    }


    private void initPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("应用需要定位权限");
                builder.setMessage("请允许使用定位权限以便于蓝牙连接");
                builder.setPositiveButton(android.R.string.ok, null);
                // The request is made on dismiss, so the system prompt follows however the dialog
                // is closed.
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
                    }
                });
                builder.show();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial closes this screen. An empty grantResults, as when the request is interrupted,
        // is ignored.
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION && grantResults.length > 0) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "搜索蓝牙需要定位权限", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(this, "已授权定位权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_CODE_SEARCH_DEVICE) {
            // data is null when the search screen returns without setting a result.
            if(data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if(bundle != null) {
                SearchResult searchResult = bundle.getParcelable("device");
                if(searchResult != null) {
                    deviceName = searchResult.getName();
                    deviceAddress = searchResult.getAddress();
                }
            }

            // Runs even when no device came back, showing the previous name, or an empty one.
            etDeviceData.setText(deviceName);
        } else if(requestCode == REQUEST_CODE_CONNECT && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * posData goes under pos_url, which the pay button sends unchanged instead of building a URL.
     */
    public static void startActivityForResult(Activity activity, String amount, String orderId, String posData, int requestCode) {
        Intent i = new Intent(activity, HFPayActivity.class);
        i.putExtra(KEY_ARGS_AMOUNT, amount);
        i.putExtra(KEY_ARGS_ORDER_ID, orderId);
        i.putExtra(KEY_ARGS_POS_URL, posData);

        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Supplies the fields that the pay button combines into the payment URL when no pos_url is
     * given.
     */
    public static void startActivityForResult(Activity activity, String amount, String orderId, String notifyUrl, String memberId, String merOprId, String payChannel, int requestCode) {
        Intent i = new Intent(activity, HFPayActivity.class);
        i.putExtra(KEY_ARGS_AMOUNT, amount);
        i.putExtra(KEY_ARGS_ORDER_ID, orderId);
        i.putExtra(KEY_ARGS_NOTIFY_URL, notifyUrl);
        i.putExtra(KEY_ARGS_MEMBER_ID, memberId);
        i.putExtra(KEY_ARGS_OPR_ID, merOprId);
        i.putExtra(KEY_ARGS_PAY_CHANNEL, payChannel);

        activity.startActivityForResult(i, requestCode);
    }
}
