package tech.cylavik.component.push;

import android.content.Context;
import android.content.Intent;

/**
 * What PushManager reports to the app. Every callback runs on the main thread.
 */
public interface IPushListener {

    /** A pass-through message: no notification is shown; type is the push channel's message type. */
    void onMessagePassThroughReceived(Context context, MessageData message, int type);

    /** A notification message has arrived and is shown. */
    void onMessageReceived(Context context, MessageData message);

    /** The user tapped a notification that PushManager showed. */
    void onMessageClicked(Context context, MessageData message);

    /** Any other event of the push channel. */
    void onReceivedOtherJiPushActions(Context context, Intent intent);

    /** The push channel gave this device its registration id. */
    void onReceivedRegistration(Context context, String regId, String msg);
}
