package com.cylavik.im.imsdk.callback;

import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;

/**
 * The app's say on what the SDK does by itself (ImSdkManager.setGlobalCustomerListener): whether a received
 * message gets a local notification (MessageProcess).
 */
public interface IGlobalCustomerListener {
    boolean needShowLocalPush(ChatMsgEntity entity);
}
