/*
 * Holds payment request parameters; Gson reads the JSON key package into packageStr, since package
 * is a reserved Kotlin keyword.
 */
package cn.mellenia.art.model

import com.google.gson.annotations.SerializedName

data class WxPayParam(
        val appid: String?,
        val partnerid: String?,
        val prepayid: String?,
        @SerializedName("package")
        val packageStr: String?,
        val timestamp: Int?,
        val noncestr: String?,
        val sign: String?
)
