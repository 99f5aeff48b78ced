/*
 * Replaces each response's body with a ProgressResponseBody, so the listener hears of bytes only
 * as the caller reads the body, not when headers arrive.
 */
package cn.mellenia.art.progress

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 为下载响应提供进度回调。
 */
class DownloadProgressInterceptor(private val listener: DownloadProgressListener?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body
        val newBody = ProgressResponseBody(body, listener)
        return response.newBuilder().body(newBody).build()
    }
}
