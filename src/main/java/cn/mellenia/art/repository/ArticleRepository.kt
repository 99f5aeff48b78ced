/*
 * Exposes suspend functions for talk lists and one-to-one talks, each passing its arguments
 * unchanged to the matching TalkApi call made through execute() inside the inherited request
 * block.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.TalkApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.OneToOneTalkData
import cn.mellenia.art.model.OneToOneTalkPageData
import cn.mellenia.art.model.TalkListData

class ArticleRepository : BaseRepo<TalkApi>(TalkApi::class.java) {

    suspend fun getTalkList(page: Int): ApiResponse<TalkListData> =
        request { execute().getTalkList(page) }

    suspend fun getOneToOneTalkPageInfo(): ApiResponse<OneToOneTalkPageData> =
        request { execute().getOneToOneTalkPageInfo() }

    /**
     * The three one-to-one fetches share the mid1/mid2 pair and differ only in how they pick a
     * position: a page number here, a lastTime string or a skip count below.
     */
    suspend fun getOneToOneTalk(mid1: Int, mid2: Int, page: Int): ApiResponse<OneToOneTalkData> =
        request { execute().getOneToOneTalk(mid1, mid2, page) }

    suspend fun getOneToOneTalkWithLastTime(
        mid1: Int,
        mid2: Int,
        lastTime: String
    ): ApiResponse<OneToOneTalkData> =
        request { execute().getOneToOneTalkWithLastTime(mid1, mid2, lastTime) }

    suspend fun getOneToOneTalkWithSkip(
        mid1: Int,
        mid2: Int,
        skip: Int
    ): ApiResponse<OneToOneTalkData> =
        request { execute().getOneToOneTalkWithSkip(mid1, mid2, skip) }
}
