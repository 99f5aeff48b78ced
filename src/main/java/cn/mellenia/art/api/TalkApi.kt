/*
 * Declares suspend chat queries. The three one-to-one reads all take the pair mid1 and mid2 and
 * decode into OneToOneTalkData. They differ only in how they select a window: by lastTime, by page
 * number or by skip count.
 */
package cn.mellenia.art.api

import retrofit2.http.GET
import retrofit2.http.Query
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.OneToOneTalkData
import cn.mellenia.art.model.OneToOneTalkPageData
import cn.mellenia.art.model.TalkListData

interface TalkApi {
    /**
     * lastTime is passed through as text with no formatting here, so the caller must supply the
     * exact string.
     */
    @GET("api/v2/getOneToOneTalkWithLastTime")
    suspend fun getOneToOneTalkWithLastTime(@Query("mid1") mid1: Int, @Query("mid2") mid2: Int, @Query("lastTime") lastTime: String): ApiResponse<OneToOneTalkData>
    /**
     * Omitting page sends page=1, while getOneToOneTalkWithSkip sends skipCount=0 when skipCount
     * is omitted.
     */
    @GET("api/v2/getOneToOneTalk")
    suspend fun getOneToOneTalk(@Query("mid1") mid1: Int, @Query("mid2") mid2: Int, @Query("page") page: Int = 1): ApiResponse<OneToOneTalkData>
    @GET("api/v2/getTalkList")
    suspend fun getTalkList(@Query("page") page: Int): ApiResponse<TalkListData>

    @GET("api/v2/getOneToOneTalkPageInfo")
    suspend fun getOneToOneTalkPageInfo():ApiResponse<OneToOneTalkPageData>

    @GET("api/v2/getOneToOneTalkWithSkip")
    suspend fun getOneToOneTalkWithSkip(@Query("mid1") mid1: Int,@Query("mid2") mid2:Int, @Query("skipCount") skipCount: Int = 0): ApiResponse<OneToOneTalkData>
}
