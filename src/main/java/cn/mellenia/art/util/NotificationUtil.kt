/*
 * Sets up two notification channels and posts notifications through them. A quiet download channel
 * supplies the channel id for createNotificationBuilder. A high-importance message channel is
 * recreated by showNotification and showSoundNotification on every call, just before they post.
 * Wherever a Context parameter is nullable, a null falls back to MyApplication.application, so
 * those helpers can run without an activity. Channels are created only on API 26 and above,
 * through the platform NotificationManager, while posting goes through NotificationManagerCompat.
 */
package cn.mellenia.art.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import cn.mellenia.art.MainActivity
import cn.mellenia.art.MyApplication
import cn.mellenia.art.R

/**
 * Channels and builders for download and message notifications; a null context anywhere here falls
 * back to MyApplication.application.
 */
object NotificationUtil {
    val TAG = "NotificationUtil"
    /**
     * channelName, channelId and description are mutable, so changing channelId after
     * createDownloadChannel has run makes createNotificationBuilder target a channel that was
     * never registered.
     */
    var description = "任务完成消息通知"
    var channelName: CharSequence = "yzh_download"
    var channelId = "yzh_download"
    //消息通道
    val messageChannelId = "www.app-notice.example"
    val messageChannelName = "message"
    val notificationId = 1000

    /**
     * NotificationChannel only exists from API 26, hence the version check. The channel uses
     * default importance with lights and vibration off. A null manager skips creation silently,
     * and a thrown exception is logged instead of propagated.
     */
    fun createDownloadChannel() {
        if (Build.VERSION.SDK_INT >= 26) {
            val channel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = description
            channel.enableLights(false)
            channel.enableVibration(false)
            try {
                val notificationManager = getNotificationManager()
                notificationManager?.createNotificationChannel(channel)
            } catch (e: Exception) {
                Logger.errorTagged(TAG, "创建下载 notification channel 失败 ${e.message}")
            }
        }
    }

