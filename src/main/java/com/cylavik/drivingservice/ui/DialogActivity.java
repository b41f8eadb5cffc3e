/*
 * Modal prompt shown when location access is missing. key_type 1 asks for the location permission,
 * 2 asks for GPS, and any other value closes the screen at once. OK opens the matching settings
 * screen through RouteController, while back presses and touches outside are ignored. The prompt
 * closes only when onResume finds the permission or GPS enabled.
 */
package com.cylavik.drivingservice.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cylavik.drivingservice.R;
import com.cylavik.chehaomai.andr.controller.RouteController;
import com.cylavik.chehaomai.andr.util.LocationUtils;

public class DialogActivity extends Activity implements View.OnClickListener {

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_confirm);
        setFinishOnTouchOutside(false);

        type = getIntent().getIntExtra("key_type", -1);
        if(type == 1) {
            initView("检测到未开启位置权限，前往去打开？");
        } else if (type == 2) {
            initView("检测到未开启GPS，前往去打开？");
        } else {
            finish();
        }
    }

    private void initView(String content) {
        ((TextView)findViewById(R.id.tv_title)).setText("瓜子代驾");
        ((TextView)findViewById(R.id.tv_content)).setText(content);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    /**
     * Left empty so the back key cannot close the prompt.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            if (type == 1) {
                RouteController.startAppPermission();
            } else if (type == 2) {
                RouteController.startGpsSetting();
            }
        }
    }

    @Override
    protected void onResume() {
        // Runs each time the user comes back from the settings screen; the prompt stays open until
        // the requested setting is actually on.
        super.onResume();
        if (type == 1) {
            if (LocationUtils.isLocationPermissionOpen()) {
                finish();
            }
        } else if (type == 2) {
            if (LocationUtils.isGPSOpen()) {
                finish();
            }
        }
    }
}
