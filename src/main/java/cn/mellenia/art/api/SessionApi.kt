/*
 * Declares suspend session endpoints: two POST a nullable-string map as the body, and one GET
 * takes nothing. SessionCallApi repeats these same paths with Call returns, so a path change
 * belongs in both.
 */
package cn.mellenia.art.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AuthSession
import cn.mellenia.art.model.ExpiringToken
import cn.mellenia.art.model.TrdCredential

interface SessionApi {
    @POST("api/v2/newSessionUserForAndroid")
    suspend fun newSessionUserForAndroid(@Body options: Map<String, String?>):ApiResponse<AuthSession>

    @POST("api/v2/getTokenBySecurityCheck")
    suspend fun getTokenBySecurityCheck(@Body options: Map<String, String?>):ApiResponse<ExpiringToken>

    @GET("api/v2/getTempRandom")
    suspend fun getTempRandom(): ApiResponse<TrdCredential>
}
