package cn.mellenia.art.progress

import cn.mellenia.art.na.c
import cn.mellenia.art.na.d
import cn.mellenia.art.na.h
import cn.mellenia.art.na.p
import cn.mellenia.art.na.z
import cn.mellenia.art.y9.d0
import cn.mellenia.art.y9.j0
import java.io.IOException

/**
 * 包装 RequestBody 让写入到 Sink 时回调上传进度，内部统一使用 Long 字节数。
 */
class ProgressRequestBody(
    private val requestBody: j0?,
    private var progressListener: UploadProgressListener?
) : j0() {
    /**
     * Created on the first j call and reused after, so the byte count inside the wrapper keeps
     * growing across repeated calls.
     */
    private var bufferedSink: d? = null

    /**
     * -1 when there is no wrapped body; done is then never reported, since a byte count cannot
     * equal -1.
     */
    override fun a(): Long = requestBody?.a() ?: -1L

    override fun b(): d0? = requestBody?.b()

    @Throws(IOException::class)
    override fun j(sink: d) {
        if (bufferedSink == null) {
            bufferedSink = p.c(wrapSink(sink))
        }
        requestBody?.j(bufferedSink)
        bufferedSink?.flush()
    }

    private fun wrapSink(sink: z): z {
        return object : h(sink) {
            var bytesWritten = 0L
            var totalLength = 0L

            @Throws(IOException::class)
            override fun H(source: c, byteCount: Long) {
                super.H(source, byteCount)
                // Read on the first chunk only; a total of 0 is read again on every chunk.
                if (totalLength == 0L) {
                    totalLength = this@ProgressRequestBody.a()
                }
                bytesWritten += byteCount
                // done is true only when the running count exactly equals the total.
                progressListener?.onProgress(bytesWritten, totalLength, bytesWritten == totalLength)
            }
        }
    }
}
