/*
 * Keeps the signed-in user's token, session, profile and device identifiers in in-memory fields,
 * with suspend helpers that call DataStoreHelper. restoreSession reads the for-test flag only
 * once, tracked by forTestFlagLoaded. startServices, refreshData and prepareAppData each make a
 * fixed series of DataStoreHelper calls and catch any Exception. A failure in one call therefore
 * skips the rest of that series without reaching the caller.
 */
package cn.mellenia.art.core

import android.content.Context
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.util.Logger
import cn.mellenia.art.util.isTokenValid

/**
 * 全局设置
 *
 */
object GlobalSettings {

    /**
     * Runs once, on first access to the object, and only logs.
     */
    init {
        Logger.debug("objectTest object has been init")
    }

    var forTestFlagLoaded: Boolean = false
    var isForTest: Boolean = false
    var isLogin: Boolean = false

    var userToken: String? = null
    var tokenExpireAt: Long? = null
    var userSession: String? = null
    var userSalt: String? = null

    var memberId: Int? = null
    var phoneNumber: String? = null
    var memberName: String? = null
    var memberGender: Int? = null
    var memberThumb: String? = null

    var bundleSn: String? = null
    var mkId: String? = null

    /**
     * 判断token的有效性
     */
    fun isSessionValid(): Boolean {
        // Null token or expiry is passed straight to the validator.
        return isTokenValid(userToken, tokenExpireAt)
    }

    /**
     * 仅在首次调用时读取校验标志
     */
    suspend fun restoreSession() {

        if (!forTestFlagLoaded) {
            isForTest = DataStoreHelper.isForTest()
            // This is set only after the read returns, so if isForTest throws, the next call tries
            // again.
            forTestFlagLoaded = true
        }
    }

    suspend fun startServices(context: Context?) {
        try {
            DataStoreHelper.getMemberId(context)
            DataStoreHelper.getMkId(context)
            DataStoreHelper.getMemberName()
            DataStoreHelper.getMemberThumb()
            DataStoreHelper.getMemberGender()
        } catch (e: Exception) {
        }
    }

    suspend fun refreshData() {
        try {
            DataStoreHelper.isLogin()
            DataStoreHelper.getOrCreateBundleSn()
        } catch (e: Exception) {
        }
    }

    suspend fun prepareAppData() {
        try {
            DataStoreHelper.getUserSession()
            DataStoreHelper.getUserSalt()
            DataStoreHelper.getUserToken()
            DataStoreHelper.getUserTokenExpireAt()
        } catch (e: Exception) {

        }
    }
}
