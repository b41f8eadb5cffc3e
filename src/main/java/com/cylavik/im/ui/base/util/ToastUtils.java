/*
 * Static helpers that show a Toast from either a string resource id or literal text, with a short
 * default duration or a duration the caller gives. Every overload first returns without showing
 * anything when the context is null. The Object overloads pick the String or Integer overload by
 * runtime type. The center variants also pin the toast to the middle of the screen.
 */
package com.cylavik.im.ui.base.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {

    public static void displayToast(Context context, Integer stringResId) {
        if(context == null){
            return;
        }
        Toast.makeText(context, context.getString(stringResId), Toast.LENGTH_SHORT).show();
    }

    public static void displayToast(Context context, Integer stringResId, int duration) {
        if(context == null){
            return;
        }
        Toast.makeText(context, context.getString(stringResId), duration).show();
    }

    public static void displayToast(Context context, String message) {
        if(context == null){
            return;
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void displayToast(Context context, String message, int duration) {
        if(context == null){
            return;
        }
        Toast.makeText(context, message, duration).show();
    }

    public static void displayToast(Context context, Object message) {
        if(context == null){
            return;
        }

        // Dispatch is by runtime type: a String is shown as text, and an Integer is looked up as a
        // string resource id. Anything else, for example a Long or null, shows nothing.
        if (message instanceof String) {
            displayToast(context, (String) message);
        } else if (message instanceof Integer) {
            displayToast(context, (Integer) message);
        }
    }

    public static void displayToast(Context context, Object message, int duration) {
        if(context == null){
            return;
        }

        if (message instanceof String) {
            displayToast(context, (String) message, duration);
        } else if (message instanceof Integer) {
            displayToast(context, (Integer) message, duration);
        }
    }

    public static void displayCenterToast(Context context, int stringResId) {
        if(context == null){
            return;
        }

        Toast toast = Toast.makeText(context, context.getString(stringResId), Toast.LENGTH_SHORT);
        // Zero x and y offsets place the toast exactly at the screen center instead of the default
        // bottom position.
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

    public static void displayCenterToast(Context context, String message) {
        if(context == null){
            return;
        }

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }

}
