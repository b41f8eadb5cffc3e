package com.cylavik.im.imsdk.callback;

import com.cylavik.im.model.entity.greenEntity.GroupEntity;

/**
 * The outcome of ImSdkManager.getChat: the group chat with its members, or the code and text of the failure.
 */
public interface GZChatCallBack {
    void onSuccess(GroupEntity groupEntity);

    void onFail(int errorCode, String errorMsg);
}
