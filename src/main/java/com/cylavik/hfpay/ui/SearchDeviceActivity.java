/*
 * Lets the user pick a Bluetooth device through BlueManager and hands it back to the caller as an
 * activity result. init wires the navigation bar and the list, installs a search listener, asks
 * for Bluetooth to be enabled, then starts a search. Discovery callbacks append into mDevices,
 * which the adapter displays. A tap on a bonded row, or a bonding-finished callback, puts that
 * SearchResult under the "device" extra with RESULT_OK and closes the screen.
 */
package com.cylavik.hfpay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.cylavik.hfpay.R;
import com.cylavik.hfpay.bean.SearchResult;
import com.cylavik.hfpay.listener.OnSearchDeviceListener;
import com.cylavik.hfpay.manager.BlueManager;
import com.cylavik.im.paysdk.paybase.baseui.BaseUIActivity;
import com.cylavik.im.paysdk.paybase.baseui.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;

public class SearchDeviceActivity extends BaseUIActivity {

    private static final String TAG = "SearchDeviceActivity";
    private TextView context;
    private DeviceListAdapter adapter;
    /**
     * The adapter receives this same list instance in init and again on every refresh, so clearing
     * or appending here is what the list view shows after notifyDataSetChanged.
     */
    private List<SearchResult> mDevices = new ArrayList<>();
    private BlueManager blueManager;

    public SearchDeviceActivity() {
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_hfpay_search;
    }

    @Override
    protected void init() {
        blueManager = BlueManager.getInstance(this);
        NavigationBar navigationBar = findViewById(R.id.nav_bar);
        navigationBar.showDivider(true);
        navigationBar.setTitle("搜索设备");
        navigationBar.setRightTvText("重新搜索");
        navigationBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Stops the running search first; initData then empties the list and starts a new search.
        navigationBar.setOnRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                blueManager.stopSearchDevices();
                initData();
            }
        });
        context = findViewById(R.id.context);
        adapter = new DeviceListAdapter(mDevices, this);
        ListView listView = ((ListView) findViewById(R.id.blue_rv));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.e(TAG, "device:" + mDevices.get(position).toString());
                // A bonded device is returned at once. Otherwise bonding is requested and the
                // screen stays open, and the result comes later from onNewDeviceBonded.
                if (mDevices.get(position).isBond()) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("device", mDevices.get(position));
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    blueManager.createBond(mDevices.get(position).getDevice());
                    sendMessage("设备配对中，请等待系统配对");
                }
            }
        });
        // The listener is installed, and Bluetooth enabling is requested, before initData calls
        // searchDevices, so the first search's callbacks reach this screen.
        initListener();
        initData();
    }

    /**
     * Clears the shown list and starts a fresh search. It does not stop an earlier search itself,
     * which is why the re-search button calls stopSearchDevices before it.
     */
    private void initData() {
        mDevices.clear();
        adapter.setDevices(mDevices);
        adapter.notifyDataSetChanged();
        blueManager.searchDevices();
    }

    private void initListener() {
        OnSearchDeviceListener onSearchDeviceListener = new OnSearchDeviceListener() {
            @Override
            public void onStartDiscovery() {
                sendMessage("正在搜索设备...");
            }

            @Override
            public void onNewDeviceFound(SearchResult device) {
                Log.d(TAG, "new device: " + device.getName() + " " + device.getAddress());
                // Devices are appended in arrival order. Because the list is shared, index n here
                // is row n for the click handler.
                mDevices.add(device);
                adapter.setDevices(mDevices);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onNewDeviceBonded(SearchResult device) {
                // Uses the same result shape as a tap on a bonded row: a Parcelable under "device"
                // with RESULT_OK.
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelable("device", device);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onSearchCompleted() {
                sendMessage("搜索完成，点击列表进行配对连接");
            }

            @Override
            public void onError(Exception e) {
                sendMessage("搜索失败");
            }
        };
        blueManager.setOnSearchDeviceListener(onSearchDeviceListener);
        blueManager.requestEnableBt();
    }


    /**
     * Posts the text change to the UI thread, so this can be called from any thread, including the
     * search callbacks.
     */
    private void sendMessage(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                context.setText(msg);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops discovery when the screen is destroyed.
        blueManager.stopSearchDevices();
    }
}
