/*
 * Supports choosing a trial time. loadTimeTable fetches the available timetable, publishes it and
 * copies its dates into slots, while loadAvailability separately fetches trial course cards.
 * selectedDay and selectedSlot hold the user's picks, with -1 meaning none.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.entity.TrialBooking
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.MyTrialCourseCardData
import cn.mellenia.art.model.TrialAvailableTeachersResp
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.repository.SyncClient
import kotlinx.coroutines.launch

class TrialAvailableTimeVM : ViewModel() {

    val timeTable = MutableLiveData<ApiResponse<TrialAvailableTeachersResp>>()
    var booking = TrialBooking()
    var slots = ArrayList<TrialAvailableTeachersResp.DateItem>()

    var selectedDay = -1
    var selectedSlot = -1

    /** Chooses a day; its times are new, so no time is chosen yet. */
    fun selectDay(day: Int) {
        selectedDay = day
        selectedSlot = -1
    }

    var availability = MutableLiveData<ApiResponse<MyTrialCourseCardData>>()

    fun loadTimeTable() {
        viewModelScope.launch {
            val f = SyncClient().fetchTrialAvailableTeachers()
            timeTable.value = f
            // Falls back to an empty list when the response has no data, so slots is never null,
            // but it is only replaced after the request returns.
            slots = f.data?.timetable ?: arrayListOf()
        }

    }

    // 加载体验卡数据
    fun loadAvailability() {
        viewModelScope.launch {
            availability.value = ArtRepository().getTrialCourseCards()
        }
    }


}
