package cn.mellenia.art.progress

import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.ib.u
import cn.mellenia.art.jb.h
import cn.mellenia.art.kb.a
import cn.mellenia.art.y9.c0
import cn.mellenia.art.y9.f0
import java.util.concurrent.TimeUnit

/**
 * Builders are made new on each call, so nothing carries over between createService calls.
 */
class BaseUrlServiceFactory {

    class BaseUrlConfig(var baseUrl: String? = null)

    /**
     * One header interceptor shared by every client this factory builds.
     */
    private val headerInterceptor: c0 = HttpClientConfig.headerInterceptor()
    /**
     * Read at construction; changes here affect later calls, and a custom baseUrl replaces it for
     * one call only.
     */
    var baseUrl: String = AppConfig.getBaseUrl()

    /**
     * 创建 service，支持可选配置
     *
     * @param service 要创建的服务类
     * @param custom 可选配置（baseUrl）
     * @return 创建的服务实例
     */
    fun <T> createService(
        service: Class<T>,
        custom: BaseUrlConfig? = null
    ): T {
        // 创建客户端构建器
        val clientBuilder = f0.b()
            .a(headerInterceptor)
            .a(HttpClientConfig.loggingInterceptor())
            .i(10, TimeUnit.SECONDS)
            .C(50, TimeUnit.SECONDS)

        // 创建 Retrofit 构建器
        val retrofitBuilder = u.b()
            .c(baseUrl)
            .b(a.f())
            .a(h.d())

        // 处理可选配置
        custom?.let { config ->
            // 处理自定义 baseUrl
            config.baseUrl?.let { customBaseUrl ->
                retrofitBuilder.c(customBaseUrl)
            }
        }

        // 构建客户端和创建服务
        val client = clientBuilder.d()
        return retrofitBuilder
            .j(client)
            .f()
            .g(service)
    }
}
