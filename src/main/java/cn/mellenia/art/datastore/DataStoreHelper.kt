/*
 * Keeps the app's login, member and device data in the application's Preferences DataStore, and
 * keeps GlobalSettings in step with it. Each save* and clear* helper usually sets its
 * GlobalSettings field first and then writes or removes the key through PreferencesHelper. Most
 * get* helpers read the key and copy the result, which may be null, back into GlobalSettings.
 * saveMember and saveLoginInfo bundle several single-key saves, and logout and clearMemberInfo
 * bundle removals for the user keys and the member keys.
 */
package cn.mellenia.art.datastore

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.edit
import cn.mellenia.art.MyApplication
import cn.mellenia.art.config.AppConfig
import cn.mellenia.art.core.GlobalSettings
import cn.mellenia.art.util.DigestUtil
import cn.mellenia.art.util.Logger

/**
 *  DataStore存取的辅助类
 */
object DataStoreHelper {

    /**
     * Tag passed to Logger.debugTagged by saveLoginInfo and clearMemberInfo.
     */
    const val TAG = "DSHelper"

    /**
     * Written by saveIsLogin, either directly or through saveMember and clearMemberInfo; isLogin
     * reads a missing value as false.
     */
    private val keyIsLogin = booleanPreferencesKey("is_login") // boolean

    private val keyIsForTest = booleanPreferencesKey("is_for_test") // boolean

    /**
     * Holds the generated identifier from getOrCreateBundleSn, so it survives restarts until
     * clearAll wipes it.
     */
    private val keyBundleSn = stringPreferencesKey("bundleSN")

    /**
     * Absent until savePrivacyPolicyVersion runs; getPrivacyPolicyVersion reports that case as -1.
     */
    private val keyPrivacyPolicyVersion = intPreferencesKey("privacyPolicyVersion") // int

    /**
     * Member profile keys; the private vals can only be reached through the read-only getters
     * below.
     */
    object MemberKeys {
        private val keyMemberId = intPreferencesKey("member_id") // int
        private val keyMkId = stringPreferencesKey("mk_id")
        private val keyMemberName = stringPreferencesKey("member_name") // 用户名昵称
        private val keyMemberThumb = stringPreferencesKey("member_thumb") //用户头像
        private val keyMemberGender = intPreferencesKey("member_gender")

        val memberIdKey: Preferences.Key<Int>
            get() = keyMemberId
        val mkIdKey: Preferences.Key<String>
            get() = keyMkId
        val memberNameKey: Preferences.Key<String>
            get() = keyMemberName
        val memberThumbKey: Preferences.Key<String>
            get() = keyMemberThumb
        val genderKey: Preferences.Key<Int>
            get() = keyMemberGender
    }

    /**
     * Session credential keys; logout removes every one of them.
     */
    object UserKeys { // user
        // 用户token
        private val keyUserToken = stringPreferencesKey("user_token")

        // token过期时间(ms)
        private val keyTokenExpireAt = longPreferencesKey("user_token_expire_at_mills")

        // session
        private val keyUserSession = stringPreferencesKey("user_session")

        // 用户盐值
        private val keyUserSalt = stringPreferencesKey("user_salt")

        /**
         * Unlike the other keys, this one is never copied into GlobalSettings by its save, read or
         * clear helpers.
         */
        private val keyUserId = intPreferencesKey("user_id")

        val userTokenKey: Preferences.Key<String>
            get() = keyUserToken


        val tokenExpireAtKey: Preferences.Key<Long>
            get() = keyTokenExpireAt

        val userSessionKey: Preferences.Key<String>
            get() = keyUserSession

        val userSaltKey: Preferences.Key<String>
            get() = keyUserSalt

        val userIdKey: Preferences.Key<Int>
            get() = keyUserId


    }

    /**
     * 清除所有
     */
    suspend fun clearAll() {
        // This wipes every key, including bundleSN and the privacy policy version. GlobalSettings
        // mirrors keep their current values.
        MyApplication.application.dataStore.edit {
            // Edits go through the dataStore delegate on MyApplication.application, so this needs
            // no Context argument.
            it.clear()
        }
    }

