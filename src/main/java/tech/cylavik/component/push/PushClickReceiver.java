/*
 * Carries a message's four fields as string extras on an explicit intent to this receiver, and
 * rebuilds the message from them when the tap arrives. The rebuilt message goes to the PushManager
 * singleton, which passes it on only if a listener has been set in this process.
 */
package tech.cylavik.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the tap on a push notification that PushManager showed, and hands the message to the
 * app's listener as a click.
 */
public class PushClickReceiver extends BroadcastReceiver {

    private static final String EXTRA_ID = "push_message_id";
    private static final String EXTRA_TITLE = "push_title";
    private static final String EXTRA_CONTENT = "push_content";
    private static final String EXTRA_DATA = "push_data";

    /**
     * Used by PushManager to build each notification's PendingIntent.
     */
    static Intent intent(Context context, MessageData message) {
        return new Intent(context, PushClickReceiver.class)
                .putExtra(EXTRA_ID, message.messageId)
                .putExtra(EXTRA_TITLE, message.title)
                .putExtra(EXTRA_CONTENT, message.content)
                .putExtra(EXTRA_DATA, message.data);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        MessageData message = new MessageData();
        // An absent extra reads back as null.
        message.messageId = intent.getStringExtra(EXTRA_ID);
        message.title = intent.getStringExtra(EXTRA_TITLE);
        message.content = intent.getStringExtra(EXTRA_CONTENT);
        message.data = intent.getStringExtra(EXTRA_DATA);
        PushManager.getInstance().onNotificationClicked(context, message);
    }
}
