/*
 * Holds the home screen's state in LiveData fields and fills them from QueryService and
 * PageService calls. Each load method launches a coroutine in viewModelScope and awaits one
 * service call before writing to LiveData, so the work is cancelled when the ViewModel is cleared.
 * Most loaders post the whole ApiResponse for the screen to unpack. loadHomeData and
 * loadCoursePage also copy parts of the response into the narrower fields. The loaders share no
 * state with each other and can be called in any order.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.GoodsData
import cn.mellenia.art.model.HomeAdsData
import cn.mellenia.art.model.HomeData
import cn.mellenia.art.model.PageActionsData
import cn.mellenia.art.model.ServiceNoticeData
import cn.mellenia.art.model.SnackBarData
import cn.mellenia.art.repository.PageService
import cn.mellenia.art.repository.QueryService
import cn.mellenia.art.util.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {
    val tag = "HomeViewModel"

    val text = MutableLiveData<String>("This is home Fragment")
    
    // 轮播图
    val banners = MutableLiveData<ArrayList<HomeData.Banner2>>()
    
    /**
     * Starts as an empty array rather than null, so observers get a usable value before anything
     * loads.
     */
    val tabTitles = MutableLiveData(arrayOf<String>())
    
    val navItems = MutableLiveData<List<HomeData.Navigate>>(ArrayList())

    val courseList = MutableLiveData(ArrayList<GoodsData.Good>())

    // 课程分区
    var zoneName: String? = "约课专区"

    // 分类列表
    val categoryList = MutableLiveData(ArrayList<HomeData.AppointGridItem>())

    val headerInfo = MutableLiveData<HomeData.ActInfo?>()

    val lessonResult: MutableLiveData<ApiResponse<HomeAdsData>> = MutableLiveData()

    val teacherResult: MutableLiveData<ApiResponse<ServiceNoticeData>> = MutableLiveData()

    // 获取分页信息
    val coursePageResult: MutableLiveData<ApiResponse<GoodsData>> = MutableLiveData()

    val scheduleResult: MutableLiveData<ApiResponse<SnackBarData>> = MutableLiveData()

    val recommendResult: MutableLiveData<ApiResponse<PageActionsData>> = MutableLiveData()

    /**
     * 更新导航项列表数据
     */
    private fun updateNavItems(navData: ArrayList<HomeData.Navigate>) {
        // Wraps the argument in a new ArrayList, so later edits to the caller's list do not change
        // the value observers hold.
        navItems.value = ArrayList(navData)
    }

    /**
     * 加载课程分页数据
     * 获取课程列表的分页信息
     */
    fun loadCoursePage() = viewModelScope.launch {
        val result = PageService().fetchAllPages()
        Logger.debugTagged(tag, "getCoursePage complete")
        // The list is set before the result is posted, so result observers already see it. A null
        // goods keeps the old list.
        result.data?.goods?.let {
            courseList.value = it
        }
        coursePageResult.value = result
    }

    fun loadRecommend() = viewModelScope.launch {
        val ret = QueryService().getHomeActions()
        recommendResult.value = ret
    }

    /**
     * 加载首页数据
     * 获取首页的轮播图、导航项、课程分类等信息
     */
    fun loadHomeData() = viewModelScope.launch {
        val ret = QueryService().getHome()
        Logger.debugTagged(tag, "getHomeOfAndroid complete")
        ret.data?.let {
            it.banners?.let { b -> banners.value = b }
            it.navigates?.let { n -> navItems.value = n }
            // zoneName is a plain field, not LiveData, so changing it notifies no one. It is set
            // before categoryList, so a categoryList observer already reads the new title.
            it.appointGridsTitle?.let { t -> zoneName = t }
            it.appointGrids?.let { a -> categoryList.value = a }
            // Unlike the fields above, headerInfo is set even when actInfo is null, which clears
            // any earlier header. A null ret.data leaves every field unchanged.
            headerInfo.value = it.actInfo
        }
    }

    fun loadLessons() = viewModelScope.launch {
        val ret: ApiResponse<HomeAdsData> = QueryService().getHomeAds()
        lessonResult.value = ret
    }

    fun loadTeachers() = viewModelScope.launch {
        val ret: ApiResponse<ServiceNoticeData> = QueryService().getHomeNotices()
        teacherResult.value = ret
    }

    fun loadSchedules() = viewModelScope.launch {
        val ret: ApiResponse<SnackBarData> = QueryService().getHomeSnackbar()
        scheduleResult.value = ret
    }
}
