/*
 * Lazily built singleton that says which payment channel codes the app can handle and which
 * drawable to show for each. The first getInstance call fills the static supported set and the
 * icon map. It also checks by reflection whether two optional integration classes are on the
 * classpath, then sets mIsInit so later calls skip all of this. isSupportChanel gives UMS_POS and
 * the four HF codes an answer based on those checks, and looks every other code up in the set.
 */
package com.cylavik.im.paysdk.util;

import android.util.Log;

import com.cylavik.im.paysdk.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ChannelUtil {
    public static final String WX_APP = "8";
    public static final String WX_APP_WSY = "91";
    public static final String UMS_POS = "6";
    public static final String ZS_BANK_POS = "36";
    public static final String ALI_APP = "51";
    public static final String ALI_APP_WSY = "101";
    public static final String WX_QR = "4";
    public static final String WX_QR_WSY = "9";
    public static final String ALI_QR = "5";
    public static final String ALI_QR_WSY = "10";
    public static final String UNION_PAY = "33";
    /** 汇付天下支付*/
    public static final String HF_PAY="120";
    /** 汇付天下扫码*/
    public static final String HF_PAY_SCAN="121";
    /** 汇付天下刷卡贷记卡*/
    public static final String HF_PAY_CREDIT="130";
    /** 汇付天下刷卡借记卡*/
    public static final String HF_PAY_DEBIT="140";
    /**
     * Static, but filled only through the instance's init. After init it holds all 15 channel
     * codes declared above.
     */
    private static final Set<String> SUPPORT_CHANEL = new HashSet<>();
    /**
     * Null until getInstance has run init, and getIconRes depends on that.
     */
    private Map<String, Integer> mChanelIconResMap;
    private boolean integratedUpos;
    private boolean integratedHF;
    /**
     * Guards the one-time init in getInstance.
     */
    private boolean mIsInit;

    /**
     * Holder idiom: the JVM creates the instance when the holder class is first touched, which is
     * the first getInstance call.
     */
    private static class ChanelUtilHolder {
        private static final ChannelUtil S_INSTANCE = new ChannelUtil();
    }

    /**
     * Does no work, because init happens in getInstance.
     */
    private ChannelUtil() {

    }

    private void initSupportChanel() {
        SUPPORT_CHANEL.add(WX_APP);
        SUPPORT_CHANEL.add(WX_APP_WSY);
        SUPPORT_CHANEL.add(ALI_APP);
        SUPPORT_CHANEL.add(ALI_APP_WSY);
        SUPPORT_CHANEL.add(ZS_BANK_POS);
        SUPPORT_CHANEL.add(UMS_POS);
        SUPPORT_CHANEL.add(WX_QR);
        SUPPORT_CHANEL.add(WX_QR_WSY);
        SUPPORT_CHANEL.add(ALI_QR);
        SUPPORT_CHANEL.add(ALI_QR_WSY);
        SUPPORT_CHANEL.add(UNION_PAY);
        SUPPORT_CHANEL.add(HF_PAY);
        SUPPORT_CHANEL.add(HF_PAY_SCAN);
        SUPPORT_CHANEL.add(HF_PAY_CREDIT);
        SUPPORT_CHANEL.add(HF_PAY_DEBIT);
    }

    private void initChanelIconRes() {
        mChanelIconResMap = new HashMap<>();
        mChanelIconResMap.put(WX_APP, R.drawable.icon_wx);
        mChanelIconResMap.put(WX_APP_WSY, R.drawable.icon_wx);
        mChanelIconResMap.put(ALI_APP, R.drawable.icon_zfb);
        mChanelIconResMap.put(ALI_APP_WSY, R.drawable.icon_zfb);
        mChanelIconResMap.put(ZS_BANK_POS, R.drawable.icon_zsbank_pos);
        mChanelIconResMap.put(UMS_POS, R.drawable.icon_ums_pos);
        mChanelIconResMap.put(WX_QR, R.drawable.icon_wx);
        mChanelIconResMap.put(WX_QR_WSY, R.drawable.icon_wx);
        mChanelIconResMap.put(ALI_QR, R.drawable.icon_zfb);
        mChanelIconResMap.put(ALI_QR_WSY, R.drawable.icon_zfb);
        mChanelIconResMap.put(UNION_PAY, R.drawable.union_pay);
        mChanelIconResMap.put(HF_PAY, R.drawable.hf_icon);
        mChanelIconResMap.put(HF_PAY_SCAN, R.drawable.hf_icon);
        mChanelIconResMap.put(HF_PAY_CREDIT, R.drawable.hf_icon);
        mChanelIconResMap.put(HF_PAY_DEBIT, R.drawable.hf_icon);
    }

    /**
     * Presence check only. A missing class prints the stack trace and leaves the flag false
     * instead of propagating.
     */
    private void dealWithIntegratedSdk() {
        try {
            // Only loads the class. No instance is created.
            Class clazz = Class.forName("com.cylavik.crm.biz.pay.upos.UPosManager");
            Log.e("Paysdk", clazz.getCanonicalName() + " load.");
            integratedUpos = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        try {
            Class clazz = Class.forName("com.cylavik.hfpay.HFPayManager");
            Log.e("Paysdk", clazz.getCanonicalName() + " load.");
            integratedHF = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public boolean isIntegratedUpos() {
        return integratedUpos;
    }

    public boolean isIntegratedHF() {
        return integratedHF;
    }

    /**
     * channel must be non-null because equals is called on it. For example, "6" returns
     * integratedUpos even though it is in the set, "120" returns integratedHF, "8" is found in the
     * set and returns true, and an unknown code returns false.
     */
    public boolean isSupportChanel(String channel) {
        if (channel.equals(UMS_POS)) {
            return integratedUpos;
        }
        if (channel.equals(HF_PAY)||channel.equals(HF_PAY_SCAN)||channel.equals(HF_PAY_CREDIT)||channel.equals(HF_PAY_DEBIT)){
            return integratedHF;
        }
        return SUPPORT_CHANEL.contains(channel);
    }

    public static ChannelUtil getInstance() {
        // Check-then-init: the set, map and flags are all ready before the instance is handed out.
        if (!ChanelUtilHolder.S_INSTANCE.mIsInit) {
            ChanelUtilHolder.S_INSTANCE.initSupportChanel();
            ChanelUtilHolder.S_INSTANCE.initChanelIconRes();
            ChanelUtilHolder.S_INSTANCE.dealWithIntegratedSdk();
            ChanelUtilHolder.S_INSTANCE.mIsInit = true;
        }
        return ChanelUtilHolder.S_INSTANCE;
    }

    /**
     * Returns null for codes with no icon, so callers must check before unboxing.
     */
    public Integer getIconRes(String channel) {
        return mChanelIconResMap.get(channel);
    }

}
