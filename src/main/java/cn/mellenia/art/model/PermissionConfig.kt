package cn.mellenia.art.model

/**
 * 权限配置
 */
data class PermissionConfig(
    val checkPermission: Boolean?,
    val permissionType: Int?,
    val showRequestAlert: Boolean?,
    val requestTitle: String?,
    val requestMsg: String?,
    val posBtn: String?,
    val negBtn: String?,
    val cancelable: Boolean?,
    val failAlert: Boolean?,
    val failTitle: String?,
    val failMsg: String?,
    val failPosBtn: String?,
    val failSetBtn: String? = null,
    val failAndroidAction: String? = null,
    val failAndroidDataset: Map<String, String>? = null
)
