/*
 * Gets an access token by trying three sources in order: the cached token and its expiry deadline,
 * then a stored session and salt exchanged for a new token, and finally a fresh session bundle
 * requested with the device description. fetchToken and ensureToken run that chain. exchangeToken
 * asks the server for a credential, signs session, credential and salt with MD5, and passes the
 * signature to checkSession, which stores the returned token and deadline. The methods ending in
 * Default repeat these steps with a UserApi built without a server URL. All state is kept in
 * DataStoreHelper.
 */
package cn.mellenia.art.token

import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.AuthSession
import cn.mellenia.art.model.ExpiringToken
import cn.mellenia.art.repository.UserApi
import cn.mellenia.art.util.DeviceInfo
import cn.mellenia.art.util.DigestUtil
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.isTokenValid

object TokenHelper {

    val TAG = "TokenHelper"

    /**
     * Returns null when the exchange or the new bundle yields no token, so callers must handle a
     * missing token after a failed refresh.
     */
    suspend fun fetchToken(serverUrl: String): String? {
        Logger.debugTagged(TAG,"getToken begin")

        // 1. 检查缓存的 token 有效性
        val token = DataStoreHelper.getUserToken()
        val expireAt = DataStoreHelper.getUserTokenExpireAt()

        if (isTokenValid(token, expireAt)) {
            Logger.debugTagged(TAG, "token状态: 有效")
            return token
        }
        Logger.debugTagged(TAG, "token状态: 无效")

        // 2. token 无效，尝试刷新
        // 检查本地会话是否存在
        val session = DataStoreHelper.getUserSession()
        val salt = DataStoreHelper.getUserSalt()

        // Both values are needed because exchangeToken builds its signature from them. If either
        // is missing, control falls through to the full session refresh.
        if (session != null && salt != null) {
            Logger.debugTagged(TAG, " session有效,token无效,重新获取token ")
            return exchangeToken(session, salt, serverUrl)
        } else {
            Logger.debugTagged(TAG, " session无效,重新获取session+ token ")
            return refreshSession(serverUrl).data?.token
        }
    }

    /**
     * Runs the same chain as fetchToken, but through loadCachedToken and the Default variants, so
     * every request uses UserApi().
     */
    suspend fun ensureToken():String?{
        Logger.debugTagged(TAG,"getToken begin")
        loadCachedToken()?.let {
            return it
        }
        val session = DataStoreHelper.getUserSession()
        val salt = DataStoreHelper.getUserSalt()
        return if (session != null && salt != null) {
            Logger.debugTagged(TAG, " session有效,token无效,重新获取token ")
            exchangeTokenDefault(session, salt)
        } else {
            Logger.debugTagged(TAG, " session无效,重新获取session+ token ")
            refreshSessionDefault().data?.token
        }
    }

    /**
     * On failure it calls clearMemberInfo. On success it saves the deadline and the token
     * separately, so a response missing one field leaves the other field's stored value unchanged.
     * The response is returned as is in either case.
     */
    suspend fun checkSession(
        session: String,
        trd: String,
        security: String,
        serverUrl: String,
    ): ApiResponse<ExpiringToken> {
        val data = UserApi(serverUrl).login(session, trd, security)
        if (!data.isSuccess) {
            DataStoreHelper.clearMemberInfo()
        } else {
            data.data?.expire_in?.toInt()?.let {
                // expire_in is in seconds and is stored as an absolute epoch-millisecond deadline.
                // For example, 7200 gives now + 7,200,000 ms.
                val expireAt = System.currentTimeMillis() + (it * 1000L)
                DataStoreHelper.saveUserTokenExpireAt(expireAt)
            }
            data.data?.token?.let {
                DataStoreHelper.saveUserToken(it)
            }
        }
        return data
    }

    /**
     * Mirrors checkSession, but uses UserApi() instead of a given server URL.
     */
    suspend fun checkSessionDefault(session: String, trd: String, security: String): ApiResponse<ExpiringToken> {
        val data = UserApi().login(session, trd, security)
        if (!data.isSuccess) {
            DataStoreHelper.clearMemberInfo()
        } else {
            data.data?.expire_in?.toInt()?.let {
                val expireAt = System.currentTimeMillis() + (it * 1000L)
                DataStoreHelper.saveUserTokenExpireAt(expireAt)
            }
            data.data?.token?.let {
                DataStoreHelper.saveUserToken(it)
            }
        }
        return data
    }

    /**
     * 用 session、服务端凭证和 salt 生成签名，换取新的 token
     */
    suspend fun exchangeToken(session: String, salt: String, serverUrl: String): String? {
        // The credential is the trd field from fetchUser. If it is absent, the method returns null
        // and login is never called.
        val cred = UserApi(serverUrl).fetchUser().data?.trd ?: return null
        // The parts are joined with no separator in the order session, credential, salt. For
        // example, "ab", "x" and "s" hash the string "abxs", so reordering them changes the
        // signature.
        val signature = DigestUtil.md5("$session$cred$salt")
        return checkSession(session, cred, signature, serverUrl).data?.token
    }

    suspend fun exchangeTokenDefault(session: String, salt: String): String? {
        val cred = UserApi().fetchUser().data?.trd ?: return null
        val signature = DigestUtil.md5("$session$cred$salt")
        return checkSessionDefault(session, cred, signature).data?.token
    }

    /**
     * 读取本地缓存的 token，有效时返回，否则返回 null
     */
    suspend fun loadCachedToken(): String? {
        val token = DataStoreHelper.getUserToken()
        val expireAt = DataStoreHelper.getUserTokenExpireAt()

        return if (isTokenValid(token, expireAt)) {
            Logger.debugTagged( TAG,"token状态: 有效")
            token
        } else {
            Logger.debugTagged( TAG,"token状态: 无效")
            null
        }
    }

    /**
     * clearMemberInfo runs before the request, so the clear happens even when the request fails.
     * Login info is saved only when response.data is non-null, and token_expire_in is passed on as
     * received rather than turned into a deadline here.
     */
    suspend fun refreshSession(serverUrl: String): ApiResponse<AuthSession> {
        DataStoreHelper.clearMemberInfo()
        val response = UserApi(serverUrl).fetchBundle(DeviceInfo.getDeviceDescription())
        response.data?.let { data ->
            DataStoreHelper.saveLoginInfo(
                session = data.session,
                salt = data.salt,
                token = data.token,
                token_expire_in = data.token_expire_in,
                uid = data.uid
            )
        }
        return response
    }

    /**
     * Same steps as refreshSession, against UserApi().
     */
    suspend fun refreshSessionDefault(): ApiResponse<AuthSession> {
        DataStoreHelper.clearMemberInfo()
        val response = UserApi().fetchBundle(DeviceInfo.getDeviceDescription())
        response.data?.let { data ->
            DataStoreHelper.saveLoginInfo(
                session = data.session,
                salt = data.salt,
                token = data.token,
                token_expire_in = data.token_expire_in,
                uid = data.uid
            )
        }
        return response
    }
}
