/*
 * Makes non-suspend session calls on a SessionCallApi built once per instance. Each method invokes
 * the call's execute() inside a BaseRepo.wrap block.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.SessionCallApi
import cn.mellenia.art.progress.BaseUrlServiceFactory

class RxUserApi {
    /**
     * Uses the createService overload that takes no BaseUrlConfig.
     */
    private val api =
        BaseUrlServiceFactory().createService(SessionCallApi::class.java)

    fun fetchUser() = run {
        BaseRepo.wrap {
            api.getTempRandom().execute()
        }
    }

    /**
     * Every call result goes through execute() before BaseRepo.wrap receives it.
     */
    fun login(session: String, trd: String, security: String) = run {
        BaseRepo.wrap {
            // The three credentials are sent as one map keyed by their parameter names.
            api.getTokenBySecurityCheck(
                mapOf(
                    "session" to session,
                    "trd" to trd,
                    "security" to security
                )
            ).execute()
        }
    }

    fun fetchBundle(bundle: String) = run {
        BaseRepo.wrap {
            api.newSessionUserForAndroid(
                mapOf("bundle" to bundle)
            ).execute()
        }
    }
}
