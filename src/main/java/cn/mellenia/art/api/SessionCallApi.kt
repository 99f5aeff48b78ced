package cn.mellenia.art.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AuthSession
import cn.mellenia.art.model.ExpiringToken
import cn.mellenia.art.model.TrdCredential

/**
 * This has the same three endpoints as SessionApi, but the functions return a Call instead of
 * suspending, so they can be called outside coroutines.
 */
interface SessionCallApi {

    @POST("api/v2/getTokenBySecurityCheck")
    fun getTokenBySecurityCheck(@Body options: Map<String, String?>): Call<ApiResponse<ExpiringToken>>

    @POST("api/v2/newSessionUserForAndroid")
    fun newSessionUserForAndroid(@Body options: Map<String, String?>): Call<ApiResponse<AuthSession>>

    @GET("api/v2/getTempRandom")
    fun getTempRandom(): Call<ApiResponse<TrdCredential>>
}
