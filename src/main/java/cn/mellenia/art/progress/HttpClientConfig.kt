/*
 * Supplies the interceptors that the factories in this package attach to their OkHttp clients:
 * body-level logging, a fixed set of app headers, and upload or download progress wrappers. The
 * progress helpers add to the builder passed in and return it, so they chain. Where each
 * interceptor lands depends on what was added before it.
 */
package cn.mellenia.art.progress

import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import okhttp3.logging.HttpLoggingInterceptor
import cn.mellenia.art.util.DeviceInfo
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

/**
 * HTTP 客户端公共能力集合：拦截器等
 */
object HttpClientConfig {
    /** 统一日志拦截器，级别为 BODY */
    fun loggingInterceptor(): Interceptor {
        // Returns a new logger on each call. At BODY level it reads and logs whole request and
        // response bodies.
        val logging = HttpLoggingInterceptor()
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        return logging
    }

    /** 统一的通用请求头拦截器 */
    fun headerInterceptor(): Interceptor = HeaderInterceptor

    /** 上传进度拦截器 */
    fun addUploadProgress(
        clientBuilder: OkHttpClient.Builder,
        progressListener: UploadProgressListener?
    ): OkHttpClient.Builder {
        clientBuilder.addInterceptor(UploadProgressInterceptor(progressListener))
        return clientBuilder
    }

    /** 下载进度拦截器 */
    fun addDownloadProgress(
        clientBuilder: OkHttpClient.Builder,
        progressListener: DownloadProgressListener?
    ): OkHttpClient.Builder {
        clientBuilder.addInterceptor(DownloadProgressInterceptor(progressListener))
        return clientBuilder
    }

    /**
     * 请求头拦截器：统一 User-Agent 与设备信息，并附带 Visit/BundleSN 等自定义头。
     */
    private object HeaderInterceptor : Interceptor {
        /**
         * Every request passes through this one shared object, and it reads the values from
         * DeviceInfo, AppEnvironment, GlobalSettings and AppConfig anew for each request.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            // addHeader appends rather than replaces. User-Agent is removed first so exactly one
            // value is sent, and a null bundleSn goes out as an empty value.
            val request = original.newBuilder()
                .addHeader("Content-Type", "application/json")
                .addHeader("charset", "utf-8")
                .addHeader("Y-DEVICE-INFO", DeviceInfo.getDeviceDescription())
                .addHeader("Y-Visit-Rd", AppEnvironment.uniqueId)
                .addHeader("Y-Bundle-SN", GlobalSettings.bundleSn ?: "")
                .addHeader("Y-Client-Id", "android_music")
                .addHeader("Y-Client-Version", "android_1.0.4")
                .addHeader("Y-Version-Code", 5.toString())
                .addHeader("Y-Version-Name", "1.0.4")
                .addHeader("Y-Flavor", AppConfig.getFlavor())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", DeviceInfo.getUserAgent())
                .build()
            return chain.proceed(request)
        }
    }
}
