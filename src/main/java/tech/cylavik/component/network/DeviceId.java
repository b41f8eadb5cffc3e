package tech.cylavik.component.network;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id the app sends: the IMEI when the phone-state permission allows reading it, else
 * ANDROID_ID, else a random id kept in the app's preferences. Found once and kept until {@link #clear()}.
 */
public final class DeviceId {

    private static final String PREF_NAME = "component_device_id";
    private static final String KEY_DEVICE_ID = "device_id";

    private static volatile String sDeviceId;

    private DeviceId() {
    }

    public static String get(Context context) {
        String id = sDeviceId;
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        synchronized (DeviceId.class) {
            if (TextUtils.isEmpty(sDeviceId)) {
                sDeviceId = find(context.getApplicationContext());
            }
            return sDeviceId;
        }
    }

    /** Forgets the id found, so the next {@link #get(Context)} looks again (e.g. after a permission grant). */
    public static void clear() {
        sDeviceId = null;
    }

    private static String find(Context context) {
        String id = readImei(context);
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            id = preferences.getString(KEY_DEVICE_ID, null);
            if (TextUtils.isEmpty(id)) {
                id = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        return id;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    private static String readImei(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? null : manager.getDeviceId();
        } catch (RuntimeException e) {
            // From Android Q an ordinary app may not read it (SecurityException).
            return null;
        }
    }
}
