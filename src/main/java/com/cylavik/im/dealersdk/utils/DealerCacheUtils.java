/*
 * Caches objects per user on top of PreferenceManager. Each read and write goes to a preferences
 * store named after the current IM uid, or "dealer_sdk" when no uid is set, so one account's
 * values stay apart from another's. Two label lists, the shortcut bar and the plus panel, are kept
 * under fixed keys.
 */
package com.cylavik.im.dealersdk.utils;

import com.torsavex.crm.tech.log.LogUtils;
import com.cylavik.im.imsdk.utils.CommonUtils;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.cylavik.im.model.local.sharedpreferences.PreferenceManager;
import com.cylavik.im.model.remote.bean.LabelsEntity;

import java.util.List;

public class DealerCacheUtils {
    private static final String TAG = DealerCacheUtils.class.getSimpleName();


    /**
     * The JVM initializes this holder only on the first getInstance call, which gives lazy,
     * thread-safe creation.
     */
    private static class DealerCacheUtilsHolder {
        private static DealerCacheUtils sInstance = new DealerCacheUtils();
    }

    public static DealerCacheUtils getInstance() {
        return DealerCacheUtilsHolder.sInstance;
    }

    private DealerCacheUtils() {

    }

    /**
     * The store name is worked out again on every call, so a login change takes effect at once.
     * The initial value and the null branch both give "dealer_sdk".
     */
    private String getCurUserSpName() {
        String tag = "dealer_sdk";
        if (CommonUtils.getInstance().isNull(IMLibManager.getInstance().getUid())) {
            tag = "dealer_sdk";
        } else {

            tag = IMLibManager.getInstance().getUid();
        }
        LogUtils.i(TAG, "getCurUserSpName " + tag);
        return tag;
    }


    public boolean storeObject(String key, Object value) {
        return PreferenceManager.getInstance().storeObject(getCurUserSpName(), key, value);
    }

    public Object getObject(String key) {
        return PreferenceManager.getInstance().getObject(getCurUserSpName(), key);
    }

    private static final String SHORTCUT_BAR = "shortcut_bar";

    public void storeShortcutBar(List<LabelsEntity.Label> shortcutBar) {
        storeObject(SHORTCUT_BAR, shortcutBar);
    }

    public List<LabelsEntity.Label> getShortcutBar() {
        // This is an unchecked cast of whatever getObject returns. A non-List value stored under
        // this key throws ClassCastException.
        return (List<LabelsEntity.Label>) getObject(SHORTCUT_BAR);
    }

    private static final String PLUS = "plus";

    public void storePlus(List<LabelsEntity.Label> plus) {
        storeObject(PLUS, plus);
    }

    public List<LabelsEntity.Label> getPlus() {
        return (List<LabelsEntity.Label>) getObject(PLUS);
    }
}
