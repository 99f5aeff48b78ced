/*
 * Callback for download progress, giving the bytes read so far, the expected total and whether the
 * stream has ended.
 */
package cn.mellenia.art.progress

fun interface DownloadProgressListener {
    fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean)
}
