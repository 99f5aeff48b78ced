/*
 * Keeps one OkHttp builder and one Retrofit builder, set up once with the default base URL, the
 * shared header interceptor, logging and timeouts. withToken adds to that builder and returns the
 * same creator, so a token applies only to services created after it. Each createService builds a
 * new client from the builder as it stands at that moment.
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
 * Token服务创建器
 */
class TokenServiceCreator {
    private val interceptor: Interceptor
    private val clientBuilder: OkHttpClient.Builder
    private val retrofitBuilder: Retrofit.Builder
    
    init {
        interceptor = HttpClientConfig.headerInterceptor()
        clientBuilder = OkHttpClient.Builder()
        retrofitBuilder = Retrofit.Builder().apply {
            baseUrl(AppConfig.getBaseUrl())
            addConverterFactory(GsonConverterFactory.create())
            addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        }
        clientBuilder.addInterceptor(interceptor).addInterceptor(HttpClientConfig.loggingInterceptor()).connectTimeout(10, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS)
    }
    
    fun withToken(token: String?): TokenServiceCreator {
        if (token != null) {
            // Each non-null call adds another interceptor. Since header() replaces, the one added
            // last runs last and its token is the one sent. A null token changes nothing.
            clientBuilder.addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    val request = chain.request()
                        .newBuilder()
                        .header("token", token)
                        .build()
                    return chain.proceed(request)
                }
            })
        }
        return this
    }
    
    fun <T> createService(service: Class<T>): T {
        val client = clientBuilder.build()
        return retrofitBuilder.client(client).build().create(service)
    }
}
