/*
 * Loads the available coupons from ArtRepository on viewModelScope and publishes the response
 * through couponResult for the screen to observe.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AvailableCouponData
import cn.mellenia.art.repository.ArtRepository
import kotlinx.coroutines.launch

class MyCouponVM : ViewModel() {
    val couponResult = MutableLiveData<ApiResponse<AvailableCouponData>>()

    fun loadCoupons() {
        viewModelScope.launch {
            // Each call builds a new ArtRepository and replaces the previous response.
            couponResult.value = ArtRepository().getAvailableCoupons()
        }
    }
}
