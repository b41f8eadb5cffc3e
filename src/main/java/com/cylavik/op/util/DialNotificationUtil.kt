/*
 * Posts and removes call notifications, all under the single id NOTIFY_ID, so each new one
 * replaces the last and hideOngoingNotification clears whichever is showing. Both show methods
 * first make sure two channels exist: a low-importance one for the ongoing-call notice and a
 * high-importance one with a custom sound for incoming video calls. Each notification opens
 * LiveRtcActivity. The notification manager and sound URI are resolved once, on first use of the
 * object.
 */
package com.cylavik.op.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import com.alibaba.fastjson.JSON
import com.cylavik.chehaomai.andr.R
import com.cylavik.drivingservice.base.util.ContextUtil
import com.cylavik.im.model.entity.ChatMsgEntity
import com.cylavik.op.model.BaseRtcMag
import com.cylavik.op.ui.LiveRtcActivity
import tech.cylavik.component.network.JGZMonitorRequest

object DialNotificationUtil {

    private const val NOTIFY_ID:Int = 12768
    private const val NOTIFY_CHANNEL_ID = "DIAL_CHANNEL"
    private const val NOTIFY_CHANNEL_NAME = "通话通知"

    private const val NOTIFY_CALL_CHANNEL_ID = "DIAL_CALL_CHANNEL"
    private const val NOTIFY_CALL_CHANNEL_NAME = "来电通知"

    private val ns: NotificationManager
    private val sound: Uri

    /**
     * Runs on first access of the object, so the application context must already be available by
     * then.
     */
    init {
        ns = ContextUtil.getApplicationContext()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Builds an android.resource URI for this package's new_order raw resource, used as the
        // incoming-call sound.
        sound = Uri.parse(
            ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                    + ContextUtil.getApplicationContext()?.packageName + "/" + R.raw.new_order
        )
    }

    /**
     * 创建通知渠道及其属性。
     *
     */
    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Each channel is created only once, and the platform keeps an existing channel's
            // importance and sound, so changing them here has no effect on devices that already
            // created it.
            if (ns.getNotificationChannel(NOTIFY_CHANNEL_ID) == null) {
                val importance = NotificationManager.IMPORTANCE_LOW
                val channel = NotificationChannel(NOTIFY_CHANNEL_ID, NOTIFY_CHANNEL_NAME, importance)

                // Configure the notification channel
                channel.apply {
                    enableVibration(true)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                }
                ns.createNotificationChannel(channel)
            }

            if (ns.getNotificationChannel(NOTIFY_CALL_CHANNEL_ID) == null) {
                val importance = NotificationManager.IMPORTANCE_HIGH
                val channel = NotificationChannel(NOTIFY_CALL_CHANNEL_ID, NOTIFY_CALL_CHANNEL_NAME, importance)

                channel.apply {
                    enableVibration(true)
                    lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                    setSound(sound, null)
                }
                ns.createNotificationChannel(channel)
            }
        }
    }

    /**
     * 显示通知
     */
    fun showOngoingNotification() {
        createNotificationChannel()

        val builder = NotificationCompat.Builder(ContextUtil.getApplicationContext()!!, NOTIFY_CHANNEL_ID)
        builder.apply {
            setSmallIcon(android.R.drawable.ic_menu_call)
            setContentTitle("瓜子车好卖")
            setContentText("瓜子车好卖正在通话")
            setAutoCancel(false)
            setOngoing(true)
            val intent = Intent(ContextUtil.getApplicationContext(), LiveRtcActivity::class.java)
            // Request code 0 and the same LiveRtcActivity target make this the same PendingIntent
            // as in showInnerCallingNotification, and FLAG_UPDATE_CURRENT lets the extras of
            // whichever method ran last apply.
            setContentIntent(PendingIntent.getActivity(ContextUtil.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT))
        }
        // Cancelling first removes an incoming-call notification under the same id before this one
        // is posted in its place.
        hideOngoingNotification()
        ns.notify(NOTIFY_ID, builder.build())
    }

    fun showInnerCallingNotification(entity: ChatMsgEntity?) {
        createNotificationChannel()

        val builder = NotificationCompat.Builder(ContextUtil.getApplicationContext()!!, NOTIFY_CALL_CHANNEL_ID)
        builder.apply {
            setSmallIcon(android.R.drawable.ic_menu_call)
            setDefaults(Notification.DEFAULT_ALL)
            setContentTitle("瓜子车好卖")
            setContentText("您有一条新的视频通话消息")

            // On API 26 and later the channel's sound and importance decide how this alerts; the
            // builder's sound and priority apply on older versions.
            setSound(sound)
            setAutoCancel(true)
            priority = NotificationCompat.PRIORITY_HIGH
            category = NotificationCompat.CATEGORY_CALL

            val intent = Intent(ContextUtil.getApplicationContext(), LiveRtcActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            if (entity != null) {
                val getRtcMsg = JSON.parseObject(entity.content, BaseRtcMag::class.java)
                // Because apply is inline, this return leaves the whole method, so a null parse
                // result posts nothing, cancels nothing and logs nothing.
                if (getRtcMsg == null) return

                intent.putExtra("userSig", entity.userSig)
                    .putExtra("calledId",entity.calledId)
                    .putExtra("clueId", getRtcMsg.mExtras.clueId)
                    .putExtra("roomId",entity.roomId)
            } else {
                intent.putExtra("clueId", "12321321")
            }
            // The true argument marks this full-screen intent as high priority for the
            // call-category notification.
            setFullScreenIntent(
                PendingIntent.getActivity(ContextUtil.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT),true)
        }

        hideOngoingNotification()
        ns.notify(NOTIFY_ID, builder.build())
        // Logged only after the notification has been posted.
        JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc","","rtc_full_intent")
    }

    /**
     *关闭/移除通知
     */
    fun hideOngoingNotification() {
        ns.cancel(NOTIFY_ID)
    }
}
