package cn.mellenia.art.progress

import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.ib.u
import cn.mellenia.art.jb.h
import cn.mellenia.art.kb.a
import cn.mellenia.art.util.Logger
import cn.mellenia.art.y9.f0
import java.util.concurrent.TimeUnit

/**
 * Each createService call builds a new client with its own listener, so lastProgress is shared by
 * every download through the returned service.
 */
class DownloadClient {

    val TAG = "RetrofitDownload"

    fun <T> createService(service: Class<T>): T {
        val clientBuilder = f0.b()
        clientBuilder.a(
            DownloadProgressInterceptor(object : DownloadProgressListener {
                // Starts at -1 so the first percentage always differs and is logged.
                var lastProgress: Int = -1

                override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    if (bytesRead == contentLength) {
                        Logger.debugTagged(
                            TAG,
                            "bytesRead:" + bytesRead + ", contentLength:" + contentLength + ", done:" + done
                        )
                    } else {
                        // Whole percent, logged only when it changes: 512 of 2048 bytes gives (100
                        // * 512) / 2048 = 25. A length of -1 gives a negative value.
                        val currentProgress = ((100 * bytesRead) / contentLength).toInt()
                        if (currentProgress != lastProgress) {
                            lastProgress = currentProgress
                            Logger.debugTagged(
                                TAG,
                                "bytesRead:" + bytesRead + ", contentLength:" + contentLength + ", done:" + done
                            )
                        }
                    }
                }
            })
        ).a(HttpClientConfig.loggingInterceptor())
            .i(10, TimeUnit.SECONDS).C(50, TimeUnit.SECONDS)
        val retrofitBuilder = u.b()
        retrofitBuilder.c(AppConfig.getBaseUrl())
            .b(a.f()).a(h.d()).j(clientBuilder.d()).f()
        return retrofitBuilder.j(clientBuilder.d()).f().g(service)
    }

}
