package cn.mellenia.art.progress

import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.ib.u
import cn.mellenia.art.jb.h
import cn.mellenia.art.kb.a
import cn.mellenia.art.y9.c0
import cn.mellenia.art.y9.f0
import cn.mellenia.art.y9.k0
import java.util.concurrent.TimeUnit

/**
 * 通用 Retrofit 服务创建工厂，支持可选的 token 拦截器和动态 baseUrl
 */
class ServiceFactory {

    class ServiceConfig {
        var baseUrl: String? = null
        var token: String? = null
    }

    /**
     * Both builders last as long as the factory, so interceptors added in one createService call
     * remain in later ones.
     */
    private val clientBuilder: f0.b = f0.b()
    /**
     * The base URL is set again on every call, so a custom baseUrl from an earlier call does not
     * carry over.
     */
    private val retrofitBuilder: u.b = u.b()

    /**
     * 创建 service，支持可选配置
     *
     * @param service 要创建的服务类
     * @param custom 可选配置（token、baseUrl）
     * @return 创建的服务实例
     */
    fun <T> createService(
        service: Class<T>,
        custom: ServiceConfig? = null
    ): T {
        // 配置基础拦截器和转换器
        retrofitBuilder
            .c(AppConfig.getBaseUrl())
            .b(gsonConverterFactory)
            .a(rxJavaCallAdapterFactory)

        clientBuilder
            .a(headerInterceptor)
            .a(loggingInterceptor)
            .i(10, TimeUnit.SECONDS)
            .C(50, TimeUnit.SECONDS)

        // 处理可选配置
        custom?.let { config ->
            // 处理 token
            config.token?.let { token ->
                clientBuilder.a(TokenInterceptor(token))
            }

            // 处理自定义 baseUrl
            config.baseUrl?.let { baseUrl ->
                retrofitBuilder.c(baseUrl)
            }
        }

        // 构建客户端和创建服务
        val client = clientBuilder.d()
        return retrofitBuilder.j(client).f().g(service)
    }

    /**
     * Added only for a non-null token.
     */
    private class TokenInterceptor(private val token: String) : c0 {
        override fun a(chain: c0.a): k0 {
            val original = chain.c()
            val request = original.h()
                .a("token", token)
                .b()
            return chain.g(request)
        }
    }

    /**
     * Created once and shared by every factory instance.
     */
    companion object Defaults {
        private val headerInterceptor: c0 = HttpClientConfig.headerInterceptor()
        val loggingInterceptor: c0 = HttpClientConfig.loggingInterceptor()
        val gsonConverterFactory: a = a.f()
        val rxJavaCallAdapterFactory = h.d()
    }
}
