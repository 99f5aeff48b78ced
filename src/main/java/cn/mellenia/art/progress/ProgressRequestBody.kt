/*
 * Wraps a request body so that each chunk it writes to the connection is counted and reported to
 * an upload listener, while length and type pass through from the wrapped body.
 */
package cn.mellenia.art.progress

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer
import java.io.IOException

/**
 * 包装 RequestBody 让写入到 Sink 时回调上传进度，内部统一使用 Long 字节数。
 */
class ProgressRequestBody(
    private val requestBody: RequestBody?,
    private var progressListener: UploadProgressListener?
) : RequestBody() {
    override fun contentLength(): Long = requestBody?.contentLength() ?: -1L

    override fun contentType(): MediaType? = requestBody?.contentType()

    @Throws(IOException::class)
    override fun writeTo(sink: BufferedSink) {
        // Made anew around the sink of each call, so a repeated write reaches that sink and counts
        // its bytes from 0.
        val bufferedSink = wrapSink(sink).buffer()
        requestBody?.writeTo(bufferedSink)
        // The buffered wrapper holds the tail of the body until it is flushed. Without this flush,
        // the last bytes and the final done callback would not reach the sink.
        bufferedSink.flush()
    }

    private fun wrapSink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {
            var bytesWritten = 0L
            var totalLength = 0L

            @Throws(IOException::class)
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                // The length is read on the first write, and an unknown length stays -1, so done
                // is then never true. For example, 100 bytes written as 64 then 36 report (64,
                // 100, false) and (100, 100, true).
                if (totalLength == 0L) {
                    totalLength = this@ProgressRequestBody.contentLength()
                }
                bytesWritten += byteCount
                progressListener?.onProgress(bytesWritten, totalLength, bytesWritten == totalLength)
            }
        }
    }
}
