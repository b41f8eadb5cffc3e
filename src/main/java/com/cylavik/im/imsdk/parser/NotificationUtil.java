/*
 * Builds and posts chat message notifications, one per conversation id, with a running message
 * count in the text. sendNotification bumps the count and gives the id a notification id on first
 * use. It then wraps the intent in a PendingIntent and, under a lock, fills one shared builder
 * before posting: the channel-based Notification.Builder on API 26+, or NotificationCompat.Builder
 * below that. clearNotification and cancelAll reset the count map, the id map and the id counter
 * together. On API 26+, createNotificationChannel must run before initOBuilder.
 */
package com.cylavik.im.imsdk.parser;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.cylavik.im.imsdk.chat.ImSdkManager;
import com.cylavik.im.model.comm.account.IMLibManager;
import com.tencent.mars.xlog.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 应用程序Notification通知栏消息
 */

public class NotificationUtil
{
    private static final String TAG = "NotificationUtil";

    /**
     * Created once by initBuilder and reused for every notification built below API 26; each use
     * sets its fields again.
     */
    private NotificationCompat.Builder mBuilder;
    private Notification.Builder mOBuilder;
    private NotificationManager notificationManager;
    // id/总数，记录当前通知的条数
    private Map<String, Integer> mNotificationMap = new ConcurrentHashMap<>();
    // id/聊天窗口，同一个聊天窗口，不同的id值
    private Map<String,Integer> mConvAndNotifyIdMap = new ConcurrentHashMap<>();
    // 聊天窗口的id值自增1
    private AtomicInteger mNotificationIdFlag = new AtomicInteger(0);

    /**
     * Written by createNotificationChannel and read by initOBuilder, so a new builder always takes
     * the channel created last.
     */
    private String mChannelId;

