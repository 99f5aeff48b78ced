package cn.mellenia.art.api

import cn.mellenia.art.ib.d
import cn.mellenia.art.mb.Body
import cn.mellenia.art.mb.GET
import cn.mellenia.art.mb.POST
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AuthSession
import cn.mellenia.art.model.ExpiringToken
import cn.mellenia.art.model.TrdCredential

/**
 * This has the same three endpoints as SessionApi, but the functions return a d instead of
 * suspending, so they can be called outside coroutines.
 */
interface SessionCallApi {

    @POST("api/v2/getTokenBySecurityCheck")
    fun getTokenBySecurityCheck(@Body options: Map<String, String?>): d<ApiResponse<ExpiringToken>>

    @POST("api/v2/newSessionUserForAndroid")
    fun newSessionUserForAndroid(@Body options: Map<String, String?>): d<ApiResponse<AuthSession>>

    @GET("api/v2/getTempRandom")
    fun getTempRandom(): d<ApiResponse<TrdCredential>>
}
