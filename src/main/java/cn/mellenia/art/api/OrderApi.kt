/*
 * preOrderInfo posts a PreOrderInfoData and decodes the reply into the same type.
 * placeOrderAndGetPayParams submits an OrderSubmitReq and answers with PayParamsData, the payload
 * that MainApi.getPayParams also returns.
 */
package cn.mellenia.art.api

import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.PayParamsData
import cn.mellenia.art.model.PreOrderInfoData
import cn.mellenia.art.request.OrderSubmitReq
import retrofit2.http.Body
import retrofit2.http.POST

interface OrderApi {

    /**
     * 预订单信息
     */
    @POST("api/v2/preOrderInfo")
    suspend fun preOrderInfo(@Body data: PreOrderInfoData): ApiResponse<PreOrderInfoData>

    /**
     * 下单并获取支付参数
     */
    @POST("api/v2/placeOrderAndGetPayParams")
    suspend fun placeOrderAndGetPayParams(@Body data: OrderSubmitReq): ApiResponse<PayParamsData>

}
