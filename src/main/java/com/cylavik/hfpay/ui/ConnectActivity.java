/*
 * Shows the order and the chosen device, connects to that device over Bluetooth through
 * BlueManager, sends the pay data once connected, and turns the first line received back into a
 * payment result. BlueManager callbacks only post messages to the handler. The handler appends
 * status text or passes the reply to parseResponse on the main thread. init must run initListener
 * before connectAndPay, because connectAndPay uses the blueManager that initListener assigns. A
 * "00" reply reports 0 to HFPayManager, sets RESULT_OK and finishes; every other outcome reports
 * -1 and leaves the screen open so the re-pay button can retry.
 */
package com.cylavik.hfpay.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cylavik.hfpay.HFPayManager;
import com.cylavik.hfpay.R;
import com.cylavik.hfpay.bean.HFPayResponseBean;
import com.cylavik.hfpay.bean.MessageBean;
import com.cylavik.hfpay.listener.OnConnectListener;
import com.cylavik.hfpay.listener.OnReceiveMessageListener;
import com.cylavik.hfpay.listener.OnSendMessageListener;
import com.cylavik.hfpay.manager.BlueManager;
import com.cylavik.im.paysdk.paybase.baseui.BaseUIActivity;
import com.cylavik.im.paysdk.paybase.baseui.widget.NavigationBar;
import com.cylavik.im.paysdk.paybase.util.PayConvertUtil;

public class ConnectActivity extends BaseUIActivity {

	private String payData;
	private String deviceName;
	private String deviceAddress;
	private String orderId;
	private String amount;
    private boolean isPaying;

	private TextView tv_device_data;
	private TextView tv_response_data;
	private TextView tv_send_state;
	private TextView tv_order_data;
	private RelativeLayout loading_layout;
	private Button btn_search;
    private BlueManager blueManager;
	private OnConnectListener onConnectListener;
	private OnSendMessageListener onSendMessageListener;
	private OnReceiveMessageListener onReceiveMessageListener;

	private static final String TAG = "ConnectActivity";

