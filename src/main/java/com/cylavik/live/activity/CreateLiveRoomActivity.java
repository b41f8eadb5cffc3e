/*
 * Lets the user enter a room name and asks LiveSdkManager to create the room under the app id from
 * IMLibManager and ConfigInfo.uid. A progress dialog covers the request. On success the screen
 * closes with RESULT_OK; on failure the dialog is hidden, the error message is shown in a toast,
 * and the screen stays open for another try.
 */
package com.cylavik.live.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.cylavik.chehaomai.andr.base.util.ToastUtil;
import com.cylavik.im.imsdk.callback.live.GZLiveApiCallBack;
import com.cylavik.im.imsdk.live.LiveSdkManager;
import com.cylavik.im.model.comm.ConfigInfo;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.remote.bean.CreateLiveRoom;
import com.cylavik.live.R;

/**
 * Creates a live room of the signed-in user (the scene list's "+"): a name, then the room with its first scene and
 * chat group. RESULT_OK once it exists, so the list shows it.
 */
public class CreateLiveRoomActivity extends BaseLiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_activity_create_room);
        EditText name = findViewById(R.id.et_live_room_name);
        // The name is read and trimmed at tap time, so a name of only spaces counts as empty.
        findViewById(R.id.tv_create_live_room).setOnClickListener(v -> create(name.getText().toString().trim()));
    }

    private void create(String name) {
        // An empty name shows a toast and returns before the progress dialog or any request.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入直播间名称");
            return;
        }
        showProgressDialog();
        // Concatenating with "" turns the numeric app id into the string the request takes.
        String appId = IMLibManager.getInstance().getAppId() + "";
        LiveSdkManager.getInstance().createLiveRoom(appId, ConfigInfo.uid, name,
                new GZLiveApiCallBack<CreateLiveRoom>() {
                    @Override
                    public void onSuccess(CreateLiveRoom result) {
                        // Each callback hides the dialog first, so it is gone whichever way the
                        // request ends.
                        hideProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        hideProgressDialog();
                        ToastUtil.show("创建直播间失败:" + errorMsg);
                    }
                });
    }
}
