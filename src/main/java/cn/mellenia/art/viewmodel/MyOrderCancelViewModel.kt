/*
 * Loads a page of cancelled orders through a new ArtRepository on viewModelScope and publishes the
 * response in cancelledOrders.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.OrderData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

/**
 * 已取消订单 VM
 *
 * 支持按页加载。
 */
class MyOrderCancelViewModel : ViewModel() {

    /** 已取消订单分页数据 */
    val cancelledOrders = MutableLiveData<ApiResponse<OrderData>>()

    /**
     * 加载指定页已取消订单
     *
     * @param page 页码，默认 1
     */
    fun loadPage(page: Int = 1) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed.
            cancelledOrders.value = ArtRepository().getCancelOrders(page)
        }
    }
}
