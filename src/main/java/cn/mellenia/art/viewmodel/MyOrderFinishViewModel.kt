/*
 * Loads a page of finished orders through a new ArtRepository on viewModelScope and publishes the
 * response in finishedOrders.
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
 * 已完成订单 VM
 *
 * 支持按页加载。
 */
class MyOrderFinishViewModel : ViewModel() {

    /** 已完成订单分页数据 */
    val finishedOrders = MutableLiveData<ApiResponse<OrderData>>()

    /**
     * 加载指定页已完成订单
     *
     * @param page 页码，默认 1
     */
    fun loadPage(page: Int = 1) {
        // Clearing the ViewModel mid-request cancels this coroutine and leaves finishedOrders
        // unchanged.
        viewModelScope.launch {
            finishedOrders.value = ArtRepository().getFinishOrders(page)
        }
    }
}
