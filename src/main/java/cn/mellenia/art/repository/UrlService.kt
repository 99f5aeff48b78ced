/*
 * Builds download calls for a URL in three ways: via execute() in a coroutine, via the service
 * field without suspending, or via a new DownloadClient each time. Each logs and returns null if
 * building throws.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.FileDownloadApi
import retrofit2.Call
import cn.mellenia.art.progress.DownloadClient
import cn.mellenia.art.util.Logger
import okhttp3.ResponseBody

class UrlService : BaseRepo<FileDownloadApi>(FileDownloadApi::class.java) {
    /**
     * The returned Call has not run yet; the caller must execute or enqueue it.
     */
    suspend fun fetchUrl(url: String): Call<ResponseBody>? = try {
        execute().download(url)
    } catch (e: Exception) {
        Logger.error(e.message.toString())
        null
    }

    fun fetchUrlBlocking(url: String): Call<ResponseBody>? = try {
        service.download(url)
    } catch (e: Exception) {
        Logger.error(e.message.toString())
        null
    }

    fun fetchUrlWithFactory(url: String): Call<ResponseBody>? = try {
        DownloadClient().createService(FileDownloadApi::class.java) .download(url)
    } catch (e: Exception) {
        Logger.error(e.message.toString())
        null
    }

}
