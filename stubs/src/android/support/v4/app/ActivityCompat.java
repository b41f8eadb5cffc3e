/*
 * Stand-in for the support library's ActivityCompat (com.android.support, not on Maven Central): ARouter 1.5.2
 * starts its routes' activities through it (in an AndroidX build Jetifier points those calls at AndroidX);
 * these hand the calls to androidx.core.
 */
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public final class ActivityCompat {

    private ActivityCompat() {
    }

    public static void startActivity(Context context, Intent intent, Bundle options) {
        ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
