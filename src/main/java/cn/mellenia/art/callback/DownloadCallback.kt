/*
 * Callback contract for a download: start, cancel, byte progress, the received file, an error and
 * finish.
 */
package cn.mellenia.art.callback

import java.io.File

interface DownloadCallback {

    fun onStart()

    fun onCancel()

    fun onProgress(current: Long, total: Long)

    fun onFileReceived(file: File?): Boolean

    fun onError(throwable: Throwable?)

    fun onFinish()
}
