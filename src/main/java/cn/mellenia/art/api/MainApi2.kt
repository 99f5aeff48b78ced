/*
 * Declares suspend endpoints that fetch page data and send feedback. Each one returns the decoded
 * ApiResponse envelope directly. There is no Call or Response wrapper, so Retrofit throws on a
 * non-2xx status or a network failure instead of returning an envelope, and callers must catch
 * those exceptions. androidFeedBack sends its map as the request body through the configured
 * converter; every other method sends no query or body. Paths have no leading slash, so Retrofit
 * resolves them under the base URL's own path.
 */
package cn.mellenia.art.api

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AppointOptionsData
import cn.mellenia.art.model.CourseDetailPageData
import cn.mellenia.art.model.HomeAdsData
import cn.mellenia.art.model.HomeData
import cn.mellenia.art.model.MeSessionData
import cn.mellenia.art.model.MyStudyData
import cn.mellenia.art.model.OrderConfirmPageData
import cn.mellenia.art.model.OrderPayPageData
import cn.mellenia.art.model.PageActionsData
import cn.mellenia.art.model.PageDialogData
import cn.mellenia.art.model.ServiceNoticeData
import cn.mellenia.art.model.SnackBarData
import cn.mellenia.art.model.TalkUnreadData

interface MainApi2 {
    /**
     * androidFeedBack and checkNet return ApiResponse<Any>, so callers can read only the common
     * envelope and never a typed payload.
     */
    @POST("api/v2/androidFeedBack")
    suspend fun androidFeedBack(@Body options:Map<String, String>):ApiResponse<Any>
    @GET("api/v2/checkNet")
    suspend fun checkNet():ApiResponse<Any>

    /**
     * With no arguments, the response can vary only with the path and whatever the HTTP client
     * attaches to every request.
     */
    @GET("api/v2/getAppointIndexOptions")
    suspend fun getAppointIndexOptions():ApiResponse<AppointOptionsData>

    /**
     * getCourseDetailActions, getHomeActions and getTrialCourseDetailActions all decode into
     * PageActionsData, so changing that model affects all three.
     */
    @GET("api/v2/getCourseDetailActions")
    suspend fun getCourseDetailActions():ApiResponse<PageActionsData>

    @GET("api/v2/getCourseDetailInfoAndroid")
    suspend fun getCourseDetailInfoAndroid():ApiResponse<CourseDetailPageData>

    @GET("api/v2/getHomeActions")
    suspend fun getHomeActions():ApiResponse<PageActionsData>

    @GET("api/v2/getHomeAds")
    suspend fun getHomeAds():ApiResponse<HomeAdsData>

    @GET("api/v2/getHomeDialogs")
    suspend fun getHomeDialogs():ApiResponse<PageDialogData>

    /**
     * getHomeNotices and getServiceNotices both decode into ServiceNoticeData, so a change to that
     * model must still fit both endpoints' payloads.
     */
    @GET("api/v2/getHomeNotices")
    suspend fun getHomeNotices():ApiResponse<ServiceNoticeData>
    @GET("api/v2/getHomeOfAndroid")
    suspend fun getHomeOfAndroid():ApiResponse<HomeData>

    @GET("api/v2/getHomeSnackbar")
    suspend fun getHomeSnackbar():ApiResponse<SnackBarData>

    @GET("api/v2/getMeSectionsOfAndroid")
    suspend fun getMeSectionsOfAndroid():ApiResponse<MeSessionData>

    @GET("api/v2/getMyStudyInfoAndroid")
    suspend fun getMyStudyInfoAndroid():ApiResponse<MyStudyData>

    @GET("api/v2/getOrderConfirmPageInfo")
    suspend fun getOrderConfirmPageInfo():ApiResponse<OrderConfirmPageData>

    /**
     * getOrderConfirmPageInfo and getOrderPayPageInfo carry no order identifier in the path or
     * query, so nothing in the URL selects an order.
     */
    @GET("api/v2/getOrderPayPageInfo")
    suspend fun getOrderPayPageInfo():ApiResponse<OrderPayPageData>

    @GET("api/v2/getServiceNotices")
    suspend fun getServiceNotices():ApiResponse<ServiceNoticeData>

    @GET("api/v2/getTalkTotalUnread")
    suspend fun getTalkTotalUnread():ApiResponse<TalkUnreadData>

    @GET("api/v2/getTrialCourseDetailActions")
    suspend fun getTrialCourseDetailActions():ApiResponse<PageActionsData>
}