    /**
     * Unlike createDownloadChannel, nothing here catches exceptions. The two show methods call it
     * inside tryCatch, and the shown callers always pass a context, so the fallback to the
     * application only applies to other callers.
     */
    fun createMessageChannel(context: Context? = null) {
        if (Build.VERSION.SDK_INT >= 26) {
            // On API 26 and above, this channel's high importance, red light, badge and public
            // lock-screen visibility govern every notification posted to messageChannelId,
            // whatever the builders set.
            val channel = NotificationChannel(
                messageChannelId,
                messageChannelName,
                NotificationManager.IMPORTANCE_HIGH
            )
            // 插入消息是否亮灯
            channel.enableLights(true)
            // 设置灯光颜色
            channel.lightColor = Color.RED
            channel.setShowBadge(true)
            // 设置锁屏可见 VISIBILITY_PUBLIC=可见
            channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            val notificationManager = getNotificationManager(context)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    /**
     * 创建通知的构建者
     * @return NotificationCompat.Builder
     */
    fun createNotificationBuilder(): NotificationCompat.Builder {
        // The builder is tied to the download channel id, so on API 26 and above
        // createDownloadChannel must have run for its notifications to appear. It is returned
        // unposted, and callers add content and call notify themselves.
        val builder = NotificationCompat.Builder(MyApplication.application, channelId)
            .setSmallIcon(R.drawable.logo_400)
            .setOngoing(true)
            .setAutoCancel(true)
            .setWhen(System.currentTimeMillis())
            .apply {
                //设置通知的大图标
                try {
                    // The large icon is decoded from the same drawable as the small icon. If
                    // decoding throws or drawableToBitmap yields null, the builder just has no
                    // large icon and is still returned.
                    val drawable = MyApplication.application.resources.getDrawable(R.drawable.logo_400)
                    val icon = drawableToBitmap(drawable)
                    icon?.let {
                        setLargeIcon(it)
                    }
                } catch (e: Exception) {
                    Logger.errorTagged(TAG, "设置大图标失败, ${e.message}")
                }
            }
        return builder
    }

    /**
     * 获取消息通知管理器
     * @param context
     * @return
     */
    fun getNotificationManager(context: Context? = null): NotificationManager? =
        (context ?: MyApplication.application).getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as? NotificationManager

    /**
     * Gives the manager used for posting, wrapping the given context or, when it is null, the
     * application.
     */
    fun getNotificationManagerCompat(context: Context?): NotificationManagerCompat =
        NotificationManagerCompat.from(context ?: MyApplication.application)

    /**
     * Plays the default notification sound once, independent of any notification. The Ringtone
     * object is not kept, so playback cannot be stopped from here.
     */
    fun playRingtone(context: Context?) {
        tryCatch {
            val rt =
                RingtoneManager.getRingtone(
                    context ?: MyApplication.application,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                )
            rt.play()
        }
    }

    /**
     * The pattern is a 0 ms pause followed by 220 ms of vibration on API 29 and above, or 230 ms
     * below it. A repeat index of -1 means the pattern plays once and does not loop.
     */
    fun vibrate(context: Context?) {
        tryCatch {
            val vibrator =
                (context ?: MyApplication.application).getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                vibrator.vibrate(VibrationEffect.createWaveform(longArrayOf(0, 220), -1))
            } else {
                vibrator.vibrate(longArrayOf(0, 230), -1)
            }
        }
    }

    /**
     * 显示通知栏消息
     * @param title
     * @param content
     * @param context
     */
    fun showNotification(title: String? = null, content: String? = null, context: Context) {
        // Steps, in order: make sure the message channel exists, build a PendingIntent that opens
        // MainActivity, build the notification, then post it under a time-based id. Any exception
        // in these steps goes to tryCatch.
        tryCatch {
            //开启通道
            createMessageChannel(context)
            // 点击通知后 启动页面
            val contentIntent = PendingIntent.getActivity(
                context, 0, Intent().apply {
                    setClass(context, MainActivity::class.java)
                }, PendingIntent.FLAG_UPDATE_CURRENT
            )
            // Priority and defaults set here take effect only below API 26, since newer versions
            // use the channel's settings. A null title or content leaves that field unset.
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, messageChannelId)
                    .setChannelId(messageChannelId) // 通道ID
                    .setAutoCancel(true) // 点击后自动消除
                    .setPriority(NotificationCompat.PRIORITY_MAX) // 通知级别，优先级最高，会展示成横幅浮在桌面
                    .setSmallIcon(R.drawable.logo_400) // 设置小图标，状态栏中显示
                    .apply {
                        // 通知标题
                        title?.let { setContentTitle(it) }
                        //通知内容
                        content?.let { setContentText(it) }
                    }
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_ALL) // 设置默认的声音、振动与灯光
                    .setContentIntent(contentIntent)
            val notification: Notification = notificationBuilder.build()
            //显示消息, 每次消息显示不一样防止覆盖, 时间戳
            val mNotificationId = (System.currentTimeMillis() / 1000).toInt()
            // The id is the current time in seconds truncated to Int, so it changes once per
            // second. For example, 5_000_999 ms gives id 5000 and 5_001_000 ms gives 5001. Two
            // calls within the same second share an id, and the later one replaces the earlier.
            getNotificationManagerCompat(context).notify(mNotificationId, notification)
        }
    }

    /**
     * 显示 有声 通知栏消息
     * @param title
     * @param content
     * @param context
     */
    fun showSoundNotification(title: String? = null, content: String? = null, context: Context) {
        // Follows the same steps as showNotification and differs only in its defaults: sound and
        // vibration, but no lights. Those defaults take effect only below API 26, because the
        // shared message channel governs newer versions.
        tryCatch {
            //开启通道
            createMessageChannel(context)
            // 点击通知后 启动页面
            val contentIntent = PendingIntent.getActivity(
                context, 0, Intent().apply {
                    setClass(context, MainActivity::class.java)
                }, PendingIntent.FLAG_UPDATE_CURRENT
            )
            val notificationBuilder: NotificationCompat.Builder =
                NotificationCompat.Builder(context, messageChannelId)
                    .setChannelId(messageChannelId) // 通道ID
                    .setAutoCancel(true) // 点击后自动消除
                    .setPriority(NotificationCompat.PRIORITY_MAX) // 通知级别，优先级最高，会展示成横幅浮在桌面
                    .setSmallIcon(R.drawable.logo_400) // 设置小图标，状态栏中显示
                    .apply {
                        // 通知标题
                        title?.let { setContentTitle(it) }
                        //通知内容
                        content?.let { setContentText(it) }
                    }
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE) // 设置默认的 声音与振动设置
                    .setContentIntent(contentIntent)
            val notification: Notification = notificationBuilder.build()
            //显示消息, 每次消息显示不一样防止覆盖, 时间戳
            val mNotificationId = (System.currentTimeMillis() / 1000).toInt()
            // Uses the same seconds-based ids as showNotification, from one shared id space, so a
            // plain and a sound notification posted in the same second also replace each other.
            getNotificationManagerCompat(context).notify(mNotificationId, notification)
        }
    }

}
