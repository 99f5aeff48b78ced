/*
 * Gives repositories, typed by their API interface T, helpers that turn thrown exceptions into a
 * failed ApiResponse or into null. It also provides execute(), which looks up a token and builds a
 * token-bearing service. Subclasses such as CourseRepo wrap execute() in safeSuspendCall, so that
 * failures end up as an error response.
 */
package cn.mellenia.art.repository

import android.content.Context
import cn.mellenia.art.MyApplication
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.progress.BaseUrlServiceFactory
import cn.mellenia.art.progress.TokenServiceCreator
import cn.mellenia.art.token.TokenHelper
import cn.mellenia.art.util.Logger
import kotlin.coroutines.cancellation.CancellationException

open class BaseRepo<T>(t: Class<T>) {
    companion object {
        suspend fun <T> safeSuspendCall(cb: suspend () -> ApiResponse<T>): ApiResponse<T> {
            return try {
                cb()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.errorTagged("BaseRepo", "Exception: ${e.message}")
                // Failures become a response with code -1, the exception message and no data, so
                // callers check the code instead of catching.
                ApiResponse(
                    -1,
                    e.message,  // 使用异常消息
                    null
                )
            }
        }

        fun <T> safeCall(cb: () -> T): T? {
            return try {
                cb()
            } catch (e: Exception) {
                Logger.errorTagged("BaseRepo", "Exception: ${e.message}")
                null
            }
        }

        /** The names callers use for safeSuspendCall and safeCall. */
        suspend fun <T> execute(cb: suspend () -> ApiResponse<T>): ApiResponse<T> = safeSuspendCall(cb)

        suspend fun <T> request(cb: suspend () -> ApiResponse<T>): ApiResponse<T> = safeSuspendCall(cb)

        fun <T> wrap(cb: () -> T): T? = safeCall(cb)
    }

    var context: Context? = null
    var clazz: Class<T> = t
    /**
     * Built once per repository, without a token. execute() builds a separate token-bearing
     * service instead.
     */
    val service =
        BaseUrlServiceFactory().createService(clazz)

    /**
     * Builds a new service on every call, so each call uses whatever token TokenHelper currently
     * provides.
     */
    suspend fun execute(): T {
        context = MyApplication.application
        // A failed token lookup falls back to a service without a token
        val token: String? = try{ TokenHelper.ensureToken() } catch (e: CancellationException) { throw e }
            catch (e: Exception) { null }
        return TokenServiceCreator().withToken(token).createService(clazz)
    }

    /** The names callers use for execute(): a token-bearing service. */
    suspend fun getApi(): T = execute()

    suspend fun service(): T = execute()

    suspend fun getService(): T = execute()
}
