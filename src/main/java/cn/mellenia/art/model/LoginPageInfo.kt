/*
 * Describes login page settings with every field nullable; the agreement settings nest in
 * AgreeInfo, which holds a list of LinkInfo text and URL pairs.
 */
package cn.mellenia.art.model

data class LoginPageInfo(
    val waitCount: Int?,

    val tAccounts: ArrayList<String>?,

    /** 允许跳过登录 */
    val canSkipLogin: Boolean?,

    val showAgreement: Boolean?,

    val agreeInfo: AgreeInfo?
) {
    data class AgreeInfo(
        val content: String?,
        val links: ArrayList<LinkInfo>?,
        val showCheckBox: Boolean?,
        val shouldChecked: Boolean?,
        val notCheckNotice: String?,
        val notCheckNoticeMsg: String?,
        val notCheckNoticeCancelable: Boolean?,
        /** 版本 */
        val version: Int?,
    )

    /**
     * Pairs a link's display text with its url; either may be null.
     */
    data class LinkInfo(
        val text: String?,
        val url: String?,
    )
}
