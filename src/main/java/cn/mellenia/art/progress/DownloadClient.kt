/*
 * Creates Retrofit services against AppConfig's default base URL, whose response bodies report
 * read progress to a listener that only logs it. The progress interceptor is added first, which
 * makes it the outermost one. Its listener is one object per client, and it keeps the last logged
 * percentage across every response of that client.
 */
package cn.mellenia.art.progress

import cn.mellenia.art.config.AppConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import cn.mellenia.art.util.Logger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

class DownloadClient {

    val TAG = "RetrofitDownload"

    fun <T> createService(service: Class<T>): T {
        val clientBuilder = OkHttpClient.Builder()
        clientBuilder.addInterceptor(
            DownloadProgressInterceptor(object : DownloadProgressListener {
                // Starts at -1 so the first whole percentage, even 0, is always logged.
                var lastProgress: Int = -1

                override fun onProgress(bytesRead: Long, contentLength: Long, done: Boolean) {
                    // This branch is taken whenever the count equals the length, and that includes
                    // the end-of-stream callback that repeats the final total. It is also taken
                    // when both are 0, so the division below never divides by zero.
                    if (bytesRead == contentLength) {
                        Logger.debugTagged(
                            TAG,
                            "bytesRead:" + bytesRead + ", contentLength:" + contentLength + ", done:" + done
                        )
                    } else {
                        // Integer percent: for example, 1024 of 2048 gives 50, and a later 1030
                        // also gives 50 and is not logged.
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
        )
            // Headers only: logging the body would read the whole file before the progress wrapper.
            .addInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.HEADERS))
            .connectTimeout(10, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS)
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(AppConfig.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJava3CallAdapterFactory.create()).client(clientBuilder.build()).build()
        return retrofitBuilder.client(clientBuilder.build()).build().create(service)
    }

}
