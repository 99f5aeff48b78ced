/*
 * Groups banners, navigation entries, a titled grid and one activity entry; any part may be null.
 */
package cn.mellenia.art.model

class HomeData(
        var banners: ArrayList<Banner2>?,
        var navigates: ArrayList<Navigate>?,
        val appointGridsTitle: String?,
        val appointGrids: ArrayList<AppointGridItem>?,
        val actInfo: ActInfo?
) {
    /**
     * Banner2, Navigate and ActInfo each pair a title with an androidPage string and an optional
     * string map, androidDataset.
     */
    class Banner2(
            val title: String?,
            val imgUrl: String?,
            val androidPage: String?,
            val androidDataset: Map<String, String>?
    )

    class Navigate(
            val title: String?,
            val icon: String?,
            val androidPage: String?,
            val androidDataset: Map<String, String>?
    )

    /**
     * Being a data class, unlike Banner2, equality compares key, position and img.
     */
    data class AppointGridItem(
            val key: String?,
            val position: String?,
            val img: String?
    )

    data class ActInfo(
            val title: String?,
            val imgUrl: String?,
            val androidPage: String?,
            val androidDataset: Map<String, String>?
    )
}
