/*
 * Receives download callbacks for an update APK and mirrors them into the update dialog's view
 * model and one system notification. Progress callbacks are throttled, then sent to the dialog on
 * the main dispatcher and to a progress notification. When the file arrives, its MD5 is checked
 * against the dialog's update info; on a match a completed notification with an install intent is
 * posted, the installer opens if the app is in the foreground, and the service is stopped. Errors
 * clear the notification and cancel the binder's task. Every notification uses
 * NotificationUtil.notificationId, so each post replaces the previous one.
 */
package cn.mellenia.art.token

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.widget.Toast
import androidx.core.app.NotificationCompat
import cn.mellenia.art.MyApplication
import cn.mellenia.art.R
import cn.mellenia.art.callback.DownloadCallback
import cn.mellenia.art.models.download.DownloadService
import cn.mellenia.art.ui.dialog.UpdateDialogFragment
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.Md5Verifier
import cn.mellenia.art.util.NotificationUtil
import cn.mellenia.art.util.StorageUtil
import cn.mellenia.art.util.isAppInForeground
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class UpdateDownloadHelper(
    val dialogFragment: UpdateDialogFragment?,
    val binder: DownloadService.DownloadBinder?,
) : DownloadCallback {

    val tag = "UpdateDialogDownloadHelper"
    /**
     * Last published percentage; each new rate is compared against it for throttling.
     */
    var progress = 0

    /**
     * Captured once at construction, so this is null if the fragment is null or not attached at
     * that moment.
     */
    val activity = dialogFragment?.activity
    val context = dialogFragment?.context

    var notificationBuilder: NotificationCompat.Builder? = null

    override fun onStart() {
        Logger.debugTagged(tag, "onStart")
    }

    override fun onProgress(current: Long, total: Long) {
        Logger.debugTagged(tag, "onProgress, current:$current, total:$total")

        // 计算进度百分比
        val rate = (current * 100 / total).toInt()

        // 如果是100%必然更新，或者进度变化超过3%才更新，避免更新太频繁
        val shouldUpdate = rate == 100 || abs(rate - progress) >= 4
        // A rate is published only at 100 or when it moves at least 4 points from the last
        // published value. For example, after 20, a rate of 23 is skipped and 24 is published.
        if (!shouldUpdate) return

        // Stored before the UI update so that the next callback compares against this value.
        progress = rate

        // The dialog's value is set on the main dispatcher, whatever thread the callback runs on.
        MainScope().launch {
            dialogFragment?.viewModel?.progress?.value = rate
        }

        // 更新通知(无论应用是否在前台都显示进度)
        showProgressNotification(rate)
    }

    /**
     * 得到目标文件
     */
    override fun onFileReceived(targetFile: File?): Boolean {
        Logger.debugTagged(tag, "onCompleted: ${targetFile?.path}")
        StorageUtil(MyApplication.application).listDataFiles("apks")
        Logger.debug("更新文件下载完成, 文件路径:" + targetFile?.absolutePath)

        try {

            val md5Verify = Md5Verifier
            // A mismatch returns false to the caller after the toast and notification cancel are
            // queued on the main thread.
            if (!md5Verify.checkMd5(dialogFragment?.updateInfo?.apkMd5, targetFile)) {
                MainScope().launch {
                    Toast.makeText(dialogFragment?.context, "文件下载有错误", Toast.LENGTH_SHORT).show()
                    cancelNotification()
                }
                Logger.errorTagged(tag, "文件下载有错误:md5不一致")
                return false
            }

            Logger.debugTagged(tag, "文件下载完成:md5一致")

            // This block waits one second, so the install call below runs before the completed
            // notification is shown.
            MainScope().launch {
                delay(1000L)
                dialogFragment?.viewModel?.progress?.value = 100
                dialogFragment?.downloading = false
                // 显示完成通知
                showCompletedNotification(targetFile)
            }

            // 如果App还在前台，则弹出安装页面
            if (isAppInForeground(MyApplication.application) && targetFile != null) {
                // Falls back to the application context when the dialog has no activity.
                md5Verify.installApk(dialogFragment?.activity ?: MyApplication.application, targetFile)
            }

        } catch (e: Exception) {
            // Exceptions from verification or install are only printed; the method still stops the
            // service and returns true.
            e.printStackTrace()
        }
        binder?.stopService()
        return true
    }

    /**
     * 创建或返回通知构建器
     */
    fun ensureNotificationBuilder(): NotificationCompat.Builder? {
        // One builder per helper. Later calls change the same instance, so values set here and by
        // the progress path carry over unless overwritten.
        if (notificationBuilder == null) {
            notificationBuilder = NotificationCompat.Builder(
                activity ?: context ?: MyApplication.application,
                NotificationUtil.channelId
            )
                .setSmallIcon(R.drawable.logo_400)
                .setPriority(Notification.PRIORITY_DEFAULT)
        }
        return notificationBuilder
    }

    fun showProgressNotification(rate: Int) {
        val builder = ensureNotificationBuilder() ?: return

        builder.setContentTitle(
            MyApplication.application.getString(R.string.xupdate_lab_downloading) + "示例应用"
        )
            .setContentText(rate.toString() + "%")
            .setProgress(100, rate, false)
            .setWhen(System.currentTimeMillis())

        val notification = builder.build()
        // FLAG_ONLY_ALERT_ONCE keeps repeated progress posts under the same id from alerting
        // again.
        notification.flags = Notification.FLAG_ONLY_ALERT_ONCE or Notification.FLAG_AUTO_CANCEL
        manager?.notify(NotificationUtil.notificationId, notification)
    }

    override fun onError(throwable: Throwable?) {
        Logger.errorTagged(tag, "error: ${throwable?.message}")

        MainScope().launch {
            dialogFragment?.downloading = false
            dialogFragment?.context?.let {
                Toast.makeText(it, "文件不存在", Toast.LENGTH_SHORT).show()
            }
            dialogFragment?.binding?.downloadPercentText?.text = "下载失败"
        }


        try {
            // 取消通知
            cancelNotification()
            // The download task is cancelled after the notification, inside the same try block.
            binder?.cancel() // 取消下载任务
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCancel() {
        dialogFragment?.downloading = false
    }

    override fun onFinish() {
        dialogFragment?.downloading = false
    }

    /**
     * 显示完成通知
     */
    fun showCompletedNotification(targetFile: File?) {
        // Nothing is posted when no install intent is returned, so the last progress notification
        // stays.
        val installIntentIf = Md5Verifier.getInstallIntent(targetFile)
        if (installIntentIf != null) {
            // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of a matching existing
            // pending intent.
            val pendingIntent =
                PendingIntent.getActivity(activity, 0, installIntentIf, PendingIntent.FLAG_UPDATE_CURRENT)

            Logger.debugTagged(tag, "发送完成的消息")
            val builder = ensureNotificationBuilder() ?: return
            builder.apply {
                setContentIntent(pendingIntent)
                    .setContentTitle("下载完成")
                    .setContentText("请点击安装最新版本")
                    .setProgress(0, 0, false)
            }
            val notification = builder.build()

            // Flags are replaced, so ONLY_ALERT_ONCE from the progress posts does not apply to
            // this notification.
            notification.flags = Notification.FLAG_AUTO_CANCEL
            manager?.notify(NotificationUtil.notificationId, notification)
        }
    }

    companion object {
        /**
         * Shared by all helper instances.
         */
        var notificationManager: NotificationManager? = null

        /**
         * Fetched on first access, then reused.
         */
        val manager: NotificationManager?
            get() {
                if (notificationManager == null) {
                    notificationManager =
                        NotificationUtil.getNotificationManager(MyApplication.application)
                }
                return notificationManager
            }

        /**
         * 取消通知
         */
        fun cancelNotification() {
            // Removes whichever progress or completed notification is currently posted under the
            // shared id.
            manager?.cancel(NotificationUtil.notificationId)
        }
    }
}
