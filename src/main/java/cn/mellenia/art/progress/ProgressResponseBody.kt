package cn.mellenia.art.progress

import cn.mellenia.art.na.a0
import cn.mellenia.art.na.c
import cn.mellenia.art.na.e
import cn.mellenia.art.na.i
import cn.mellenia.art.na.p
import cn.mellenia.art.y9.d0
import cn.mellenia.art.y9.l0
import java.io.IOException

/**
 * 包装 ResponseBody 回调下载进度，并保持 source() 幂等。
 */
class ProgressResponseBody(
    private val responseBody: l0?,
    private var progressListener: DownloadProgressListener?
) : l0() {
    /**
     * Built once and returned on every later r0 call, so all readers share one counter.
     */
    private var bufferedSource: e? = null

    override fun C(): Long = responseBody?.C() ?: -1

    override fun m0(): d0? = responseBody?.m0()

    override fun r0(): e? {
        if (bufferedSource == null) {
            // With no wrapped body, r0 returns null.
            if (responseBody != null) {
                bufferedSource = p.d(wrapSource(responseBody.r0()))
            }
        }
        return bufferedSource
    }

    private fun wrapSource(source: a0): a0 {
        return object : i(source) {
            var totalBytesRead = 0L
            @Throws(IOException::class)
            override fun Z(sink: c, byteCount: Long): Long {
                val bytesRead = super.Z(sink, byteCount)
                // End of stream (-1) adds nothing to the total and is the only call reported as
                // done.
                totalBytesRead += if (bytesRead != -1L) bytesRead else 0
                // The total is read again on each chunk; it is -1 when there is no wrapped body.
                progressListener?.onProgress(totalBytesRead, responseBody?.C() ?: -1, bytesRead == -1L)
                return bytesRead
            }
        }
    }
}
