/*
 * Creates Retrofit services from two builders that the factory keeps, and reconfigures them on
 * every call. Each call sets the default base URL and the common interceptors again, and then an
 * optional config adds a token header and overrides the base URL. Because the builders persist
 * between calls, each call must reset what it sets. The converter, the call adapter and the two
 * common interceptors are shared instances from the companion object.
 */
package cn.mellenia.art.progress

import cn.mellenia.art.config.AppConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * 通用 Retrofit 服务创建工厂，支持可选的 token 拦截器和动态 baseUrl
 */
class ServiceFactory {

    /**
     * Leaving both fields null means the same as passing no config: the default base URL and no
     * token.
     */
    class ServiceConfig {
        /**
         * Overrides the default for that call only, because the next call sets AppConfig's URL
         * again first.
         */
        var baseUrl: String? = null
        var token: String? = null
    }

    /**
     * Both builders last as long as the factory; the client builder's interceptors are cleared at
     * the start of each createService call.
     */
    private val clientBuilder: OkHttpClient.Builder = OkHttpClient.Builder()
    private val retrofitBuilder: Retrofit.Builder = Retrofit.Builder()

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
            .baseUrl(AppConfig.getBaseUrl())
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(rxJavaCallAdapterFactory)

        // Without this, a token interceptor added by an earlier call would stay on every later
        // client.
        clientBuilder.interceptors().clear()
        clientBuilder
            .addInterceptor(headerInterceptor)
            .addInterceptor(loggingInterceptor)
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)

        // 处理可选配置
        custom?.let { config ->
            // 处理 token
            config.token?.let { token ->
                clientBuilder.addInterceptor(TokenInterceptor(token))
            }

            // 处理自定义 baseUrl
            config.baseUrl?.let { baseUrl ->
                retrofitBuilder.baseUrl(baseUrl)
            }
        }

        // 构建客户端和创建服务
        val client = clientBuilder.build()
        return retrofitBuilder.client(client).build().create(service)
    }

    /**
     * It is added after the logger, so the logged request does not show the token header.
     */
    private class TokenInterceptor(private val token: String) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val request = original.newBuilder()
                .addHeader("token", token)
                .build()
            return chain.proceed(request)
        }
    }

    companion object Defaults {
        private val headerInterceptor: Interceptor = HttpClientConfig.headerInterceptor()
        val loggingInterceptor: Interceptor = HttpClientConfig.loggingInterceptor()
        val gsonConverterFactory: GsonConverterFactory = GsonConverterFactory.create()
        val rxJavaCallAdapterFactory = RxJava3CallAdapterFactory.create()
    }
}
