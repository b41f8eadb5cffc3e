/*
 * Builds and shows the call-related system notifications and sets up the five notification
 * channels they are posted to. Every show method calls createNotificationChannel first, then
 * builds a notification with NotificationCompat and posts it under the single shared NOTIFY_ID.
 * Because that id is shared, the ongoing-call notification and the incoming-call notification
 * replace each other, and hideOngoingNotification removes whichever one is showing. The manager
 * and sound URIs are read from ContextUtil's application context when the object is first used, so
 * that context must be available by then.
 */
package com.cylavik.chehaomai.andr.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat

import com.alibaba.fastjson.JSON
import com.cylavik.chehaomai.andr.R
import com.cylavik.chehaomai.andr.base.util.ContextUtil
import com.cylavik.chehaomai.andr.model.BaseRtcMag
import com.cylavik.chehaomai.andr.ui.LiveRtcActivity
import com.cylavik.im.model.entity.ChatMsgEntity

import tech.cylavik.component.network.JGZMonitorRequest

object DialNotificationUtil {

    /**
     * One id is shared by both notifications, so posting either one replaces the other, and a
     * single cancel removes both.
     */
    private const val NOTIFY_ID = 12768
    private const val NOTIFY_CHANNEL_NAME = "通话通知"
    private const val NOTIFY_CHANNEL_ID = "DIAL_CHANNEL"
    private const val NOTIFY_CALL_CHANNEL_NAME = "来电通知"
    private const val NOTIFY_CALL_CHANNEL_ID = "DIAL_CALL_CHANNEL"
    private const val NOTIFY_NEW_CUSTOMER_CHANNEL_NAME = "新客户播报通知"
    private const val NOTIFY_NEW_CUSTOMER_CHANNEL_ID = "new_customer"
    private const val NOTIFY_ONE_TO_ONE_CALL_CHANNEL_NAME = "1V1视频播报通知"
    private const val NOTIFY_ONE_TO_ONE_CHANNEL_ID = "one_to_one_video"
    private const val NOTIFY_INTENTION_MONEY_CHANNEL_NAME = "意向金播报通知"
    private const val NOTIFY_INTENTION_MONEY_CHANNEL_ID = "intention_money"


    /**
     * Both the safe call and the cast run when the object is first used; if ContextUtil has no
     * context yet, the null cannot be cast to NotificationManager and first use fails.
     */
    private val notificationManager = ContextUtil.getApplicationContext()?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    private val soundForCall: Uri = Uri.parse("android.resource://" + ContextUtil.getApplicationContext()?.packageName + "/" + R.raw.live_rtc_ring)

    private val soundForNewCustomer: Uri = Uri.parse("android.resource://" + ContextUtil.getApplicationContext()?.packageName + "/" + R.raw.new_customer)

    private val soundFor1v1: Uri = Uri.parse("android.resource://" + ContextUtil.getApplicationContext()?.packageName + "/" + R.raw.one_to_one_video)

    private val soundForIntentionMoney: Uri = Uri.parse("android.resource://" + ContextUtil.getApplicationContext()?.packageName + "/" + R.raw.intention_money)

