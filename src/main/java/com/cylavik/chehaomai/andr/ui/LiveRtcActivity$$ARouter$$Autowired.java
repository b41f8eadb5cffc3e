/*
 * When ARouter injects a LiveRtcActivity, copies its launch intent's extras into the activity's
 * public fields; the activity calls this before reading any of them.
 */
package com.cylavik.chehaomai.andr.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LiveRtcActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveRtcActivity substitute = (LiveRtcActivity)target;
    substitute.userSig = substitute.getIntent().getStringExtra("userSig");
    // Int and boolean reads pass the field's current value as the default, so a missing roomId or
    // fromPush extra leaves it unchanged. Missing string extras become null.
    substitute.mRoomId = substitute.getIntent().getIntExtra("roomId", substitute.mRoomId);
    substitute.mCalledId = substitute.getIntent().getStringExtra("calledId");
    substitute.guid = substitute.getIntent().getStringExtra("mGuid");
    substitute.clueId = substitute.getIntent().getStringExtra("clueId");
    substitute.isFromPush = substitute.getIntent().getBooleanExtra("fromPush", substitute.isFromPush);
  }
}
