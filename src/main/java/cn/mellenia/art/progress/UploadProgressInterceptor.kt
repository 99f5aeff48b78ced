package cn.mellenia.art.progress

import cn.mellenia.art.y9.c0
import cn.mellenia.art.y9.k0

/**
 * 给上传请求注入进度回调。
 */
class UploadProgressInterceptor(private val listener: UploadProgressListener?) : c0 {
    override fun a(chain: c0.a): k0 {
        val original = chain.c()
        val body = original.a()
        // Wrapped even when the original body is null; the wrapper then reports -1 as its length.
        val requestBody = ProgressRequestBody(body, listener)
        val request = original.h().j(original.g(), requestBody).b()
        return chain.g(request)
    }
}
