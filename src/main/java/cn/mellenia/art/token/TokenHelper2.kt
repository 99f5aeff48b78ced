/*
 * Supplies an API token, returning the cached one from GlobalSettings while isTokenValid accepts
 * it and otherwise requesting a new one over the network. If the stored session or salt is
 * missing, fetchSession requests a full auth session built from the device info. Otherwise
 * exchangeToken fetches a trd credential, hashes it with the session and salt, and passes that
 * digest to fetchToken for login. Results are saved through DataStoreHelper in coroutines launched
 * on MainScope, so the caller gets the token from the response body rather than from storage.
 */
package cn.mellenia.art.token

import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AuthSession
import cn.mellenia.art.model.ExpiringToken
import cn.mellenia.art.repository.RxUserApi
import cn.mellenia.art.util.DigestUtil
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.isTokenValid
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object TokenHelper2 {
    private const val TAG = "TokenHelper2"
    fun getTag() = TAG

    /**
     * Uses the cached value from accountName while isTokenValid accepts it. Otherwise it
     * refetches the session and token when deviceId or avatarUrl is null, or only the token
     * when both are present.
     */
    val token: String?
        get() {
            Logger.debugTagged(TAG, "getToken begin")
            val mem = GlobalSettings
            val token = mem.userToken
            val expireTime = mem.tokenExpireAt
            if (isTokenValid(token, expireTime)) {
                Logger.debugTagged(TokenHelper.TAG, "token状态: 有效")
                return token
            } else {
                Logger.debugTagged(TokenHelper.TAG, "token状态: 无效")
            }

            //fetchToken
            val session = mem.userSession
            val salt = mem.userSalt
            if (session == null || salt == null) {
                Logger.debugTagged(TAG, " session无效,重新获取session+ token ")
                val apiResponse = fetchSession()
                // The token is read from the fetched body because the save to storage runs
                // asynchronously and may not have finished yet.
                return apiResponse?.data?.token
            } else {
                Logger.debugTagged(TAG, " session有效,token无效,重新获取token ")
                return exchangeToken(session, salt)
            }
        }

    private fun fetchToken(
        session: String,
        trdCredential: String,
        md5: String
    ): ApiResponse<ExpiringToken?>? {
        val tokenOptional =
            RxUserApi().login(session, trdCredential, md5)
        // A null login result returns null and leaves stored data untouched.
        if (tokenOptional == null) {
            return null
        }
        val tokenRes = tokenOptional.body()
        if (tokenOptional.isSuccessful && tokenRes != null) {
            // Expiry is stored as an absolute epoch-millisecond time. For example, an expire_in of
            // 3600 received at time T is saved as T + 3,600,000.
            MainScope().launch {
                tokenRes.data?.expire_in?.toInt()?.let {
                    val absoluteTime =
                        System.currentTimeMillis() + it * 1000L
                    DataStoreHelper.saveUserTokenExpireAt(absoluteTime)
                }

                tokenRes.data?.token
                    ?.let { DataStoreHelper.saveUserToken(it) }
            }
        } else {
            // A failed login or a null body clears the stored member info. The body is still
            // returned, so the caller gets it or null.
            MainScope().launch {
                DataStoreHelper.clearMemberInfo()
            }
        }
        return tokenRes
    }

    private fun exchangeToken(session: String, salt: String): String? {
        val trdCredentialOptional =
            RxUserApi().fetchUser()
        if (trdCredentialOptional == null) {
            return null
        }
        val trdCredentialResponse = trdCredentialOptional.body()
        if (trdCredentialResponse != null && trdCredentialResponse.data != null) {
            val trdCredential: String =
                trdCredentialResponse.data!!.trd ?: return null
            // The MD5 input is session, then credential, then salt. For example, "s1", "t2" and
            // "x3" hash as "s1t2x3".
            val sessionToken = session + trdCredential + salt
            val md5 = DigestUtil.md5(sessionToken)
            val tokenResponse = fetchToken(session, trdCredential, md5)
            // A null response, or a response whose data is null, falls through to null.
            if (tokenResponse?.data != null) {
                return tokenResponse.data?.token
            }
        }
        return null
    }

    private fun fetchSession(): ApiResponse<AuthSession?>? {
        val deviceInfo: String = AppConfig.getDeviceInfo()
        val response =
            RxUserApi().fetchBundle(deviceInfo)

        if (response != null) {
            MainScope().launch {
                // The clear runs in the same coroutine before the save, so new values are never
                // wiped by it. Any non-null response clears stored data, even one whose body
                // carries no data.
                DataStoreHelper.clearMemberInfo()
                val authSessionApiResponse = response.body()
                if (authSessionApiResponse?.data != null) {
                    val session = authSessionApiResponse.data?.session
                    val salt = authSessionApiResponse.data?.salt
                    val token = authSessionApiResponse.data?.token
                    val expireAt = authSessionApiResponse.data?.token_expire_in
                    val uid = authSessionApiResponse.data?.uid
                    DataStoreHelper.saveLoginInfo(
                        session,
                        salt,
                        token,
                        expireAt,
                        uid
                    )
                }
            }
            // The body is read again for the return value, so a null body makes the getter return
            // null.
            return response.body()
        }
        return null
    }
}
