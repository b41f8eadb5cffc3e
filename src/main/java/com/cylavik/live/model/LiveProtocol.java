/*
 * Defines the keys, scene names, action strings and message shapes for the live room's custom IM
 * control messages. Senders build JSON with these keys (see LiveCarDialogViewModel), and receivers
 * parse it into BaseLiveMsg with a typed payload such as LiveImCarMsg or LiveImPromotionMsg.
 */
package com.cylavik.live.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public interface LiveProtocol {

    String KEY_PLATFORM = "platform";
    String KEY_SCENE = "scene";
    String KEY_EXTRAS = "extras";

    // 直播间场景Key
    String SCENE_LIVE_PROMOTION = "live_coupon";
    String SCENE_LIVE_CAR = "live_car";
    String SCENE_LIVE_NOTICE = "live_notice";

    // 普通直播间通知消息类型
    int LIVE_CTRL_CUSTOM = 1002;

    // 添加车源通知消息
    int MSG_TYPE_ADD_CAR = 1003;
    // 置顶车源通知消息逻辑字段中的实际类型
    String ACTION_TOP = "top";

    String ACTION_ADD = "add";

    String ACTION_SHOW = "show";

    /**
     * The web page of a car, by its id (clue id).
     */
    String CAR_DETAIL_URL = "https://dealer-fe.example/#/carDetail?clueId=";

    /**
     * Envelope of a live control message; T is the shape of the scene-specific payload, chosen by
     * whoever parses it.
     */
    class BaseLiveMsg<T> {
        @JSONField(name = "channel_id")
        public String mChannelId;

        @JSONField(name = "group_id")
        public String mGroupId;

        @JSONField(name = "command")
        public String mCommand;

        @JSONField(name = "scene")
        public String mScene;

        /**
         * The payload is read from the extras key, or from data when the sender used that name.
         */
        @JSONField(alternateNames = { "data" }, name = "extras")
        public T mExtras;

        @JSONField(name = "scene_id")
        public String mSceneId;

        @JSONField(name = "rtcVersion")
        public int mRtcVersion;

        @JSONField(name = "version_code")
        public String mVersionCode;

        @JSONField(name = "version_name")
        public String mVersionName;

        @JSONField(name = "preRoomId")
        public int mPreRoomId;

        @JSONField(name = "salesName")
        public String mSalesName;

        @JSONField(name = "salesRoles")
        public String mSalesRoles;

        @JSONField(name = "preCallerId")
        public String mPreCallerId;

        @JSONField(name = "distributeType")
        public int mDistributeType;

        @JSONField(name = "phoneEncrypt")
        public String mPhoneEncrypt;

        @JSONField(name = "guid")
        public String mGuid;
    }

    class LiveImPromotionMsg {

        @JSONField(name = "content")
        public String mContent;
    }

    /**
     * Car payload for add and top actions; its key names match the extras written by
     * LiveCarDialogViewModel, and an add message fills cars with one entry per new car holding
     * only car_id and car_name.
     */
    class LiveImCarMsg {

        @JSONField(name = "car_id")
        public String mCarId;

        /**
         * 车源图片
         */
        @JSONField(alternateNames = { "carSourceImg" }, name = "car_img")
        public String mCarImg;

        /**
         * 车名称
         */
        @JSONField(name = "car_name")
        public String mCarName;

        /**
         * 车价格
         */
        @JSONField(name = "car_price")
        public String mCarPrice;

        /**
         * 动作标识
         */
        @JSONField(name = "action")
        public String mAction;

        @JSONField(name = "operate")
        public int mOperate;

        @JSONField(name = "cars")
        public List<LiveImCarMsg> cars;

        /**
         * 1 here equals LiveCarDialogViewModel.OPERATOR_CAR_TOP; 0 means the pin was cancelled.
         */
        public boolean isOperateTop() {
            return mOperate == 1;
        }

        public String buildUrl() {
            // Empty string when there is no id, otherwise the detail page prefix followed by the
            // id, so id 42 gives the prefix plus "42".
            return mCarId == null || mCarId.isEmpty() ? "" : CAR_DETAIL_URL + mCarId;
        }
    }
}
