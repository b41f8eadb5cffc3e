/*
 * Installs the APK when a download-complete broadcast arrives. It unregisters itself at once,
 * rebuilds the fixed path that startDownLoad writes to, and hands that path to installNormal if
 * the file exists.
 */
package com.cylavik.im.login.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import java.io.File;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Registered for one download (DownAndInstallManager.startDownLoad), so it goes with it.
        context.unregisterReceiver(this);

        //执行安装
        File saveFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),"test.apk");
        // The broadcast's download id is not checked, so the file's existence is the only
        // condition for installing.
        if(saveFile.exists())
            DownAndInstallManager.installNormal(context,saveFile.getPath());

    }
}
