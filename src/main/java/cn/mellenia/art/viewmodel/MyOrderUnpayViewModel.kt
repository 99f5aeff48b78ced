/*
 * Loads a page of unpaid orders through a new ArtRepository on viewModelScope and publishes the
 * response in unpaidOrders.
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
 * 待付款订单 VM
 *
 * 支持按页加载。
 */
class MyOrderUnpayViewModel : ViewModel() {

    /** 待付款订单分页数据 */
    val unpaidOrders = MutableLiveData<ApiResponse<OrderData>>()

    /**
     * 加载指定页待付款订单
     *
     * @param page 页码，默认 1
     */
    fun loadPage(page: Int = 1) {
        viewModelScope.launch {
            // Each call replaces the whole value, so a later page overwrites an earlier one
            // instead of being appended to it.
            unpaidOrders.value = ArtRepository().getUnpaidOrders(page)
        }
    }
}
