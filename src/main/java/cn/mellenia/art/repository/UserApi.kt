/*
 * Suspend counterpart of the session calls: a SessionApi is built once per instance, and each
 * method runs through BaseRepo.execute instead of wrap.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.SessionApi
import cn.mellenia.art.progress.BaseUrlServiceFactory

/**
 * A null baseUrl, the default, is still placed in a BaseUrlConfig and handed to the factory.
 */
class UserApi(baseUrl: String? = null) {
    private val api = BaseUrlServiceFactory().createService(
        SessionApi::class.java,
        BaseUrlServiceFactory.BaseUrlConfig(baseUrl)
    )

    suspend fun fetchUser() = run {
        BaseRepo.execute {
            api.getTempRandom()
        }
    }

    suspend fun login(session: String, trd: String, security: String) = run {
        BaseRepo.execute {
            api.getTokenBySecurityCheck(
                mapOf(
                    "session" to session,
                    "trd" to trd,
                    "security" to security
                )
            )
        }
    }

    suspend fun fetchBundle(bundle: String) = run {
        BaseRepo.execute {
            // The bundle string is sent as a single-entry map under the key "bundle".
            api.newSessionUserForAndroid(
                mapOf("bundle" to bundle)
            )
        }
    }
}
