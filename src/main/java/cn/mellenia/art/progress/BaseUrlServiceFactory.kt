/*
 * Builds Retrofit services on a new OkHttp client for each call, with the shared header
 * interceptor, body-level logging and fixed timeouts. The base URL comes from the mutable baseUrl
 * field unless the optional config supplies one for that call only, so nothing set for one service
 * carries into the next.
 */
package cn.mellenia.art.progress

import cn.mellenia.art.config.AppConfig
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class BaseUrlServiceFactory {

    /**
     * A null baseUrl keeps the factory's own. A non-null one must end in '/', or Retrofit's
     * baseUrl() throws IllegalArgumentException.
     */
    class BaseUrlConfig(var baseUrl: String? = null)

    /**
     * This is the same header interceptor object that the other factories get, since
     * headerInterceptor() returns one instance.
     */
    private val headerInterceptor: Interceptor = HttpClientConfig.headerInterceptor()
    /**
     * Read on every createService call, so a change here affects only services created afterwards.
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
        val clientBuilder = OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(HttpClientConfig.loggingInterceptor())
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(50, TimeUnit.SECONDS)

        // 创建 Retrofit 构建器
        val retrofitBuilder = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())

        // 处理可选配置
        custom?.let { config ->
            // 处理自定义 baseUrl
            config.baseUrl?.let { customBaseUrl ->
                retrofitBuilder.baseUrl(customBaseUrl)
            }
        }

        // 构建客户端和创建服务
        val client = clientBuilder.build()
        return retrofitBuilder
            .client(client)
            .build()
            .create(service)
    }
}
