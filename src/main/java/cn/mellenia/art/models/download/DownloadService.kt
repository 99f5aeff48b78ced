/*
 * Downloads a URL into a local file on an IO coroutine and reports start, progress, completion,
 * errors and cancellation to a listener. A client binds, gets a DownloadBinder, sets its listener
 * and calls download, which takes the HttpURLConnection path. The binder's call and connection
 * fields are shared between the running download and cancel, which closes them so the blocked read
 * fails. Progress is reported only when the whole-number percentage changes.
 */
package cn.mellenia.art.models.download

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import cn.mellenia.art.callback.DownloadCallback
import cn.mellenia.art.repository.UrlService
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.NotificationUtil
import cn.mellenia.art.util.tryCatch
import okhttp3.ResponseBody
import retrofit2.Call
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class DownloadService : Service() {
    val tag = "DownloadService"
    override fun onBind(intent: Intent?): IBinder {
        // Each bind creates a new binder, so the listener and the active connection belong to that
        // binder instance.
        return DownloadBinder()
    }

    override fun onCreate() {
        super.onCreate()
        NotificationUtil.createDownloadChannel()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    inner class DownloadBinder : Binder() {

        /**
         * Callbacks run on the IO dispatcher thread, not the main thread.
         */
        var listener: DownloadCallback? = null

        var call: Call<ResponseBody>? = null

        var connection: HttpURLConnection? = null

        private fun startUrlDownload(apkUrl: String, file: File) {
            MainScope().launch(Dispatchers.IO) {
                try {
                    // A failure here, before the body is read, is only logged by the outer catch
                    // and the listener is not told.
                    call = UrlService().fetchUrlWithFactory(apkUrl)
                    call?.execute()?.let { response ->
                        val responseBody = response.body()
                        // A non-2xx status or a missing body reports onError with null, and no
                        // file is written.
                        if (!response.isSuccessful || responseBody == null) {
                            listener?.onError(null)
                            return@launch
                        }
                        var inputStream: InputStream? = null
                        var outputStream: FileOutputStream? = null
                        try {
                            inputStream = responseBody.byteStream()
                            outputStream = FileOutputStream(file)
                            val total = responseBody.contentLength() // 资源总大小
                            var sum: Long = 0L// 当前读了多少,累计值
                            var len: Int// 当前读了多少,瞬时值
                            var lastProgress: Int // 最后一次的文件下载进度
                            val buf = ByteArray(1024) // 缓冲byte
                            len = inputStream.read(buf) // 首次读取
                            listener?.onStart()
                            lastProgress = 0
                            while (len != -1) {
                                outputStream.write(buf, 0, len)
                                sum += len.toLong()
                                // With total 2048 and sum 1024 this gives 50. An unknown length
                                // (contentLength below 1) keeps the last value, so onProgress
                                // never fires.
                                val progress = if (total > 0) (sum * 100 / total).toInt() else lastProgress
                                if (progress != lastProgress) { // 百分比改变后才通知，避免频繁刷新ui
                                    Logger.debug("正在下载 percent: $progress, ---  $sum / $total")

                                    listener?.onProgress(current = sum, total = total)
                                    lastProgress = progress
                                }
                                len = inputStream.read(buf)
                            }
                            listener?.onFileReceived(file = file)
                        } catch (e: Exception) {
                            Logger.logException("下载异常:", e)
                            listener?.onError(e)
                            // Removes the partial file so a failed download leaves nothing behind.
                            file.delete()
                        } finally {
                            inputStream?.close()
                            outputStream?.close()
                        }
                    }
                } catch (e: Exception) {
                    Logger.logException("下载异常:", e)
                }
            }
        }

        private fun startConnectionDownload(apkUrl: String, file: File) {
            MainScope().launch(Dispatchers.IO) {
                var outputStream: OutputStream? = null
                var inputStream: InputStream? = null
                var urlConnection: HttpURLConnection? = null
                try {
                    // Unlike the Retrofit path, onStart fires before connecting rather than after
                    // the first read.
                    listener?.onStart()
                    val url:URL
                    url = URL(apkUrl)
                    urlConnection = url.openConnection() as HttpURLConnection
                    urlConnection.connect()
                    // Publishing the connection lets cancel close its stream, but only after
                    // connect has returned.
                    connection = urlConnection
                    inputStream = urlConnection.inputStream
                    val fileLength: Long = urlConnection.contentLength.toLong()
                    outputStream = FileOutputStream(file)
                    val buffer = ByteArray(2048)
                    var bytesRead: Int
                    // Starting at -1 means the first chunk is always reported. For example, 2048
                    // bytes of 1,000,000 gives 0, which differs from -1.
                    var lastPercent = -1
                    var count: Long = 0
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        count += bytesRead.toLong()
                        outputStream.write(buffer, 0, bytesRead)
                        // If the length is unknown, percent stays -1 and no progress is sent.
                        val percent: Int = if (fileLength > 0) (100 * count / fileLength).toInt() else lastPercent
                        if (percent != lastPercent) {
                            Logger.debugTagged(tag,"new percent: $percent")
                            listener?.onProgress(count, fileLength)
                            lastPercent = percent
                        }
                    }
                    listener?.onFileReceived(file = file)
                } catch (e: Exception) {
                    // Closing the stream in cancel lands here, so a cancelled download sends
                    // onCancel and then onError.
                    e.printStackTrace()
                    Logger.debugTagged(tag,"canceld")
                    listener?.onError(e)
                } finally {
                    try {
                        outputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    // onFinish fires after both success and failure, once the streams are closed.
                    listener?.onFinish()
                    urlConnection?.disconnect()
                }
            }
        }

        fun cancel() {
            // onCancel fires at once, before the download coroutine sees the closed stream.
            listener?.onCancel()
            call?.cancel()
            tryCatch {
                // Closing the stream from this thread makes the read blocked in the coroutine
                // throw. Any exception raised by the close is handled by tryCatch.
                connection?.inputStream?.close()
            }
        }

        fun download(apkUrl: String, file: File) {
            startConnectionDownload(apkUrl = apkUrl, file = file)
        }

        fun stopService() {
            // Under Android rules, a service stopped while clients are still bound keeps running
            // until they unbind.
            stopSelf() // 停止服务
        }
    }
}