	/**
	 * A Handler built without a Looper binds to the thread that creates it, here the main thread
	 * running the field initializer, so listener callbacks reach the views only through it
	 * whatever thread they arrive on. Codes 0 and 1 both append to the send log, 2 appends to the
	 * response log, and 3 parses a reply.
	 */
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message)
        {
            switch (message.what)
            {
                case 0:
                    tv_send_state.setText(tv_send_state.getText()
                            +"\n"+ message.obj);
                    break;
                case 1:
                    tv_send_state.setText(tv_send_state.getText()
                            + "\n" + message.obj);
                    break;
                case 2:
                    tv_response_data.setText(tv_response_data.getText()
                            + "\n" + message.obj);
                    break;
                case 3:
                    parseResponse(String.valueOf(message.obj));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs on the main thread from handler code 3. Only responseCode "00" counts as success. For
     * example, responseCode "UF" with messageTips "x" shows "支付失败:未查询到订单 x", calls onUposDone(-1)
     * and keeps the activity open.
     */
    private void parseResponse(String respMsg) {
		stopLoading();

		HFPayResponseBean responseBean = JSON.parseObject(respMsg, HFPayResponseBean.class);
		// If parsing yields no bean, the payment is reported as failed with an unknown error.
		if(null != responseBean) {
			if(HFResponseCode.SUCCESS.equals(responseBean.responseCode)) {
				tv_response_data.setText("支付成功");
				HFPayManager.getInstance().onUposDone(0);
				setResult(Activity.RESULT_OK);
				finish();
			} else  {
				HFPayManager.getInstance().onUposDone(-1);
				if(HFResponseCode.FAIL.equals(responseBean.responseCode)) {
					tv_response_data.setText("支付失败 " + responseBean.messageTips);
				} else if(HFResponseCode.FAIL.equals(responseBean.responseCode)) {
					tv_response_data.setText("支付失败 " + responseBean.messageTips);
				} else if(HFResponseCode.LOGIN_ERROR.equals(responseBean.responseCode)) {
					tv_response_data.setText("支付失败:未登录或者取消登录 " + responseBean.messageTips);
				} else if(HFResponseCode.ORDER_QUERY_ERROR.equals(responseBean.responseCode)) {
					tv_response_data.setText("支付失败:未查询到订单 " + responseBean.messageTips);
				} else if(HFResponseCode.PARAMS_ERROR.equals(responseBean.responseCode)) {
					tv_response_data.setText("支付失败:入参错误 " + responseBean.messageTips);
				} else if(HFResponseCode.TRADING.equals(responseBean.responseCode)) {
					tv_response_data.setText("交易中 " + responseBean.messageTips);
				} else {
					// An unrecognised code is shown as-is, joined directly to the tips text, so
					// the maintainer can still see the raw value.
					tv_response_data.setText("支付失败，未知错误" + responseBean.responseCode + responseBean.messageTips);
				}
			}
		} else {
			HFPayManager.getInstance().onUposDone(-1);
			tv_response_data.setText("支付失败，未知错误");
		}
	}

	/**
	 * runOnUiThread lets any thread call this. From parseResponse the caller is already on the
	 * main thread, so the runnable runs at once.
	 */
	private void stopLoading() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loading_layout.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Touches views directly, so it must run on the main thread. It is called only from init. The
	 * transparent background keeps the order details visible under the spinner.
	 */
	private void startLoading() {
		loading_layout.setVisibility(View.VISIBLE);
		loading_layout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	@Override
	protected int getLayoutResource() {
		return R.layout.activity_hfpay_connect;
	}

	@Override
	protected void init() {
		tv_device_data = (TextView) findViewById(R.id.tv_device_data);
		tv_send_state = (TextView) findViewById(R.id.tv_send_state);
		tv_response_data = (TextView) findViewById(R.id.tv_response_data);
		tv_order_data = (TextView) findViewById(R.id.tv_order_data);
		loading_layout = (RelativeLayout) findViewById(R.id.rl_loading);
		btn_search = (Button) findViewById(R.id.tv_query);
		tv_send_state.setMovementMethod(ScrollingMovementMethod.getInstance());
		tv_response_data.setMovementMethod(ScrollingMovementMethod.getInstance());

		btn_search.setVisibility(View.INVISIBLE);

		NavigationBar navigationBar = (NavigationBar)findViewById(R.id.nav_bar);
		navigationBar.setTitle("汇付支付");
		navigationBar.showDivider(true);
		navigationBar.setOnLeftBtnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// These keys must match the bundle that HFPayActivity's pay button builds.
		payData = getIntent().getExtras().getString("payData");
		deviceName = getIntent().getExtras().getString("deviceName");
		deviceAddress = getIntent().getExtras().getString("deviceAddress");
		orderId = getIntent().getExtras().getString("order_id");
		amount = getIntent().getExtras().getString("amount");
		String name = deviceName;
		tv_device_data.setText("\n" + "名称：" + name + "\n" + "\n");
		StringBuilder stringBuilder = new StringBuilder();
		// Long.valueOf throws NumberFormatException for a null or non-numeric amount. The parsed
		// value is passed through PayConvertUtil.changeF2Y for the 金额(元) line.
		stringBuilder.append("\n").append("金额(元): ").append(PayConvertUtil.changeF2Y(Long.valueOf(amount))).append("\n").append("\n");
		stringBuilder.append("订单号: ").append(orderId).append("\n").append("\n");
		tv_order_data.setText(stringBuilder);

		// Must come before connectAndPay, which dereferences the blueManager assigned here.
		initListener();

		startLoading();

		connectAndPay();

		// A retry clears both logs and reconnects to the same address. The loading overlay is not
		// shown again.
		findViewById(R.id.btn_rePay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_send_state.setText("");
				tv_response_data.setText("");
				connectAndPay();
			}
		});
	}

	/**
	 * Builds three listeners that only post handler messages. The connect listener sends payData
	 * after connecting. The receive listener treats the first full line as the reply and closes
	 * the device. All three are registered on the shared BlueManager, and Bluetooth enabling is
	 * requested before any connect.
	 */
	public void initListener() {

		onConnectListener = new OnConnectListener() {

			@Override
			public void onConnectStart() {
				sendMessage(0, "开始连接");
				Log.i("blue", "onConnectStart");
			}

			@Override
			public void onConnectting() {
				sendMessage(0, "正在连接..");
				Log.i("blue", "onConnectting");
			}

			@Override
			public void onConnectFailed() {
				sendMessage(0, "连接失败！");
				Log.i("blue", "onConnectFailed");
			}

			@Override
			public void onConectSuccess(String deviceMac) {
				sendMessage(0, "连接成功 MAC: " + deviceMac);
				Log.i("blue", "onConectSuccess");

				// The pay data goes out only after a successful connection. connectAndPay itself
				// does not send it.
				MessageBean messageBean = new MessageBean(payData);
				messageBean.text = payData;
				blueManager.sendMessage(messageBean, true);
			}

			@Override
			public void onError(Exception e) {
				sendMessage(0, "连接异常！");
				Log.i("blue", "onError");
			}
		};

		onSendMessageListener = new OnSendMessageListener() {

			@Override
			public void onSuccess(int statusCode, String message) {
				sendMessage(1, "发送成功！");
				Log.i("blue", "send message is success ! ");
			}

			@Override
			public void onConnectionLost(Exception error) {
				sendMessage(1, "连接断开！");
				Log.i("blue", "send message is onConnectionLost ! ");
			}

			@Override
			public void onError(Exception error) {
				sendMessage(1, "发送失败！");
				Log.i("blue", "send message is onError ! ");
			}
		};

		onReceiveMessageListener = new OnReceiveMessageListener() {

			@Override
			public void onNewLine(String mStr) {
				// Code 3 is queued before code 2, and the handler runs messages in order, so the
				// reply is parsed before "接收完成" is appended. Closing the device here means a retry
				// goes through connectDevice again.
				sendMessage(3, mStr);
				sendMessage(2, "接收完成");
				blueManager.closeDevice();
			}

			@Override
			public void onConnectionLost(Exception error) {
				sendMessage(2, "连接断开");
				Log.i("blue", "receive message is onConnectionLost ! ");
			}

			@Override
			public void onError(Exception error) {
				sendMessage(2, "接收失败");
				Log.i("blue", "receive message is onError ! ");
			}
		};


		//初始化管理器
		blueManager = BlueManager.getInstance(this);
		//设置监听
		blueManager.setOnConnectListener(onConnectListener);
		blueManager.setOnSendMessageListener(onSendMessageListener);
		blueManager.setOnReceiveMessageListener(onReceiveMessageListener);
		//打开蓝牙
		blueManager.requestEnableBt();
	}

	/**
	 * Starts the connection only. The outcome arrives through onConnectListener.
	 */
	public void connectAndPay() {
        blueManager.connectDevice(deviceAddress);
	}

	/**
	 * BlueManager comes from getInstance and may outlive this activity. Closing it and clearing
	 * the listeners stops callbacks into a destroyed screen, and removing queued messages keeps
	 * the handler from touching its views afterwards.
	 */
	@Override
	protected void onDestroy() {
		if (blueManager != null) {
			blueManager.closeDevice();
			blueManager.setOnConnectListener(null);
			blueManager.setOnSendMessageListener(null);
			blueManager.setOnReceiveMessageListener(null);
		}
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

    /**
     * 发送handle更新UI
     */
    public void sendMessage(int what, String msg) {
        // obtainMessage takes a message from the shared pool instead of allocating one. what
        // selects the handler branch and obj carries the text.
        if(handler!=null) {
            Message message = handler.obtainMessage();
            message.what = what;
            message.obj = msg;
            handler.sendMessage(message);
        }
    }

	/**
	 * Codes compared with responseCode in parseResponse. Any value not listed here falls to the
	 * unknown-error branch.
	 */
	private interface HFResponseCode {
		String SUCCESS = "00"; //成功
		String FAIL = "TF"; //失败
		String LOGIN_ERROR = "UL"; //用户未登录或者取消登录
		String ORDER_QUERY_ERROR = "UF"; //用户未查询到订单
		String PARAMS_ERROR = "PE"; //入参错误
		String TRADING = "TP"; //交易中
	}
}
