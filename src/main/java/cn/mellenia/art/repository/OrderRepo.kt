/*
 * Fetches dynamic configuration data for a string id through a token-bearing ConfigApi, returning
 * any error as a -1 ApiResponse.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.ConfigApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.DynamicConfigData

class OrderRepo: BaseRepo<ConfigApi>(ConfigApi::class.java) {

    suspend fun fetchById(id: String): ApiResponse<DynamicConfigData>? {
        return safeSuspendCall {
            execute().getDynamicConfig(id)
        }
    }
}
