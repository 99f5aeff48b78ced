/*
 * Backs the order-confirmation screen: each public method starts a coroutine in viewModelScope,
 * builds a fresh repository or service, awaits one response and posts it to a LiveData, except
 * loadOrder, which keeps the back notice in a plain field. The coroutines are cancelled when the
 * ViewModel is cleared, and none of the methods needs another to have run first.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.OrderConfirmPageData
import cn.mellenia.art.model.PayMethodData
import cn.mellenia.art.model.PayParamsData
import cn.mellenia.art.model.PreOrderInfoData
import cn.mellenia.art.repository.ConfigRepository
import cn.mellenia.art.repository.QueryService
import cn.mellenia.art.repository.RecordRepository
import cn.mellenia.art.request.OrderSubmitReq
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.launch

class OrderConfirmViewModel : ViewModel() {

    /** 提交订单结果 */
    val orderResult = MutableLiveData<ApiResponse<PreOrderInfoData>>()

    /** 价格配置结果 */
    val priceResult = MutableLiveData<ApiResponse<PayMethodData>>()

    /** 结算结果 */
    val payResult = MutableLiveData<ApiResponse<PayParamsData>>()

    /** 后台通知信息 */
    var order: OrderConfirmPageData.BackNotice? = null

    /**
     * 加载后台通知信息
     *
     * 调用查询历史记录接口，成功时保存后台通知信息
     */
    fun loadOrder() {
        val self = this
        viewModelScope.launch {
            val res = QueryService().getOrderConfirmPageInfo()
            // On failure, or when the data or its backNotice is null, order keeps its previous
            // value and nothing is posted.
            if (!res.isSuccess) return@launch
            val bn = res.data?.backNotice ?: return@launch
            self.order = bn
        }
    }

    /**
     * 加载价格配置
     *
     * 从API获取配置并更新价格配置结果
     */
    fun loadPriceInfo() {
        val self = this
        viewModelScope.launch {
            val res = ConfigRepository().fetchConfig()
            self.priceResult.value = res
        }
    }

    fun pay(data: OrderSubmitReq, callPay: (PayParamsData?) -> Unit) {
        val self = this
        viewModelScope.launch {
            val response = RecordRepository().syncRecord(data)
            // Posted before callPay runs, so payResult observers are notified before the payment
            // is launched; failed responses are posted too.
            self.payResult.value = response
            val payInfo = response.data
            Logger.debug("method:${payInfo?.payMethod} body:${payInfo?.body} params:${payInfo?.payParams}")
            // callPay receives null when the response carries no data.
            callPay(response.data)
        }
    }

    fun submitOrder(data: PreOrderInfoData) {
        val self = this
        viewModelScope.launch {
            val res = RecordRepository().queryRecord(data)
            self.orderResult.value = res
        }
    }
}
