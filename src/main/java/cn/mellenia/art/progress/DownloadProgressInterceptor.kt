package cn.mellenia.art.progress

import cn.mellenia.art.y9.c0
import cn.mellenia.art.y9.k0

/**
 * 为下载响应提供进度回调。
 */
class DownloadProgressInterceptor(private val listener: DownloadProgressListener?) : c0 {
    override fun a(chain: c0.a): k0 {
        // The body is wrapped after the response arrives; progress fires only as the caller reads
        // it.
        val response = chain.g(chain.c())
        val body = response.c()
        val newBody = ProgressResponseBody(body, listener)
        return response.u0().b(newBody).c()
    }
}
