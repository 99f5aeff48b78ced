/*
 * Declares account endpoints for Retrofit. Code login is declared twice on one path: once as a
 * suspending call that sends the map as a JSON body, and once as an Observable that sends the same
 * map as query parameters.
 */
package cn.mellenia.art.api

import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.LoginData
import io.reactivex.rxjava3.core.Observable
import retrofit2.http.Body
import retrofit2.http.QueryMap
import retrofit2.http.POST

interface AccountApi {

    /**
     * 退出登录
     */
    @POST("api/v2/logout")
    suspend fun logout(): ApiResponse<out Any>

    /**
     * The converter serializes the map as the request body, and the response payload is left
     * untyped.
     */
    @POST("api/v2/genVerificationCode")
    suspend fun genVerificationCode(@Body options: Map<String, String>): ApiResponse<out Any>

    /**
     * 验证码登录
     */
    @POST("api/v2/loginByMobileAndCode")
    suspend fun loginByMobileAndCode(@Body options: Map<String, String>): ApiResponse<LoginData>

    //以查询参数提交的验证码登录
    @POST("api/v2/loginByMobileAndCode")
    fun loginByMobileAndCodeObservable(@QueryMap options: Map<String, String>): Observable<ApiResponse<LoginData>>
}
