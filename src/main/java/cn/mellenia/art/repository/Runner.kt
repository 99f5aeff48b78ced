package cn.mellenia.art.repository

import cn.mellenia.art.model.ApiResponse

/**
 * Runs a repository call; an exception comes back as code -1 with its message (BaseRepo.safeSuspendCall).
 */
object Runner {
    suspend fun <T> run(cb: suspend () -> ApiResponse<T>): ApiResponse<T> = BaseRepo.safeSuspendCall(cb)
}
