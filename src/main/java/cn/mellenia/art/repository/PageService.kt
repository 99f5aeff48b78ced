/*
 * Loads goods lists from the goods API through three calls, each passing its request to Runner.run
 * and returning its ApiResponse<GoodsData>.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.GoodsApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.GoodsData

class PageService : BaseRepo<GoodsApi>(GoodsApi::class.java) {
    /**
     * Called with no arguments, this asks for page 1 with 10 items.
     */
    suspend fun fetchPage(page: Int = 1, limit: Int = 10): ApiResponse<GoodsData> {

        return Runner.run {
            execute().getCourseGoods(page, limit)
        }
    }

    suspend fun fetchPagesByLimit(limit: Int): ApiResponse<GoodsData> {

        return Runner.run {
            execute().getGoodsOneToOneRecommend(limit)
        }
    }

    suspend fun fetchAllPages(): ApiResponse<GoodsData> {

        return Runner.run {
            execute().getHomeCourseGoodsAndroid()
        }
    }

}