    /**
     * 保存 mkId
     */
    suspend fun saveMkId(kid: String) {
        GlobalSettings.mkId = kid
        PreferencesHelper.putDefaultValue(MemberKeys.mkIdKey, kid)
    }

    /**
     * 获取 mkId
     */
    suspend fun getMkId(context: Context? = null): String? {
        // Reads through PreferencesHelper.getValue with the optional context, unlike the
        // no-context getDefaultValue used by most readers.
        val kid = PreferencesHelper.getValue(context, MemberKeys.mkIdKey)
        GlobalSettings.mkId = kid
        return kid
    }

    /**
     * 保存memberId, name, thumb, gender, kid 及登录状态
     */
    suspend fun saveMember(id: Int?, name: String?, thumb: String?, gender: Int?, kid: String?) {
        // Only a positive id counts as logged in; null, 0 and negative ids remove the stored id
        // and set the login flag to false.
        if (id != null && id > 0) {
            saveMemberId(id)
            saveIsLogin(true)
        } else {
            PreferencesHelper.removeDefaultValue(MemberKeys.memberIdKey)
            saveIsLogin(false)
        }
        // Missing values are stored as placeholders instead of removed keys: "" for kid, name and
        // thumb, and -1 for an unknown gender.
        saveMkId(kid ?: "")
        saveMemberName(name.orEmpty())
        saveMemberThumb(thumb.orEmpty())
        saveMemberGender(gender ?: -1)
    }

    /**
     * 保存用户memberId
     */
    suspend fun saveMemberId(memberID: Int) {
        GlobalSettings.memberId = memberID
        PreferencesHelper.putDefaultValue(MemberKeys.memberIdKey, memberID)
    }

    /**
     * 保存用户name
     */
    suspend fun saveMemberName(name: String) { // 保存用户名
        GlobalSettings.memberName = name
        PreferencesHelper.putDefaultValue(MemberKeys.memberNameKey, name)
    }

    /**
     * 保存用户thumb
     */
    suspend fun saveMemberThumb(thumb: String) { // 保存用户头像
        GlobalSettings.memberThumb = thumb
        PreferencesHelper.putDefaultValue(MemberKeys.memberThumbKey, thumb)
    }

    /**
     * 保存用户性别(-1:未知)
     */
    suspend fun saveMemberGender(gender: Int) {
        GlobalSettings.memberGender = gender
        PreferencesHelper.putDefaultValue(MemberKeys.genderKey, gender)
    }

    /**
     *  保存隐私政策版本
     */
    suspend fun savePrivacyPolicyVersion(version: Int) {
        PreferencesHelper.putDefaultValue(keyPrivacyPolicyVersion, version)
    }

    /**
     * Passing null removes the key instead of storing it, and also sets GlobalSettings.userSalt to
     * null.
     */
    suspend fun saveUserSalt(salt: String?) {
        GlobalSettings.userSalt = salt
        if (salt == null) {
            PreferencesHelper.removeDefaultValue(UserKeys.userSaltKey)
        } else {
            PreferencesHelper.putDefaultValue(UserKeys.userSaltKey, salt)
        }
    }

    /**
     * 保存登录信息
     */
    suspend fun saveLoginInfo(
        session: String?,
        salt: String?,
        token: String?,
        token_expire_in: Int?,
        uid: Int? = null
    ) {
        // Each null argument skips its save, so the value already stored for that field stays in
        // place.
        if (session != null) saveUserSession(session)
        if (salt != null) saveUserSalt(salt)
        if (token_expire_in != null) {
            // token_expire_in is in seconds; multiplying by 1000L gives a Long, so large values
            // cannot overflow Int. Example: 7200 s at now = 1,000,000 ms gives 1,000,000 +
            // 7,200,000 = 8,200,000.
            val expireAt = System.currentTimeMillis() + token_expire_in * 1000L
            Logger.debugTagged(TAG, "expire_in: $token_expire_in, expireAt:$expireAt")
            saveUserTokenExpireAt(expireAt)
        }
        if (token != null) saveUserToken(token)
        if (uid != null) saveUserId(uid)
    }

