/*
 * Gives callers suspend functions for the app's server calls on MainApi. Each function builds a
 * lambda that calls one MainApi method with the function's arguments, hands it to BaseRepo's
 * execute, and returns the resulting ApiResponse as is. The class declares no fields of its own,
 * so the functions share no state here and need no calling order. Paged lesson and order lists
 * take a page number that defaults to 1.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.MainApi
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

/**
 * Each method wraps a single MainApi call in BaseRepo's execute and returns its ApiResponse. Most
 * are named after that call; payOrder, submitAppointment, checkVersion and getLoginPageInfo are
 * not.
 */
class ArtRepository  : BaseRepo<MainApi>(MainApi::class.java) {

    /**
     * getApi() is called inside the lambda, so the MainApi instance is fetched only when execute
     * runs the block, not when this function is entered.
     */
    suspend fun getMePageInfo(): ApiResponse<MePageData> = execute { getApi().getMePageInfo() }

    suspend fun getMemberInfo(): ApiResponse<MemberInfo> = execute { getApi().getMemberInfo() }

    /**
     * 获取订单结果
     */
    suspend fun getOrderDetail(orderNo: String): ApiResponse<OrderDetailData> {
        return execute { getApi().getOrderDetail(orderNo) }
    }

    suspend fun payOrder(orderNo: String, payMethod: String): ApiResponse<PayParamsData> {
        // orderNo and payMethod are passed unchanged to getPayParams, and its PayParamsData comes
        // back to the caller.
        return execute { getApi().getPayParams(orderNo, payMethod) }
    }

    /**
     * 获取课程列表
     */
    suspend fun getSelectLessons(page: Int = 1): ApiResponse<MyLessonData> {
        // page defaults to 1. getSelectLessons, getCancelLessons and getFinishLessons all return
        // MyLessonData, so one list model serves all three lesson lists.
        return execute { getApi().getSelectLessons(page) }
    }

    suspend fun getSettingSections(): ApiResponse<SettingSessionData> {
        // The repository name getSettingSections maps to the Android-specific endpoint
        // getSettingSectionsAndroid.
        return execute { getApi().getSettingSectionsAndroid() }
    }

    suspend fun getStudentShowVideo(): ApiResponse<StudentShowVideoData> {
        return execute { getApi().getStudentShowVideo() }
    }

    suspend fun getTrialCourseCards(): ApiResponse<MyTrialCourseCardData> {
        return execute { getApi().getTrialCourseCards() }
    }

    /**
     * 获取我的订单列表
     */
    suspend fun getUnpaidOrders(page: Int = 1): ApiResponse<OrderData> {
        // Only getUnpaidOrders is queried here. The cancelled and finished order lists come from
        // getCancelOrders and getFinishOrders.
        return execute { getApi().getUnpaidOrders(page) }
    }

    /**
     * 提交预约
     */
    suspend fun submitAppointment(appointReq: TrialCourseSlot): ApiResponse<out Any> {
        // The result type is ApiResponse<out Any>, so callers can read its data only as Any. The
        // same holds for the cancel functions below.
        return execute { getApi().appointLessonTrial(appointReq) }
    }

    suspend fun cancelCatLesson(id: Int, cat: String?): ApiResponse<out Any> {
        // cat is nullable and is passed through as is, including when it is null.
        return execute { getApi().cancelCatLesson(id, cat) }
    }

    suspend fun cancelLessonByStudent(id: Int): ApiResponse<out Any> {
        return execute { getApi().cancelLessonByStudent(id) }
    }

    suspend fun cancelOrder(orderNo: String): ApiResponse<out Any> {
        // Unlike the other calls, the order number is sent wrapped in a one-entry map under the
        // key "orderNo". For example, orderNo "A1" becomes {"orderNo": "A1"}.
        return execute { getApi().cancelOrder(mapOf("orderNo" to orderNo)) }
    }

    /**
     * 安卓版本更新
     */
    suspend fun checkVersion(versionCode: Int): ApiResponse<UpdateData> {
        // versionCode is passed to checkAndroidUpdate unchanged; nothing is compared locally.
        return execute { getApi().checkAndroidUpdate(versionCode) }
    }

    /**
     * 检查隐私政策更新
     */
    suspend fun checkPrivacyUpdate(version: Int?): ApiResponse<CheckPrivacyUpdateData> {
        // A null version is not replaced by a default here; it is passed to checkPrivacyUpdate as
        // null.
        return execute { getApi().checkPrivacyUpdate(version) }
    }

    suspend fun getLoginPageInfo(): ApiResponse<LoginPageInfo> {
        return execute { getApi().enterLoginPage() }
    }

    /**
     * 关于我们
     */
    suspend fun getAboutPageInfo(): ApiResponse<AboutPageData> {
        return execute { getApi().getAboutPageInfo() }
    }

    suspend fun getAndroidMarkets(): ApiResponse<MarketsData> {
        return execute { getApi().getAndroidMarkets() }
    }

    suspend fun getAvailableCoupons(): ApiResponse<AvailableCouponData> {
        return execute { getApi().getAvailableCoupons() }
    }

    suspend fun getCancelLessons(page: Int = 1): ApiResponse<MyLessonData> {
        return execute { getApi().getCancelLessons(page) }
    }

    suspend fun getCancelOrders(page: Int = 1): ApiResponse<OrderData> {
        // Cancelled orders share the OrderData model with the unpaid and finished lists, and this
        // list also defaults to page 1.
        return execute { getApi().getCancelOrders(page) }
    }

    suspend fun getFinishLessons(page: Int = 1): ApiResponse<MyLessonData> {
        return execute { getApi().getFinishLessons(page) }
    }

    /**
     * 获取订单列表
     */
    suspend fun getFinishOrders(page: Int = 1): ApiResponse<OrderData> {
        return execute { getApi().getFinishOrders(page) }
    }

    suspend fun getLastTrialCourseCard(): ApiResponse<MyLastTrialCourseCardData> {
        return execute { getApi().getLastTrialCourseCard() }
    }

    /**
     * 获取课程信息
     */
    suspend fun getLessonRecordDetail(lessonId: Int): ApiResponse<LessonRecordDetailData> {
        // lessonId is forwarded as is; nothing here checks that it refers to an existing lesson.
        return execute { getApi().getLessonRecordDetail(lessonId) }
    }
}
