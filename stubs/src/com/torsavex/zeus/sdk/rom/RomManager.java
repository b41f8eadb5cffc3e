/*
 * Stand-in for the Zeus SDK's RomManager (com.torsavex.zeus.sdk, not served by any registry): silent APK
 * install on an enterprise ROM. Written from the project's callers (upgrade2.UpgradeManager,
 * upgradeview2.DialogDownloadListenerImpl / SilentDownloadListenerImpl): getInstance(),
 * hasAccessToEnterpriseRom(), installPackage(Context, String). Access is what the platform grants: the
 * app holds INSTALL_PACKAGES only as a privileged app of the ROM; the install is a PackageInstaller session.
 */
package com.torsavex.zeus.sdk.rom;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

public final class RomManager {

    private static final String TAG = "RomManager";
    /** Broadcast the platform sends back with the session's result (PackageInstaller.EXTRA_STATUS). */
    public static final String ACTION_INSTALL_RESULT = "com.torsavex.zeus.sdk.rom.INSTALL_RESULT";

    private static final RomManager INSTANCE = new RomManager();

    private RomManager() {
    }

    public static RomManager getInstance() {
        return INSTANCE;
    }

    /** True when the platform lets this app install packages without the user: INSTALL_PACKAGES is granted. */
    public boolean hasAccessToEnterpriseRom() {
        Context context = currentApplication();
        return context != null && context.checkCallingOrSelfPermission(Manifest.permission.INSTALL_PACKAGES)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Installs the APK at {@code apkPath} through a PackageInstaller session; false if it could not be committed. */
    public boolean installPackage(Context context, String apkPath) {
        File apk = new File(apkPath);
        PackageInstaller installer = context.getPackageManager().getPackageInstaller();
        PackageInstaller.SessionParams params =
                new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);
        params.setSize(apk.length());
        try {
            int sessionId = installer.createSession(params);
            try (PackageInstaller.Session session = installer.openSession(sessionId)) {
                try (InputStream in = new FileInputStream(apk);
                     OutputStream out = session.openWrite("base.apk", 0, apk.length())) {
                    byte[] buffer = new byte[65536];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    session.fsync(out);
                }
                Intent result = new Intent(ACTION_INSTALL_RESULT).setPackage(context.getPackageName());
                PendingIntent sender = PendingIntent.getBroadcast(context, sessionId, result,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
                session.commit(sender.getIntentSender());
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "installPackage(" + apkPath + ")", e);
            return false;
        }
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
