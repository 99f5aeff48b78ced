/*
 * Swaps the body of each outgoing request for a ProgressRequestBody while keeping the method, so
 * upload progress is reported as OkHttp writes the body to the connection.
 */
package cn.mellenia.art.progress

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 给上传请求注入进度回调。
 */
class UploadProgressInterceptor(private val listener: UploadProgressListener?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val body = original.body ?: return chain.proceed(original)
        // Only requests that carry a body are wrapped.
        val requestBody = ProgressRequestBody(body, listener)
        val request = original.newBuilder().method(original.method, requestBody).build()
        return chain.proceed(request)
    }
}
