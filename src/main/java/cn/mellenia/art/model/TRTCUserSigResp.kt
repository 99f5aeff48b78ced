/*
 * Holds userSIG, userID, sdkAppID, expire and roomID values, each nullable.
 */
package cn.mellenia.art.model

data class TRTCUserSigResp(
    val userID: String?,
    val userSIG: String?,
    val sdkAppID: Int?,
    val expire: Int?,
    val roomID: Int?
)
