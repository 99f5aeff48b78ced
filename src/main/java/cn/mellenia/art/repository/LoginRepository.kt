/*
 * Handles mobile-number login against the account API: it requests SMS verification codes, logs in
 * with a mobile and code, and stores the returned member. Each request uses the test base URL when
 * the mobile is whitelisted or the device is a test device, and the normal base URL otherwise. The
 * suspend login first clears stored login and member data, then saves the member only after a
 * successful response.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.AccountApi
import cn.mellenia.art.core.AppEnvironment
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.config.AccountState
import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.LoginData
import cn.mellenia.art.progress.ServiceFactory
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import cn.mellenia.art.token.TokenHelper
import cn.mellenia.art.util.Logger

class LoginRepository : BaseRepo<AccountApi>(AccountApi::class.java) {

    val repoName: String = "LoginRepo"

    /**
     * Runs at the start of every loginByMobileAndCode call, so a failed attempt leaves no earlier
     * member stored.
     */
    suspend fun runStartupSequence() {
        AppEnvironment.startTime = System.currentTimeMillis()
        DataStoreHelper.logout()
        DataStoreHelper.clearMemberInfo()
    }

    suspend fun requestSmsCode(mobile: String): ApiResponse<out Any> {
        val isTestAccount = isMobileWhitelisted(mobile) || AppConfig.isTestDevice()
        val config = ServiceFactory.ServiceConfig()
        // The token comes from ensureToken without the chosen base URL, unlike the login path,
        // which fetches it for that URL.
        config.token = TokenHelper.ensureToken()
        config.baseUrl = if (isTestAccount) AppConfig.testBaseUrl() else AppConfig.baseUrl()
        return safeSuspendCall {
            ServiceFactory().createService(AccountApi::class.java, config)
                .genVerificationCode(mapOf("mobile" to mobile))
        }
    }

    /**
     * indexOf returning more than -1 means the mobile appears in either the configured test list
     * or the AccountState list.
     */
    fun isMobileWhitelisted(mobile: String): Boolean =
        AppConfig.testMobiles().indexOf(mobile) > -1 ||
                AccountState.mobiles.indexOf(mobile) > -1

    suspend fun fetchRepoData() = safeSuspendCall { execute().logout() }

    suspend fun loginByMobileAndCode(mobile: String, code: String): ApiResponse<LoginData> {
        runStartupSequence()
        val forLoginTest = isMobileWhitelisted(mobile)
        // A non-whitelisted mobile on a test device still uses the test URL, but forLoginTest
        // stays false, so false is saved as the test flag.
        val baseUrl = if (forLoginTest) AppConfig.testBaseUrl()
        else if (AppConfig.isTestDevice()) AppConfig.testBaseUrl()
        else AppConfig.baseUrl()
        val config = ServiceFactory.ServiceConfig()
        config.baseUrl = baseUrl
        config.token = TokenHelper.fetchToken(baseUrl)

        return safeSuspendCall<LoginData> {
            val response = ServiceFactory().createService(AccountApi::class.java, config)
                .loginByMobileAndCode(mapOf("mobile" to mobile, "code" to code))
            if (response.isSuccess) {
                // The response is returned either way; persisting happens only when it succeeded
                // and carries a member.
                response.data?.member?.let { persistUserInfo(it, forLoginTest) }
            }
            response;
        }
    }

    fun loginWithCallbacks(
        mobile: String,
        code: String,
        onSuccess: (ApiResponse<LoginData>) -> Unit,
        onError: (Throwable) -> Unit = {}
    ) {
        // This catch only sees exceptions thrown while building or subscribing; request failures
        // reach onError instead.
        try {
            service.loginByMobileAndCodeObservable(mapOf("mobile" to mobile, "code" to code))
                .doOnSubscribe { println("loginByMobileAndCode is on Subscribe") }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    println("HTTP请求成功");
                    onSuccess.invoke(it)
                }, {
                    println("HTTP请求失败，http statusCode不是 2xx");
                    onError.invoke(it)
                    Logger.error("fail:" + it.message)
                })
        } catch (e: Exception) {
            e.message?.let { Logger.error("其他异常:${it}") }
        }
    }

    suspend fun persistUserInfo(member: LoginData.Member, forLoginTest: Boolean) {
        AppEnvironment.startTime = System.currentTimeMillis()
        DataStoreHelper.saveMember(
            member.id,
            member.name,
            member.thumb,
            member.gender,
            member.kid
        )
        DataStoreHelper.saveIsForTest(forLoginTest)
    }

}
