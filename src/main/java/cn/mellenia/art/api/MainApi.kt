/*
 * Gathers the app's general endpoints into one Retrofit interface: login-page and member info,
 * about, me and settings pages, privacy and Android update checks, trial booking, lesson
 * cancellation, trial course cards, lesson lists, order lists and details, payment parameters,
 * student videos and coupons. Every method suspends and returns the shared ApiResponse envelope.
 * Each one is typed by its payload, or declared out Any where only the envelope is read. Paged
 * lists take a page query parameter that defaults to 1, so a caller loading the first page can
 * leave it out.
 */
package cn.mellenia.art.api

import cn.mellenia.art.model.AboutPageData
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AvailableCouponData
import cn.mellenia.art.model.CheckPrivacyUpdateData
import cn.mellenia.art.model.LessonRecordDetailData
import cn.mellenia.art.model.LoginPageInfo
import cn.mellenia.art.model.MarketsData
import cn.mellenia.art.model.MePageData
import cn.mellenia.art.model.MemberInfo
import cn.mellenia.art.model.MyLastTrialCourseCardData
import cn.mellenia.art.model.MyLessonData
import cn.mellenia.art.model.MyTrialCourseCardData
import cn.mellenia.art.model.OrderData
import cn.mellenia.art.model.OrderDetailData
import cn.mellenia.art.model.PayParamsData
import cn.mellenia.art.model.SettingSessionData
import cn.mellenia.art.model.StudentShowVideoData
import cn.mellenia.art.model.UpdateData
import cn.mellenia.art.request.TrialCourseSlot
import retrofit2.http.Body
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Field

@Suppress("PropertyName")
interface MainApi {

    /**
     * 进入登录页面
     */
    @GET("api/v2/enterLoginPage")
    suspend fun enterLoginPage(): ApiResponse<LoginPageInfo>

    /**
     * 获取会员信息
     */
    @GET("api/v2/getMemberInfo")
    suspend fun getMemberInfo(): ApiResponse<MemberInfo>

    /**
     * 获取关于页面信息
     */
    @GET("api/v2/getAboutPageInfo")
    suspend fun getAboutPageInfo(): ApiResponse<AboutPageData>

    /**
     * 检查隐私政策更新
     */
    @GET("api/v2/checkPrivacyUpdate")
    suspend fun checkPrivacyUpdate(@Query("version") version: Int?): ApiResponse<CheckPrivacyUpdateData>

    /**
     * 获取我的页面数据
     */
    @GET("api/v2/getMePageInfo")
    suspend fun getMePageInfo(): ApiResponse<MePageData>

    /**
     * 获取设置分区数据
     */
    @GET("api/v2/getSettingSectionsAndroid")
    suspend fun getSettingSectionsAndroid(): ApiResponse<SettingSessionData>

    /**
     * 检查安卓版本更新
     */
    @GET("api/v2/checkAndroidUpdate")
    suspend fun checkAndroidUpdate(@Query("versionCode") versionCode: Int?): ApiResponse<UpdateData>

    /**
     * 获取安卓市场信息
     */
    @GET("api/v2/getAndroidMarkets")
    suspend fun getAndroidMarkets(): ApiResponse<MarketsData>

    /**
     * 预约试听课
     */
    @POST("api/v2/appointLessonTrial")
    suspend fun appointLessonTrial(@Body data: TrialCourseSlot): ApiResponse<out Any>

    /**
     * 取消老师预约
     */
    @POST("api/v2/cancelLessonByStudent")
    @FormUrlEncoded
    suspend fun cancelLessonByStudent(@Field("id") id: Int): ApiResponse<out Any>

    /**
     * 取消老师预约
     */
    @POST("api/v2/cancelCatLesson")
    @FormUrlEncoded
    suspend fun cancelCatLesson(@Field("lessonID") id: Int, @Field("cat") cat: String?): ApiResponse<out Any>

    /**
     * 获取试听课卡片
     */
    @GET("api/v2/getTrialCourseCards")
    suspend fun getTrialCourseCards(): ApiResponse<MyTrialCourseCardData>

    /**
     * 取消订单
     */
    @POST("api/v2/cancelOrder")
    suspend fun cancelOrder(@Body options: Map<String, String>): ApiResponse<out Any>

    /**
     * 获取订单详情
     */
    @GET("api/v2/getOrderDetail")
    suspend fun getOrderDetail(@Query("orderNo") orderNo: String): ApiResponse<OrderDetailData>

    /**
     * 获取课程的记录
     */
    @GET("api/v2/getLessonRecordDetail")
    suspend fun getLessonRecordDetail(@Query("lesson_id") lesson_id: Int = 1): ApiResponse<LessonRecordDetailData>

    /**
     * 获取最近的试听课卡片
     */
    @GET("api/v2/getLastTrialCourseCard")
    suspend fun getLastTrialCourseCard(): ApiResponse<MyLastTrialCourseCardData>

    /**
     * 获取已选课程
     */
    @GET("api/v2/getSelectLessons")
    suspend fun getSelectLessons(@Query("page") page: Int = 1): ApiResponse<MyLessonData>

    /**
     * 获取课程已结束
     */
    @GET("api/v2/getFinishLessons")
    suspend fun getFinishLessons(@Query("page") page: Int = 1): ApiResponse<MyLessonData>

    /**
     * 获取已取消的课程
     */
    @GET("api/v2/getCancelLessons")
    suspend fun getCancelLessons(@Query("page") page: Int = 1): ApiResponse<MyLessonData>

    /**
     * 获取待付款数据
     */
    @GET("api/v2/getUnpaidOrders")
    suspend fun getUnpaidOrders(@Query("page") page: Int = 1): ApiResponse<OrderData>

    /**
     * 获取已付款数据
     */
    @GET("api/v2/getFinishOrders")
    suspend fun getFinishOrders(@Query("page") page: Int = 1): ApiResponse<OrderData>

    /**
     * 获取已取消数据
     */
    @GET("api/v2/getCancelOrders")
    suspend fun getCancelOrders(@Query("page") page: Int = 1): ApiResponse<OrderData>

    /**
     * 获取学生展示视频
     */
    @GET("api/v2/getStudentShowVideo")
    suspend fun getStudentShowVideo(): ApiResponse<StudentShowVideoData>

    /**
     * 获取支付页面参数
     */
    @GET("api/v2/getPayParams")
    suspend fun getPayParams(@Query("orderNo") orderNo: String, @Query("payMethod") payMethod: String): ApiResponse<PayParamsData>

    /**
     * 获取优惠卷信息
     */
    @GET("api/v2/getAvailableCoupons")
    suspend fun getAvailableCoupons(): ApiResponse<AvailableCouponData>

}
