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
 * Token服务创建器
 */
class TokenServiceCreator {
    private val interceptor: c0
    private val clientBuilder: f0.b
    private val retrofitBuilder: u.b
    
    init {
        // The same header interceptor object is shared with every other client that uses it.
        interceptor = HttpClientConfig.headerInterceptor()
        clientBuilder = f0.b()
        retrofitBuilder = u.b().apply {
            c(AppConfig.getBaseUrl())
            b(a.f())
            a(h.d())
        }
        // Interceptors and timeouts are added once here; withToken then adds more to this same
        // builder.
        clientBuilder.a(interceptor).a(HttpClientConfig.loggingInterceptor()).i(10, TimeUnit.SECONDS).C(50, TimeUnit.SECONDS)
    }
    
    fun withToken(token: String?): TokenServiceCreator {
        // Each non-null call appends another interceptor, and none is ever removed.
        if (token != null) {
            clientBuilder.a(object : c0 {
                override fun a(chain: c0.a): k0 {
                    val request = chain.c()
                        .h()
                        .a("token", token)
                        .b()
                    return chain.g(request)
                }
            })
        }
        return this
    }
    
    fun <T> createService(service: Class<T>): T {
        // A client is built on each call, so every earlier withToken call applies to all later
        // services.
        val client = clientBuilder.d()
        return retrofitBuilder.j(client).f().g(service)
    }
}
