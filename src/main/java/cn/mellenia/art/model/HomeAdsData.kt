/*
 * Holds an optional list of notices, and each notice's title, image, page and string-map fields
 * may be null.
 */
package cn.mellenia.art.model

data class HomeAdsData(
    val ads: ArrayList<HomeNotice>?
) {
    data class HomeNotice(
        val title: String?,
        val imgUrl: String?,
        val androidPage: String?,
        val androidDataset: MutableMap<String, String>?
    )
}