    /**
     * Follows the same null-means-remove rule as saveUserSalt, and logout relies on it by passing
     * null.
     */
    suspend fun saveUserSession(session: String?) {
        GlobalSettings.userSession = session
        if (session == null) {
            PreferencesHelper.removeDefaultValue(UserKeys.userSessionKey)
        } else {
            PreferencesHelper.putDefaultValue(UserKeys.userSessionKey, session)
        }
    }

    /**
     * 保存userToken
     */
    suspend fun saveUserToken(token: String? = null) {
        GlobalSettings.userToken = token
        if (token == null) {
            PreferencesHelper.removeDefaultValue(UserKeys.userTokenKey)
        } else {
            PreferencesHelper.putDefaultValue(UserKeys.userTokenKey, token)
        }
    }

    /**
     * Stored only; GlobalSettings is not updated here.
     */
    suspend fun saveUserId(uid: Int) {
        PreferencesHelper.putDefaultValue(UserKeys.userIdKey, uid)
    }

    /**
     * 获取userToken
     */
    suspend fun getUserToken(): String? {
        // Reads also refresh the GlobalSettings mirror, including setting it to null when the key is
        // absent.
        val token = PreferencesHelper.getDefaultValue(UserKeys.userTokenKey)
        GlobalSettings.userToken = token
        return token
    }

    /**
     * 获取token过期时间
     */
    suspend fun getUserTokenExpireAt(): Long? {
        val expireAt = PreferencesHelper.getDefaultValue(UserKeys.tokenExpireAtKey)
        GlobalSettings.tokenExpireAt = expireAt
        return expireAt
    }

    /**
     * 获取 bundleSN，若无则生成一个
     */
    suspend fun getOrCreateBundleSn(): String {
        // A stored empty string counts as missing, so the next step makes a new identifier and
        // overwrites it.
        val oldSn = PreferencesHelper.getDefaultValue(keyBundleSn)
        if (!oldSn.isNullOrEmpty()) {
            GlobalSettings.bundleSn = oldSn
            return oldSn
        }
        val sn =
            DigestUtil.md5(System.currentTimeMillis().toString() + AppConfig.getDeviceInfo() + (Math.random() * 99999999).toString())
        PreferencesHelper.putDefaultValue(keyBundleSn, sn)
        GlobalSettings.bundleSn = sn
        return sn
    }

    /**
     * 获取用户id
     */
    suspend fun getUserId(context: Context? = null): Int? {
        // Returns the stored value without updating any GlobalSettings field.
        val uid = PreferencesHelper.getValue(context, UserKeys.userIdKey)
        return uid
    }

    /**
     * 获取memberId
     */
    suspend fun getMemberId(context: Context? = null): Int? {
        val memberId = PreferencesHelper.getValue(context, MemberKeys.memberIdKey)
        GlobalSettings.memberId = memberId
        return memberId
    }

    /**
     * 是否用于测试
     */
    suspend fun isForTest(): Boolean {
        // Treats a missing key as false, and does not copy the result into
        // GlobalSettings.isForTest.
        val v = PreferencesHelper.getDefaultValue(keyIsForTest) ?: false
        return v
    }

    /**
     * 获取登录状态
     */
    suspend fun isLogin(): Boolean {
        // A missing key gives false. The result is also written to GlobalSettings.isLogin, so a
        // read overwrites whatever the mirror held.
        val isLogin = PreferencesHelper.getDefaultValue(keyIsLogin) ?: false
        Logger.debug("objectTest isLogin Read: $isLogin")
        GlobalSettings.isLogin = isLogin
        return isLogin
    }

    /**
     * 获取用户性别(-1:未知)
     */
    suspend fun getMemberGender(): Int? {
        // May return null when nothing is stored; saveMember stores -1 instead of null for an
        // unknown gender.
        val gender = PreferencesHelper.getDefaultValue(MemberKeys.genderKey)
        GlobalSettings.memberGender = gender
        return gender
    }

    /**
     * 获取用户名
     */
    suspend fun getMemberName(): String? {
        val name = PreferencesHelper.getDefaultValue(MemberKeys.memberNameKey)
        GlobalSettings.memberName = name
        return name
    }

    /**
     * 获取用户头像
     */
    suspend fun getMemberThumb(): String? {
        val thumb = PreferencesHelper.getDefaultValue(MemberKeys.memberThumbKey)
        GlobalSettings.memberThumb = thumb
        return thumb
    }

