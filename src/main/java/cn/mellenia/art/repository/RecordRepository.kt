/*
 * Wraps two OrderApi calls: one places an order and obtains payment parameters, the other queries
 * pre-order information. Each returns the API response as is. On any exception other than
 * cancellation, it logs the error and returns code -1 with the message and null data.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.OrderApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.PayParamsData
import cn.mellenia.art.model.PreOrderInfoData
import cn.mellenia.art.request.OrderSubmitReq
import cn.mellenia.art.util.Logger
import kotlin.coroutines.cancellation.CancellationException

class RecordRepository : BaseRepo<OrderApi>(OrderApi::class.java) {

    suspend fun syncRecord(data: OrderSubmitReq): ApiResponse<PayParamsData> {
        try {
            return execute().placeOrderAndGetPayParams(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error("repo err: ${e.message}")
            return ApiResponse(-1, e.message, null)
        }
    }

    /**
     * Sends a PreOrderInfoData and expects the same type back as the response data.
     */
    suspend fun queryRecord(data: PreOrderInfoData): ApiResponse<PreOrderInfoData> {
        try {
            return execute().preOrderInfo(data)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.error("repo err: ${e.message}")
            return ApiResponse(-1, e.message, null)
        }
    }
}
