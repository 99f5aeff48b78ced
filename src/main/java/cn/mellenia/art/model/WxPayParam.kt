package cn.mellenia.art.model

import cn.mellenia.art.json.JsonName

/**
 * The wire key is "package", a Kotlin keyword, so the property takes another name.
 */
data class WxPayParam(
        val appid: String?,
        val partnerid: String?,
        val prepayid: String?,
        @JsonName("package")
        val packageStr: String?,
        val timestamp: Int?,
        val noncestr: String?,
        val sign: String?
)
