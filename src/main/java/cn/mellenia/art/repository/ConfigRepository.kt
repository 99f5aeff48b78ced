/*
 * Fetches the available payment methods through PayApi. Any failure other than coroutine
 * cancellation yields a -1 ApiResponse with the exception message.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.PayApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.PayMethodData
import cn.mellenia.art.util.Logger
import kotlin.coroutines.cancellation.CancellationException

class ConfigRepository : BaseRepo<PayApi>(PayApi::class.java) {

    suspend fun fetchConfig(
    ): ApiResponse<PayMethodData> {
        try {
            return execute().getPayMethods()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // If the exception has no message, the template logs "repoError: null".
            Logger.error("repoError: ${e.message}")
            return ApiResponse(-1, e.message, null)
        }
    }
}
