package com.cylavik.im.imsdk.group;

/**
 * The outcome of pulling a group's info (GroupManager.pullGroupInfo, pullGroupInfoSync), on the main thread.
 */
public interface IPullGroupCallBack {
    void onSuccess();

    void onFail();
}
