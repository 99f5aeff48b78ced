/*
 * Fetches a body from any URL given per call, and @Streaming keeps Retrofit from buffering it
 * whole.
 */
package cn.mellenia.art.api

import retrofit2.Call
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface FileDownloadApi {

    @GET
    @Streaming
    fun download(@Url url: String): Call<ResponseBody>
}
