/*
 * Carries payment order parameters; need_pay defaults to true when omitted.
 */
package cn.mellenia.art.model

data class PayParamsData(
    val need_pay: Boolean = true, val payMethod: String?, val orderNo: String?, val body: String?, val payParams: WxPayParam?
)
