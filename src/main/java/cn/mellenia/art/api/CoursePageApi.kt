package cn.mellenia.art.api

import cn.mellenia.art.mb.GET
import cn.mellenia.art.mb.u
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.CourseList
import cn.mellenia.art.t8.i0

interface CoursePageApi {
    /**
     * Options go as one map rather than typed parameters, so its keys must match what the endpoint
     * expects.
     */
    @GET("api/v2/getCoursePage")
    fun getCoursePage(@u options: Map<String, String?>): i0<ApiResponse<CourseList>>
}
