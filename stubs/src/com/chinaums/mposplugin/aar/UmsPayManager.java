/*
 * Stand-in for the ChinaUMS mpos plugin's UmsPayManager (com.chinaums.mposplugin, a vendor AAR no registry
 * serves): the plugin that drives a ChinaUMS POS terminal. Written from the project's caller
 * (im/paysdk/presenter/PayPresenter.bookUPosOrder): getInstance(), init(Context). It keeps the application
 * context; the terminal itself is stood in by com.cylavik.crm.biz.pay.upos.UPos.
 */
package com.chinaums.mposplugin.aar;

import android.content.Context;

public final class UmsPayManager {

    private static final UmsPayManager INSTANCE = new UmsPayManager();

    private Context context;

    private UmsPayManager() {
    }

    public static UmsPayManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The context init was given, or null before init. */
    Context context() {
        return context;
    }
}
