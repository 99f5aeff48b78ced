package cn.mellenia.art.repository

import cn.mellenia.art.api.MainApi2
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AppointOptionsData
import cn.mellenia.art.model.PageActionsData
import cn.mellenia.art.model.PageDialogData
import cn.mellenia.art.model.HomeData
import cn.mellenia.art.model.HomeAdsData
import cn.mellenia.art.model.ServiceNoticeData
import cn.mellenia.art.model.MeSessionData
import cn.mellenia.art.model.SnackBarData
import cn.mellenia.art.model.MyStudyData
import cn.mellenia.art.model.OrderConfirmPageData
import cn.mellenia.art.model.OrderPayPageData
import cn.mellenia.art.model.TalkUnreadData
import cn.mellenia.art.model.CourseDetailPageData

/**
 * Wraps each [MainApi2] call in the base repository's request runner.
 */
class QueryService : BaseRepo<MainApi2>(MainApi2::class.java) {

    /**
     * Sends the feedback options map unchanged; the payload is untyped
     * (Any).
     */
    suspend fun sendFeedback(options: Map<String, String>): ApiResponse<Any> =
        Runner.run { execute().androidFeedBack(options) }

    /**
     * The only call made through getService() rather than execute(). Its payload is untyped (Any),
     * so callers cannot rely on a model class here.
     */
    suspend fun checkNet(): ApiResponse<Any> =
        Runner.run { getService().checkNet() }

    suspend fun getAppointIndexOptions(): ApiResponse<AppointOptionsData> =
        Runner.run { execute().getAppointIndexOptions() }

    /**
     * getCourseDetailActions, getHomeActions and getTrialCourseDetailActions all return
     * PageActionsData, each from its own page's actions endpoint.
     */
    suspend fun getCourseDetailActions(): ApiResponse<PageActionsData> =
        Runner.run { execute().getCourseDetailActions() }

    suspend fun getCourseDetailInfo(): ApiResponse<CourseDetailPageData> =
        Runner.run { execute().getCourseDetailInfoAndroid() }

    suspend fun getHomeActions(): ApiResponse<PageActionsData> =
        Runner.run { execute().getHomeActions() }

    suspend fun getHomeAds(): ApiResponse<HomeAdsData> =
        Runner.run { execute().getHomeAds() }

    suspend fun getHomeDialogs(): ApiResponse<PageDialogData> =
        Runner.run { execute().getHomeDialogs() }

    /**
     * getHomeNotices and getServiceNotices both yield ServiceNoticeData but from different
     * endpoints (home notices versus service notices), so they are not interchangeable.
     */
    suspend fun getHomeNotices(): ApiResponse<ServiceNoticeData> =
        Runner.run { execute().getHomeNotices() }

    suspend fun getHome(): ApiResponse<HomeData> =
        Runner.run { execute().getHomeOfAndroid() }

    suspend fun getHomeSnackbar(): ApiResponse<SnackBarData> =
        Runner.run { execute().getHomeSnackbar() }

    suspend fun getMeSections(): ApiResponse<MeSessionData> =
        Runner.run { execute().getMeSectionsOfAndroid() }

    suspend fun getMyStudyInfo(): ApiResponse<MyStudyData> =
        Runner.run { execute().getMyStudyInfoAndroid() }

    suspend fun getOrderConfirmPageInfo(): ApiResponse<OrderConfirmPageData> =
        Runner.run { execute().getOrderConfirmPageInfo() }

    suspend fun getOrderPayPageInfo(): ApiResponse<OrderPayPageData> =
        Runner.run { execute().getOrderPayPageInfo() }

    suspend fun getServiceNotices(): ApiResponse<ServiceNoticeData> =
        Runner.run { execute().getServiceNotices() }

    suspend fun getTalkTotalUnread(): ApiResponse<TalkUnreadData> =
        Runner.run { execute().getTalkTotalUnread() }

    suspend fun getTrialCourseDetailActions(): ApiResponse<PageActionsData> =
        Runner.run { execute().getTrialCourseDetailActions() }

}
