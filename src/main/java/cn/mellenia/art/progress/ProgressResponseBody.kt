/*
 * Wraps a response body so that reads through source() are counted and reported to a download
 * listener. One buffered source is built lazily and kept. Length and type pass straight through,
 * while reading is what drives the callbacks.
 */
package cn.mellenia.art.progress

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Source
import okio.buffer
import java.io.IOException

/**
 * 包装 ResponseBody 回调下载进度，并保持 source() 幂等。
 */
class ProgressResponseBody(
    private val responseBody: ResponseBody?,
    private var progressListener: DownloadProgressListener?
) : ResponseBody() {
    /**
     * Built once and returned on every later source() call, so all readers share one counter.
     */
    private var bufferedSource: BufferedSource? = null

    /**
     * Returns -1 when there is no wrapped body or its length is unknown.
     */
    override fun contentLength(): Long = responseBody?.contentLength() ?: -1

    override fun contentType(): MediaType? = responseBody?.contentType()

    override fun source(): BufferedSource {
        if (bufferedSource == null) {
            // With no wrapped body, the source is empty.
            bufferedSource = if (responseBody != null) wrapSource(responseBody.source()).buffer() else Buffer()
        }
        return bufferedSource!!
    }

    private fun wrapSource(source: Source): Source {
        return object : ForwardingSource(source) {
            var totalBytesRead = 0L
            @Throws(IOException::class)
            override fun read(sink: Buffer, byteCount: Long): Long {
                val bytesRead = super.read(sink, byteCount)
                // An end-of-stream read adds nothing but still triggers a callback with done true.
                // For example, reads of 4096, 4096 then -1 report 4096, 8192, and 8192 with done.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                progressListener?.onProgress(totalBytesRead, responseBody?.contentLength() ?: -1, bytesRead == -1L)
                return bytesRead
            }
        }
    }
}
