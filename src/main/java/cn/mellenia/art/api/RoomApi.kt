/*
 * Declares suspend room endpoints. One posts a SetNewLrcLineReq body and gets back an envelope
 * with an unknown payload type. The other two send an integer ID and a category string as query
 * parameters.
 */
package cn.mellenia.art.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.RtcRoomInfoResp
import cn.mellenia.art.model.TRTCUserSigResp
import cn.mellenia.art.request.SetNewLrcLineReq

interface RoomApi {
    @POST("api/v2/setNewLrcLine")
    suspend fun setNewLrcLine(@Body options: SetNewLrcLineReq): ApiResponse<*>

    /**
     * The wire keys come from the annotations, roomCat and lessonCat, so renaming the Kotlin
     * parameters changes nothing that is sent.
     */
    @GET("api/v2/enterRoom")
    suspend fun enterRoom(@Query("roomID") roomID: Int, @Query("roomCat") roomCate: String): ApiResponse<RtcRoomInfoResp>

    @GET("api/v2/getTRTCUserSig")
    suspend fun getTRTCUserSig(@Query("lessonID") lessonID: Int, @Query("lessonCat") lessonCategory: String): ApiResponse<TRTCUserSigResp>

}
