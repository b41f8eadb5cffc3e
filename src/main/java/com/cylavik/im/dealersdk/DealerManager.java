/*
 * Process-wide singleton that holds the dealer chat SDK's shared settings and passes app requests
 * on to the IM, upload and remote layers. Call init first with a Context, so the upload manager is
 * set up and the app version name is read. Label requests read their version and grayscale
 * parameter from fields set through setLabelParams. getCardInfo hands a fetched card to
 * sendCardMsg, which stores the card locally, posts a UI event and sends it in the background.
 * Group labels arrive as a JSON string and are kept both raw and as a map keyed by label id, and
 * none of this state is locked.
 */
package com.cylavik.im.dealersdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cylavik.im.dealersdk.entity.GroupLable;
import com.cylavik.im.dealersdk.listener.ICardListener;
import com.cylavik.im.dealersdk.listener.ILabelsListener;
import com.torsavex.crm.tech.log.LogUtils;
import com.cylavik.im.image.upload.UploadManager;
import com.cylavik.im.login.remote.callback.RemoteApiCallback;
import com.cylavik.im.imsdk.chat.ImChatMsgHelper;
import com.cylavik.im.imsdk.chat.ImMsgManager;
import com.cylavik.im.imsdk.utils.CommonUtils;
import com.cylavik.im.model.comm.account.AccountUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.entity.greenEntity.ChatMsgEntity;
import com.cylavik.im.model.event.LocalEventManager;
import com.cylavik.im.model.local.greenopt.util.ChatMsgDaoUtil;
import com.cylavik.im.model.remote.RemoteDataSourceManager;
import com.cylavik.im.model.remote.bean.AnswerData;
import com.cylavik.im.model.remote.bean.CardInfo;
import com.cylavik.im.model.remote.bean.LabelsEntity;
import com.tencent.mars.xlog.Log;

import java.util.HashMap;
import java.util.List;

public class DealerManager {
    private static final String TAG = "DealerManager";
    /**
     * Stays null until init runs getVersion(Context).
     */
    private String mVersion;//当前版本号
    private String mBusinessPanelId;//业务面板Id
    private String mGrayscaleBusiness;//请求标签时的灰度参数
    private String mLabels;//获取到标签的 jsonStr
    /**
     * Rebuilt from mLabels by setGroupLabelMap; if two labels share an id, the later one in the
     * JSON array wins.
     */
    private HashMap<Integer, GroupLable> mLabelsMap = new HashMap<>();
    /**
     * Zero means not set yet, and getLabelVersion reports 1 in that case.
     */
    private int mLabelVersion;//标签版本, 在请求时需要传过去
    private boolean isShowDefaultPanel = false;//是否显示默认面板
    private DealerManager() {
    }

    /**
     * The nested holder class creates INSTANCE on the first getInstance call, and JVM class
     * initialisation makes that creation happen once even across threads.
     */
    private static class Holder {
        private static final DealerManager INSTANCE = new DealerManager();
    }

    public static DealerManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sets up the upload manager before reading the version, so mVersion is filled only after this
     * returns.
     */
    public void init(Context app) {
        UploadManager.getInstance().init(app);
        LogUtils.i(TAG, "init");
        getVersion(app);
    }

