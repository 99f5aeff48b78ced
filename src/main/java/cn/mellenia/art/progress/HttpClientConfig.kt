package cn.mellenia.art.progress

import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.ma.b
import cn.mellenia.art.util.DeviceInfo
import cn.mellenia.art.y9.c0
import cn.mellenia.art.y9.f0
import cn.mellenia.art.y9.k0

/**
 * HTTP 客户端公共能力集合：拦截器等
 */
object HttpClientConfig {
    /** 统一日志拦截器，级别为 BODY */
    fun loggingInterceptor(): c0 {
        // Each call returns a new instance, so clients built from it share no logger state.
        val logging = b()
        logging.g(b.a.BODY)
        return logging
    }

    /** 统一的通用请求头拦截器 */
    fun headerInterceptor(): c0 = HeaderInterceptor

    /** 上传进度拦截器 */
    fun addUploadProgress(
        clientBuilder: f0.b,
        progressListener: UploadProgressListener?
    ): f0.b {
        // Changes and returns the same builder, so the call can be chained.
        clientBuilder.a(UploadProgressInterceptor(progressListener))
        return clientBuilder
    }

    /** 下载进度拦截器 */
    fun addDownloadProgress(
        clientBuilder: f0.b,
        progressListener: DownloadProgressListener?
    ): f0.b {
        clientBuilder.a(DownloadProgressInterceptor(progressListener))
        return clientBuilder
    }

    /**
     * 请求头拦截器：统一 User-Agent 与设备信息，并附带 Visit/BundleSN 等自定义头。
     */
    private object HeaderInterceptor : c0 {
        override fun a(chain: c0.a): k0 {
            val original = chain.c()
            // User-Agent is cleared by name before it is set again; the other headers get no such
            // step. A missing open id is sent as an empty value rather than left out. The version
            // values are literals and change only when edited here.
            val request = original.h()
                .a("Content-Type", "application/json")
                .a("charset", "utf-8")
                .a("Y-DEVICE-INFO", DeviceInfo.getDeviceDescription())
                .a("Y-Visit-Rd", AppEnvironment.uniqueId)
                .a("Y-Bundle-SN", GlobalSettings.openId ?: "")
                .a("Y-Client-Id", "android_music")
                .a("Y-Client-Version", "android_1.0.4")
                .a("Y-Version-Code", 5.toString())
                .a("Y-Version-Name", "1.0.4")
                .a("Y-Flavor", AppConfig.getFlavor())
                .n("User-Agent")
                .a("User-Agent", DeviceInfo.getUserAgent())
                .b()
            return chain.g(request)
        }
    }
}