    /**
     * Runs only on API 26 and above, where channels exist. Each channel is created only when
     * missing, so repeated calls are cheap. Android keeps the importance and sound a channel had
     * when it was created, so editing them here does not change channels already on a device.
     */
    fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            if (notificationManager.getNotificationChannel(NOTIFY_CHANNEL_ID) == null) {
                // The ongoing-call channel uses low importance and has no custom sound, so it
                // shows quietly; the other four channels use high importance with their own sound.
                val channel = NotificationChannel(NOTIFY_CHANNEL_ID, NOTIFY_CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW)
                channel.enableVibration(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                notificationManager.createNotificationChannel(channel)
            }
            if (notificationManager.getNotificationChannel(NOTIFY_CALL_CHANNEL_ID) == null) {
                val channel = NotificationChannel(NOTIFY_CALL_CHANNEL_ID, NOTIFY_CALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel.setSound(soundForCall, null)
                notificationManager.createNotificationChannel(channel)
            }
            if (notificationManager.getNotificationChannel(NOTIFY_NEW_CUSTOMER_CHANNEL_ID) == null) {
                val channel = NotificationChannel(NOTIFY_NEW_CUSTOMER_CHANNEL_ID, NOTIFY_NEW_CUSTOMER_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel.setSound(soundForNewCustomer, null)
                notificationManager.createNotificationChannel(channel)
            }
            if (notificationManager.getNotificationChannel(NOTIFY_ONE_TO_ONE_CHANNEL_ID) == null) {
                val channel = NotificationChannel(NOTIFY_ONE_TO_ONE_CHANNEL_ID, NOTIFY_ONE_TO_ONE_CALL_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel.setSound(soundFor1v1, null)
                notificationManager.createNotificationChannel(channel)
            }
            if (notificationManager.getNotificationChannel(NOTIFY_INTENTION_MONEY_CHANNEL_ID) == null) {
                val channel = NotificationChannel(NOTIFY_INTENTION_MONEY_CHANNEL_ID, NOTIFY_INTENTION_MONEY_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
                channel.enableVibration(true)
                channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                channel.setSound(soundForIntentionMoney, null)
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    fun showOngoingNotification() {
        createNotificationChannel()
        // The channel id passed here must match a channel made above, or Android 8.0+ will not
        // show the notification.
        val builder = NotificationCompat.Builder(ContextUtil.getApplicationContext()!!, NOTIFY_CHANNEL_ID)
        builder.setSmallIcon(android.R.drawable.ic_menu_call)
        builder.setContentTitle("示例应用")
        builder.setContentText("示例应用正在通话")
        builder.setAutoCancel(false)
        // Marks the notification as ongoing and turns off auto-cancel so the user cannot swipe it
        // away; only hideOngoingNotification removes it.
        builder.setOngoing(true)

        val intent = Intent(ContextUtil.getApplicationContext(), LiveRtcActivity::class.java)
        // Uses request code 0 and the same activity as the incoming-call intent, so Android treats
        // both as one PendingIntent; FLAG_UPDATE_CURRENT then replaces the extras with this empty
        // intent's.
        val pendingIntent = PendingIntent.getActivity(ContextUtil.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        builder.setContentIntent(pendingIntent)
        hideOngoingNotification()
        notificationManager.notify(NOTIFY_ID, builder.build())
    }

    /**
     * Posts the incoming-call alert, with a full-screen intent that opens LiveRtcActivity carrying
     * the call data. With a null entity it still posts, using a fixed clueId.
     */
    fun showInnerCallingNotification(entity: ChatMsgEntity?) {
        createNotificationChannel()
        val builder = NotificationCompat.Builder(ContextUtil.getApplicationContext()!!, NOTIFY_CALL_CHANNEL_ID)
        builder.setSmallIcon(android.R.drawable.ic_menu_call)
        builder.setDefaults(NotificationCompat.DEFAULT_LIGHTS or NotificationCompat.DEFAULT_VIBRATE) // 允许呼吸灯 震动
        builder.setContentTitle("示例应用")
        builder.setContentText("您有一条新的视频通话消息")
        builder.setSound(soundForCall) // Android8.0之前铃声控制
        builder.setAutoCancel(true)

        builder.priority = NotificationCompat.PRIORITY_HIGH
        builder.setCategory(NotificationCompat.CATEGORY_CALL)

        val intent = Intent(ContextUtil.getApplicationContext(), LiveRtcActivity::class.java)
        // Needed because the activity is started from the application context, not from an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (entity != null) {
            // Parses the message body as JSON into BaseRtcMag; clueId comes from its extras, while
            // userSig, calledId and roomId come from the message itself.
            val imCallEntity: BaseRtcMag? = JSON.parseObject(entity.content, BaseRtcMag::class.java)
            // If parsing yields null, the method returns at once: nothing is posted and no monitor
            // log is sent.
            imCallEntity ?: return
            val extras = imCallEntity.mExtras
            intent.putExtra("userSig", entity.userSig)
            intent.putExtra("calledId", entity.calledId)
            intent.putExtra("clueId", extras?.clueId)
            intent.putExtra("roomId", entity.roomId)
        } else {
            intent.putExtra("clueId", "12321321")
        }

        val pendingIntent = PendingIntent.getActivity(ContextUtil.getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        // The true flag marks the intent as high priority, so the activity can open directly over
        // the lock screen, not only as a heads-up alert.
        builder.setFullScreenIntent(pendingIntent, true)
        hideOngoingNotification()
        notificationManager.notify(NOTIFY_ID, builder.build())

        // Logs only after notify, so each log entry matches a posted incoming-call notification.
        JGZMonitorRequest.getInstance().postInfoLog("chm_receive_rtc", "", "rtc_full_intent")
    }

    fun hideOngoingNotification() {
        notificationManager.cancel(NOTIFY_ID)
    }

}