    /**
     * Returns true only when a running process entry has this process's pid and a name equal to
     * the package name, so a secondary process such as "pkg:remote" gets false.
     */
    public boolean isMainProcess(Application application) {
        ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = application.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 得到是否显示默认面板
     * @return
     */
    public boolean isShowDefaultPanel() {
        return isShowDefaultPanel;
    }

    /**
     * 设置是否显示默认面板
     * @param showDefaultPanel
     */
    public void setShowDefaultPanel(boolean showDefaultPanel) {
        isShowDefaultPanel = showDefaultPanel;
    }

    /**
     * The uid is stored as its decimal string, for example 42 becomes "42".
     */
    public void setUidAndToken(long uid, String jwtToken) {
        IMLibManager.getInstance().setUid(uid + "");
        IMLibManager.getInstance().setJwtToken(jwtToken);
    }

    /**
     * Opens DealerChatActivity with the given values as extras; the isShowDefaultPanel argument is
     * passed through and the field of the same name is not touched. A null context is ignored.
     */
    public void startChatActivity(Context context, String bizUserName, String bizUinSig, String panelHint, boolean isShowDefaultPanel, String extraData) {
        Log.i(TAG,"context=="+context);
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("chat_id", bizUserName);
        intent.putExtra("chat_name", bizUinSig);
        intent.putExtra("panel_hint", panelHint);
        intent.putExtra("show_panel", isShowDefaultPanel);
        intent.putExtra("extra_data", extraData);
        intent.setClass(context, DealerChatActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same extras as the other overload, but the caller chooses which activity class receives
     * them.
     */
    public void startChatActivity(Context context, String bizUserName, String bizUinSig, String panelHint, boolean isShowDefaultPanel, String extraData, Class activity) {
        Log.i(TAG,"context=="+context);
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("chat_id", bizUserName);
        intent.putExtra("chat_name", bizUinSig);
        intent.putExtra("panel_hint", panelHint);
        intent.putExtra("show_panel", isShowDefaultPanel);
        intent.putExtra("extra_data", extraData);
        intent.setClass(context, activity);
        context.startActivity(intent);
    }

    /**
     * Sends the platform "ANDROID", the label version as a string ("1" while unset) and the
     * grayscale value ("" while unset). A successful reply with null data reaches neither listener
     * callback.
     */
    public void getLabels(String appId, String businessId, String sign, final ILabelsListener listener) {
        RemoteDataSourceManager.getInstance().getLabels(appId, businessId, sign, "ANDROID", getLabelVersion() + "", getGrayscaleBusiness(), new RemoteApiCallback<LabelsEntity>() {
            @Override
            public void onSuccess(LabelsEntity data) {
                if (data == null) {
                    return;
                }
                if (listener != null) {
                    listener.onLabelsBack(data);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onLabelsFail();
                }
            }
        });
    }

    /**
     * Only userName, bizUserName, cardId and sign go into the request; convType, convId and
     * bs_ext_config are kept for the sendCardMsg call after success.
     */
    public void getCardInfo(int convType, long convId, String userName, String bizUserName, String cardId, String sign,String bs_ext_config, final ICardListener listener) {
        RemoteDataSourceManager.getInstance().getCardInfo(userName, bizUserName, cardId, sign, new RemoteApiCallback<CardInfo>() {
            @Override
            public void onSuccess(CardInfo data) {
                if (data == null) {
                    return;
                }
                if (listener != null) {
                    listener.onGetCardSuccess(data);
                }
                // Runs after the listener is told and runs even with no listener, so a fetched
                // card is always offered for sending.
                sendCardMsg(data, bs_ext_config, convType, convId);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onGetCardFail(errorMsg);
                }
            }
        });
    }

    /**
     * A message is built only for "HTML" with non-empty card content or for "URL" with a non-empty
     * Android open URL; any other content type is dropped silently. A non-empty bsExtConfig is
     * written into the caller's CardInfo first, so the created message carries it.
     */
    public void sendCardMsg(CardInfo data,String bsExtConfig, int convType, long convId) {
        String cardContent = data.getCardContent();
        String openUrlAndroid = data.getOpenUrlAndroid();
        String contentType = data.getContentType();
        ChatMsgEntity msgEntity = null;
        if(!TextUtils.isEmpty(bsExtConfig)){
            data.setBs_ext_config(bsExtConfig);
        }
        if ("HTML".equals(contentType)) {
            if (!TextUtils.isEmpty(cardContent)) {
                msgEntity = ImChatMsgHelper.getInstance().createCardMsg(convId + "", convType, data);
            }
        } else if ("URL".equals(contentType)) {
            if (!TextUtils.isEmpty(openUrlAndroid)) {
                msgEntity = ImChatMsgHelper.getInstance().createCardMsg(convId + "", convType, data);
            }
        }
        // The message is stored locally first, then the event with this fixed id lets the UI show
        // it, and only then is it handed over for background sending.
        if (msgEntity != null) {
            ChatMsgDaoUtil.insert(msgEntity);
            LocalEventManager.getInstance().sendEvent(268435526, msgEntity); //UI层展示
            ImMsgManager.getInstance().sendMsg(msgEntity, null); //后台发送
        }
    }


    /**
     * Returns after logging if any of the three strings is empty or the card entity is null.
     * Otherwise it sends the answer with the current uid, the card's conversation and sender, and
     * the account domain and client app id; the reply is only logged.
     */
    public void sendCardAnswer(String msgContent, String questionId,String answerId, ChatMsgEntity cardEntity, String bs_ext_config) {
        if(TextUtils.isEmpty(msgContent) || TextUtils.isEmpty(questionId) || TextUtils.isEmpty(answerId) ){
            Log.e(TAG,"sendCardAnswer null...");
            return;
        }
        if(cardEntity == null){
            Log.e(TAG,"sendCardAnswer entity null...");
            return;
        }
        RemoteDataSourceManager.getInstance().sendCardAnswer(msgContent,
                IMLibManager.getInstance().getUid(),
                String.valueOf(cardEntity.getConvId()),
                AccountUtils.getInstance().getDomain()+"",
                cardEntity.getFromName(),
                "2",
                "0",
                questionId,
                answerId,
                String.valueOf(AccountUtils.getInstance().getClientAppId()),
                bs_ext_config,
                new RemoteApiCallback<AnswerData>() {
                    @Override
                    public void onSuccess(AnswerData data) {
                        Log.i(TAG, "sendCardAnswer onSuccess");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Log.i(TAG, "sendCardAnswer fail ==s=" + errorMsg);
                    }
                });
    }

    /**
     * Falls back to "1.0.0" when the package lookup fails.
     */
    private void getVersion(Context context) {
        try {
            String pkName = context.getPackageName();
            String versionName = context.getPackageManager().getPackageInfo(pkName, 0).versionName;
            mVersion = versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            mVersion = "1.0.0";
        }
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Replaces the raw JSON and rebuilds the id map from it right away.
     */
    public void setGroupLabels(String labels) {
        mLabels = labels;
        setGroupLabelMap();
    }

    /**
     * The map is cleared before parsing, so malformed JSON or a null mLabels leaves it empty and
     * getLabelById then returns null for every id.
     */
    public void setGroupLabelMap(){
        mLabelsMap.clear();
        try {
            List<GroupLable> list = JSON.parseArray(mLabels, GroupLable.class);
            if (list != null) {
                for (GroupLable lable : list) {
                    mLabelsMap.put(lable.getId(), lable);
                }
            }
        } catch (Exception e) {

        }
    }

    public GroupLable getLabelById(int labelId){
        if(mLabelsMap == null){
            return null;
        }
        return mLabelsMap.get(labelId);
    }

    public void setBusinessPanelId(String businessPanelId) {
        mBusinessPanelId = businessPanelId;
    }

    public String getBusinessPanelId() {
        // Defaults to "1" whenever CommonUtils reports the stored id as null.
        if (CommonUtils.getInstance().isNull(mBusinessPanelId)) {
            return "1";
        }
        return mBusinessPanelId;
    }

    public int getLabelVersion() {
        // Example: after setLabelVersion(0) this returns 1, and after setLabelVersion(3) it
        // returns 3.
        if(mLabelVersion == 0){
            return 1;
        }
        return mLabelVersion;
    }

    public void setLabelVersion(int labelVersion) {
        mLabelVersion = labelVersion;
    }

    public String getGrayscaleBusiness() {
        // Returns "" in place of a null value, so the label request never carries a null grayscale
        // parameter.
        if(CommonUtils.getInstance().isNull(mGrayscaleBusiness)){
            return "";
        }
        return mGrayscaleBusiness;
    }

    public void setGrayscaleBusiness(String grayscaleBusiness) {
        mGrayscaleBusiness = grayscaleBusiness;
    }

    /**
     * Sets the three values that the next getLabels call reads through their getters.
     */
    public void setLabelParams(String businessPanelId,int labelVersion,String grayscaleBusiness){
        setBusinessPanelId(businessPanelId);
        setLabelVersion(labelVersion);
        setGrayscaleBusiness(grayscaleBusiness);
    }

}
