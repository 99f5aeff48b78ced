/*
 * Backs the order-detail and payment screen: each loader starts a coroutine in viewModelScope,
 * calls a freshly built repository or service and keeps the outcome either in a LiveData for
 * observers or in a plain field read by callers. loadDetail and loadSummary drop failed responses
 * without posting anything, whereas loadFee and pay post every response. The coroutines are
 * cancelled when the ViewModel is cleared.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.OrderDetailData
import cn.mellenia.art.model.OrderPayPageData
import cn.mellenia.art.model.PayMethodData
import cn.mellenia.art.model.PayParamsData
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.repository.ConfigRepository
import cn.mellenia.art.repository.QueryService
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.launch

class OrderDetailVM: ViewModel() {

    /** 订单详情查询结果  */
    val detailResult = MutableLiveData<ApiResponse<OrderDetailData>>()

    /** 价格配置查询结果  */
    val feeResult = MutableLiveData<ApiResponse<PayMethodData>>()

    /** 订单支付发起结果  */
    val payResult = MutableLiveData<ApiResponse<PayParamsData>>()

    /** 当前订单编号  */
    var orderNo: String? = null

    /** 当前订单是否待支付  */
    var payable: Boolean? = null


    /** 倒计时信息  */
    var summary: MutableLiveData<OrderPayPageData.CountDownInfo> = MutableLiveData()

    /** 后台通知信息  */
    var address: OrderPayPageData.BackNotice? = null
    var items: ArrayList<PayMethodData.PayMethod>  = arrayListOf()
    var loaded = false



    /**
     * 加载订单详情
     *
     * @param orderNo 订单编号
     */
    fun loadDetail(orderNo: String) {
        val self = this
        viewModelScope.launch {
            val result = ArtRepository().getOrderDetail(orderNo)
            // A failed response is not posted, so detailResult observers keep the last value and
            // payable keeps its previous value.
            if (!result.isSuccess) return@launch
            // Null when the response has no data or no order. Set before the result is posted, so
            // the result's observers see it.
            self.payable = result.data?.order?.needPay
            self.detailResult.value = result

        }
    }

    /**
     * 加载订单支付页信息
     *
     * 成功时保存后台通知信息和倒计时信息
     */
    fun loadSummary() {
        val self = this
        viewModelScope.launch {
            val res = QueryService().getOrderPayPageInfo()
            if (!res.isSuccess) return@launch
            // Each part is applied only when present: a response with a back notice but no
            // countdown updates address and leaves summary untouched.
            res.data?.backNotice?.let { self.address = it }
            res.data?.countDown?.let { self.summary.value = it }

        }
    }

    /**
     * 加载价格配置
     *
     * 从API获取配置并更新价格配置查询结果
     */
    fun loadFee() {
        val self = this
        viewModelScope.launch {
            val res = ConfigRepository().fetchConfig()
            // Failed responses are posted as well, so observers see failures as well as successes.
            self.feeResult.value = res
        }
    }

    /**
     * 支付订单
     *
     * @param orderNo   订单编号
     * @param payMethod 支付方式
     * @param callPay   拉起支付回调
     */
    fun pay(orderNo: String, payMethod: String, callPay: (PayParamsData?) -> Unit) {
        val self = this
        viewModelScope.launch {
            val res = ArtRepository().payOrder(orderNo, payMethod)
            // Set before callPay, so payResult observers run first; callPay receives null when the
            // response has no data.
            self.payResult.value = res
            val payInfo = res.data
            Logger.debug("method:${payInfo?.payMethod} body:${payInfo?.body} params:${payInfo?.payParams}")
            callPay(res.data)
        }
    }

}
