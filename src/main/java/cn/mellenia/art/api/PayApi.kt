/*
 * Declares one suspend GET that returns payment methods inside the common envelope.
 */
package cn.mellenia.art.api

import retrofit2.http.GET
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.PayMethodData

interface PayApi {
    @GET("api/v2/getPayMethods")
    suspend fun getPayMethods():ApiResponse<PayMethodData>
}
