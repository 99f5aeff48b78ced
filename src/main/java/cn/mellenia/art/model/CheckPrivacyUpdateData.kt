/*
 * Plain data holder for an update prompt's texts, links, button labels, version number and flags.
 */
package cn.mellenia.art.model

/**
 * Every property is nullable, so each reader must handle a missing value.
 */
data class CheckPrivacyUpdateData(
    val title: String?,
    val subtitle: String?,
    val mustAgree: Boolean?,
    val showNotAgreeDialog: Boolean?,
    val notAgreeNotice: String?,
    val content: String?,
    val links: ArrayList<ClickableLinkInfo>?,
    val version: Int?,
    val needUpdate: Boolean?,
    val posBtn: String?,
    val negBtn: String?,
)
