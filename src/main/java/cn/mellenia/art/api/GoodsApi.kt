/*
 * Suspending GETs fetch goods for the home page, paged course goods, and one-to-one
 * recommendations, all decoded into GoodsData. getCourseGoods defaults to page 1 with 10 items per
 * page.
 */
package cn.mellenia.art.api

import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.GoodsData
import retrofit2.http.GET
import retrofit2.http.Query

interface GoodsApi {
    //获取首页商品
    @GET("api/v2/getHomeCourseGoodsAndroid")
    suspend fun getHomeCourseGoodsAndroid(): ApiResponse<GoodsData>

    //获取课程商品
    @GET("api/v2/getCourseGoods")
    suspend fun getCourseGoods(@Query("page") page: Int = 1, @Query("limit") limit: Int = 10): ApiResponse<GoodsData>

    //获取一对一推荐商品
    @GET("api/v2/getGoodsOneToOneRecommend")
    suspend fun getGoodsOneToOneRecommend(@Query("limit") limit: Int): ApiResponse<GoodsData>
}
