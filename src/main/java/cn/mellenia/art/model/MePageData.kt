/*
 * Holds optional page settings: a nested version-info block and a debug flag, all nullable.
 */
package cn.mellenia.art.model

data class MePageData(
    val versionInfo: VersionInfo?,
    val showDebug: Boolean?
) {
    data class VersionInfo(
        val showVersion: Boolean?,
        val companyName: String?,
        val copyRight: String?,
        val updateBtn: String?,
        val versionDesc: String?
    )
}
