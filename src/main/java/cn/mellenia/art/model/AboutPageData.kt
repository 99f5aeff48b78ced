package cn.mellenia.art.model

/** The about page: the version section's texts. */
data class AboutPageData(val versionInfo: VersionInfo?) {
    data class VersionInfo(val companyName: String?, val rightDesc: String?, val copyRight: String?, val updateBtn: String?)
}
