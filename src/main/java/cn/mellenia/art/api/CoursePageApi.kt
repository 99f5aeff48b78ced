/*
 * Declares one course-page GET. Its options map becomes URL query parameters, and the result is
 * delivered as an RxJava 3 Observable.
 */
package cn.mellenia.art.api

import retrofit2.http.GET
import retrofit2.http.QueryMap
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.CourseList
import io.reactivex.rxjava3.core.Observable

interface CoursePageApi {
    @GET("api/v2/getCoursePage")
    fun getCoursePage(@QueryMap options: Map<String, String?>): Observable<ApiResponse<CourseList>>
}