    /**
     * 获取 隐私政策版本号, -1表示尚未保存过
     */
    suspend fun getPrivacyPolicyVersion(): Int {
        // Because of this default, callers cannot tell version -1 apart from "never saved".
        val version = PreferencesHelper.getDefaultValue(keyPrivacyPolicyVersion) ?: -1
        return version
    }

    /**
     * Resets the mirror before the stored key is removed.
     */
    suspend fun clearTokenExpireAt() {
        GlobalSettings.tokenExpireAt = null
        PreferencesHelper.removeDefaultValue(UserKeys.tokenExpireAtKey)
    }

    /**
     * 清除用户ID
     */
    suspend fun clearMemberId() {
        GlobalSettings.memberId = null
        PreferencesHelper.removeDefaultValue(MemberKeys.memberIdKey)
    }

    /**
     * 清除用户信息
     */
    suspend fun clearMemberInfo() {
        Logger.debugTagged(TAG, "remove member")
        // clearMemberId() also resets GlobalSettings.memberId. The mirrors for the other removed
        // keys are reset below.
        clearMemberId()
        // These removals run one after another, each as its own PreferencesHelper call.
        PreferencesHelper.removeDefaultValue(MemberKeys.memberNameKey)
        PreferencesHelper.removeDefaultValue(MemberKeys.memberThumbKey)
        PreferencesHelper.removeDefaultValue(MemberKeys.genderKey)
        PreferencesHelper.removeDefaultValue(MemberKeys.mkIdKey)

        GlobalSettings.memberName = null
        GlobalSettings.memberThumb = null
        GlobalSettings.memberGender = null
        GlobalSettings.mkId = null
        // This also updates GlobalSettings.isLogin, so the mirror and the stored flag stay in step.
        saveIsLogin(false)
    }

    /**
     * Only removes the key; no GlobalSettings field is touched.
     */
    suspend fun clearUserId() {
        PreferencesHelper.removeDefaultValue(UserKeys.userIdKey)
    }

    suspend fun clearUserToken() {
        GlobalSettings.userToken = null
        PreferencesHelper.removeDefaultValue(UserKeys.userTokenKey)
    }


    /**
     * Clears session credentials only. Member profile keys and the is_login flag stay as they are,
     * so callers that also need to drop the member must call clearMemberInfo.
     */
    suspend fun logout() {
        saveUserSession(null)
        saveUserSalt(null)
        clearUserToken()
        clearTokenExpireAt()
        clearUserId()
    }

    /**
     * 获取用户session
     */
    suspend fun getUserSession(): String? {
        // The mirror is set to null when no session is stored.
        val session = PreferencesHelper.getDefaultValue(UserKeys.userSessionKey)
        GlobalSettings.userSession = session
        return session
    }

    /**
     * 获取用户盐值
     */
    suspend fun getUserSalt(): String? {
        // The mirror is set to null when no salt is stored.
        val salt = PreferencesHelper.getDefaultValue(UserKeys.userSaltKey)
        GlobalSettings.userSalt = salt
        return salt
    }

    /**
     * 保存accessToken过期时间戳
     */
    suspend fun saveUserTokenExpireAt(mill: Long) {
        // The mirror is set before the write, so code reading GlobalSettings sees the new expiry
        // even while the DataStore edit is still pending.
        GlobalSettings.tokenExpireAt = mill
        PreferencesHelper.putDefaultValue(UserKeys.tokenExpireAtKey, mill)
    }

    /**
     * 保存是否用于测试
     */
    suspend fun saveIsForTest(isTest: Boolean) { // ForTest
        // Unlike isForTest, which only reads, this save does update the GlobalSettings mirror.
        GlobalSettings.isForTest = isTest
        PreferencesHelper.putDefaultValue(keyIsForTest, isTest)
    }

    /**
     * 保存登录状态
     */
    suspend fun saveIsLogin(isLogin: Boolean) {
        // Used by saveMember and clearMemberInfo, so every change to the login flag passes through
        // here.
        GlobalSettings.isLogin = isLogin
        PreferencesHelper.putDefaultValue(keyIsLogin, isLogin)
    }

}
