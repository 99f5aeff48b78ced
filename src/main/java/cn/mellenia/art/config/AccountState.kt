package cn.mellenia.art.config

import cn.mellenia.art.model.DynamicConfigData

/**
 * What the server lets this account do: the test-account mobiles from the login page
 * (LoginPageInfo.tAccounts, api/v2/enterLoginPage) and the chat settings of api/v2/getDynamicConfig.
 * Whoever loads those pages stores them here; until then the defaults below apply.
 *
 * The chat checks read the config's flags: notify inside/outside the app, no notification, ring
 * tone, vibration, ring and vibrate while in the chat page, and the upload size limits.
 */
object AccountState {
    /** Mobiles that log in on the test server (the login page's tAccounts). */
    var mobiles: List<String> = emptyList()

    /** The last dynamic config from the server; null until loaded. */
    var config: DynamicConfigData.Config? = null

    /** Ring and vibrate also while the chat page is open or the app is in the background. */
    fun isLoggedIn(): Boolean = config?.talkRtVbInChat ?: false

    /** Ring on a new message. */
    fun isMemberSelected(): Boolean = config?.talkRingTone ?: true

    /** Vibrate on a new message. */
    fun isVipAccess(): Boolean = config?.talkVibrate ?: true

    /** No system notification for chat messages. */
    fun isGuest(): Boolean = config?.talkNoNotify ?: false

    /** Notify while the app is not shown. */
    fun hasChatPermission(): Boolean = config?.talkNotifyOffApp ?: true

    /** Notify while the app is shown. */
    fun hasStrictNotifyPermission(): Boolean = config?.talkNotifyOnApp ?: true

    val isImageLimitEnabled: Boolean get() = config?.checkTalkPicSize ?: false
    val imageSizeLimit: Long get() = config?.maxTalkPicSize ?: Long.MAX_VALUE

    val isVideoLimitEnabled: Boolean get() = config?.checkTalkVideoSize ?: false
    val videoSizeLimit: Long get() = config?.maxTalkVideoSize ?: Long.MAX_VALUE
}
