/*
 * A suspending Retrofit GET fetches dynamic configuration by id, and the id argument has a
 * default, so callers may omit it.
 */
package cn.mellenia.art.api

import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.DynamicConfigData
import retrofit2.http.GET
import retrofit2.http.Query

interface ConfigApi {

    /**
     * 获取动态配置
     */
    @GET("api/v2/getDynamicConfig")
    suspend fun getDynamicConfig(@Query("id") id: String = ""): ApiResponse<DynamicConfigData>

}