    /**
     * IMLibManager must already hold the application when getInstance is first called, since the
     * context and NotificationManager come from it.
     */
    private NotificationUtil()
    {
        mGContext = IMLibManager.getInstance().getApplication();
        notificationManager = (NotificationManager)mGContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    //8.0以上需要创建Channel，区分声音和震动
    private static final String CHANNEL_ID_1 = "channel_id_01";
    /**
     * Two fixed ids keep the sounding and silent settings on separate channels: sendNotification
     * uses CHANNEL_ID_1 when sound is on and CHANNEL_ID_2 when it is off.
     */
    private static final String CHANNEL_ID_2 = "channel_id_02";

    private static final String CHANNEL_NAME_1= "消息";
    private static final String CHANNEL_NAME_2 = "消息静音通知";
    private Context mGContext;

    /**
     * Registers a channel and records its id for the next builder. Vibration and sound are set
     * independently: vibrate picks the pattern below or an empty one, and sound picks mediaUri
     * with default audio attributes or no sound at all. The channel also shows on the lock screen
     * and bypasses Do Not Disturb.
     */
    public void createNotificationChannel(boolean vibrate, boolean sound,
                                          Uri mediaUri, String channelId, String channelName, int importance)
    {
        mChannelId = channelId;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.canBypassDnd();//可否绕过，请勿打扰模式
        channel.enableLights(true);//闪光
        channel.enableVibration(vibrate);//震动
//        设置震动时，才设置震动方式
        if(vibrate)
        {
            // Vibration pattern: wait 0 ms, vibrate 300 ms, then stay off 500 ms.
            channel.setVibrationPattern(new long[]{0, 300, 500});
        }
        else
        {
            channel.setVibrationPattern(new long[]{});
        }
//        设置播放声音时，才设置声音
        if (!sound)
        {
            // A null sound makes the channel silent; otherwise the channel would keep the system
            // default sound.
            channel.setSound(null,null);
        }
        else
        {
            channel.setSound(mediaUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
        }
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);//锁屏显示通知
        channel.setLightColor(Color.RED);//闪关灯的灯光颜色
        channel.canShowBadge();//桌面launcher消息角标
        channel.getGroup();//获取通知渠道组
        channel.setBypassDnd(true);//设置可以绕过，请勿打扰模式
        channel.shouldShowLights();//是否会闪光
        notificationManager.createNotificationChannel(channel);
    }

    private void initBuilder() {
        if(mBuilder == null)
        {
            mBuilder = new NotificationCompat.Builder(IMLibManager.getInstance().getApplication());
        }
    }

    private void initOBuilder() {
        // Must run after createNotificationChannel, otherwise mChannelId is null or the id of an
        // earlier channel.
        mOBuilder = new Notification.Builder(mGContext, mChannelId);
    }


    /**
     * The JVM initializes this holder class on the first getInstance call, so the single instance
     * is built lazily and only once.
     */
    private static class SingletonHolder{
        private final static NotificationUtil INSTANCE = new NotificationUtil();
    }

    public static NotificationUtil getInstance(){
        return SingletonHolder.INSTANCE;
    }


    /**
     * Needs mOBuilder from initOBuilder first. The sound flag controls only the vibration pattern;
     * the sound itself comes from mediaUri, which sendNotification passes as null when silent.
     * Every call sets the time to now and marks the notification auto-cancel, so tapping it fires
     * pendingIntent and dismisses it.
     */
    public Notification.Builder getChannelNotification(String title, String content, Uri mediaUri,boolean sound, PendingIntent pendingIntent)
    {
        int smallIconId = ImSdkManager.getInstance().getSmallIconResId();
        int largeIconId = ImSdkManager.getInstance().getLargeIconResId();
        mOBuilder.setSmallIcon(smallIconId)
                .setLargeIcon(BitmapFactory.decodeResource(IMLibManager.getInstance().getApplication().getResources(), largeIconId))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        mOBuilder.setSound(mediaUri);
        if(sound)
        {
            mOBuilder.setVibrate(new long[]{0, 300, 500});
        }
        else
        {
            mOBuilder.setVibrate(null);
        }
        return mOBuilder;
    }

    //获取8.0以下系统的通知
    public NotificationCompat.Builder getNotification_25(String title, String content, Uri mediaUri, boolean sound, PendingIntent pendingIntent) {
        int smallIconId = ImSdkManager.getInstance().getSmallIconResId();
        int largeIconId = ImSdkManager.getInstance().getLargeIconResId();
        mBuilder.setSmallIcon(smallIconId)
                .setLargeIcon(BitmapFactory.decodeResource(IMLibManager.getInstance().getApplication().getResources(), largeIconId))
                .setWhen(System.currentTimeMillis())
                .setContentTitle(title)
                .setContentText(content)
                .setPriority(Notification.PRIORITY_HIGH)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        mBuilder.setSound(mediaUri);
        if(sound)
        {
            mBuilder.setVibrate(new long[]{0, 300, 500});
        }
        else
        {
            mBuilder.setVibrate(null);
        }

        return mBuilder;

    }

    //设置VIVO的桌面数字角标
    private static void setBadgeOfVIVO(Context context, int count)
    {
        try
        {
            Intent intent = new Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM");
            intent.putExtra("packageName", context.getPackageName());
            intent.putExtra("className", getLauncherClassName(context));
            intent.putExtra("notificationNum", count);
            context.sendBroadcast(intent);
        }catch(Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }

    }

    //获取主页的名字
    public static String getLauncherClassName(Context context)
    {
        // First asks for launcher activities that also match CATEGORY_DEFAULT, then retries with
        // no flags, which also finds launcher activities that don't declare that category.
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setPackage(context.getPackageName());
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        ResolveInfo info = pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(info == null)
        {
            info = pm.resolveActivity(intent, 0);
        }
        return info.activityInfo.name;//name的值为主页的名字
    }

    //发送系统通知栏的新消息
    public void sendNotification(String id, Intent intent, String title, String content, Uri uri, boolean isSound, boolean isNotificationSound)
    {
        if(TextUtils.isEmpty(id))
        {
            return;
        }
        int cnt = mNotificationMap.get(id) == null ? 0 : mNotificationMap.get(id);
        cnt++;
        // 通知条数
        int total = cnt + BubbleManager.getInstance().getDefaultCnt();
        // The stored value is the message count, so getDefaultCnt() is added once, when shown.
        mNotificationMap.put(id, cnt);
        if(!mConvAndNotifyIdMap.containsKey(id))
        {
            // 新建一个会话时，重新获取一个不同的id
            mConvAndNotifyIdMap.put(id, mNotificationIdFlag.incrementAndGet());
        }

        // The request code comes from the conversation id, so each conversation keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in this intent's extras for that conversation only; API 31+ needs FLAG_IMMUTABLE.
        PendingIntent pendingIntent = PendingIntent.getActivity(mGContext, id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification;
        // The prefix appears only when total exceeds 1. Example: stored count 2 and default count
        // 0 give cnt 3, total 3, text "[3条]hello"; a first message with default 0 gives total 1
        // and plain content.
        String text = total > 1 ? "[" + total + "条]" + content : content;
        // The builders and mChannelId are single shared fields, so channel creation, builder setup
        // and build run under one lock to keep concurrent calls from mixing their settings.
        synchronized(this)
        {
            if (Build.VERSION.SDK_INT >= 26)
            {
                // One flag picks both channel and settings: true gives CHANNEL_ID_1 with
                // vibration, the sound uri and high importance; false gives CHANNEL_ID_2 with
                // neither and default importance.
                if (isNotificationSound)
                {
                    createNotificationChannel(isNotificationSound, isNotificationSound,uri, CHANNEL_ID_1, CHANNEL_NAME_1, NotificationManager.IMPORTANCE_HIGH);
                    initOBuilder();
                } else {
                    createNotificationChannel(isNotificationSound, isNotificationSound,uri, CHANNEL_ID_2, CHANNEL_NAME_2, NotificationManager.IMPORTANCE_DEFAULT);
                    initOBuilder();
                }

                Notification.Builder builder = getChannelNotification(title, text, isNotificationSound ? uri : null, isNotificationSound, pendingIntent);
                notification = builder.build();
            } else
            {
               initBuilder();
               NotificationCompat.Builder builder = getNotification_25(title, text, isNotificationSound ? uri : null, isNotificationSound, pendingIntent);
               notification = builder.build();
            }
        }

        Integer notifyId = mConvAndNotifyIdMap.get(id);
        if(notifyId != null)
        {
            if (notificationManager != null)
            {
                try
                {
                    notificationManager.notify(notifyId, notification);
                }catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    Log.printErrStackTrace(TAG, e, "");
                }
            }
        }

    }


    /**
     * Restarts the id counter at 0, so the next conversation gets notification id 1 again;
     * notifications already shown stay in the shade.
     */
    public void clearNotification()
    {
        mNotificationMap.clear();
        mConvAndNotifyIdMap.clear();
        mNotificationIdFlag.set(0);
    }

    /**
     * Builds a bare notification with empty title and text, the SDK icons and high priority on the
     * shared builders; on API 26+ it takes whichever channel id was last created.
     */
    public Notification getNotification()
    {
        int smallIconId = ImSdkManager.getInstance().getSmallIconResId();
        int largeIconId = ImSdkManager.getInstance().getLargeIconResId();
        Notification notification;
        if (Build.VERSION.SDK_INT >= 26)
        {
            initOBuilder();
            Notification.Builder builder = mOBuilder.setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(smallIconId)
                    .setLargeIcon(BitmapFactory.decodeResource(IMLibManager.getInstance().getApplication().getResources(), largeIconId))
                    .setPriority(Notification.PRIORITY_HIGH);
            notification = builder.build();
        }
        else
        {
            initBuilder();
            NotificationCompat.Builder builder = mBuilder.setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(smallIconId)
                    .setLargeIcon(BitmapFactory.decodeResource(IMLibManager.getInstance().getApplication().getResources(), largeIconId))
                    .setPriority(Notification.PRIORITY_HIGH);

            notification = builder.build();
        }
        return notification;
    }

    /**
     * Clears the local counts before asking the system to remove every notification from this app;
     * an exception from the system call is only logged.
     */
    public void cancelAll()
    {
        clearNotification();
        try
        {
            if (notificationManager != null)
            {
                notificationManager.cancelAll();
            }
        }catch (Exception e) {
            e.printStackTrace();
            Log.printErrStackTrace(TAG, e, "");
        }

    }

    // 点开会话时，清除该会话的未读条数
    public void clearConvCount(long convId)
    {
        if(mNotificationMap == null)
        {
            return;
        }
        mNotificationMap.put(String.valueOf(convId), 0);
    }

    // 删除指定Id的通知渠道
    private void deleteNotification(String id)
    {
        if(Build.VERSION.SDK_INT >= 26)
        {
            notificationManager.deleteNotificationChannel(id);
        }
    }
}
