/*
 * Immutable model wrapping a nullable snackbar description, with equality and copying generated
 * from its properties.
 */
package cn.mellenia.art.model

data class SnackBarData(
    val snackbar: SnackBarItem?
) {
    /**
     * Each button pairs a label, an action and a string map, all nullable.
     */
    data class SnackBarItem(
        val type: String?,
        val institution: String?,
        val title: String?,
        val content: String?,
        val icon: String?,
        val posBtn: String?,
        val posAndroidAction: String?,
        val posAndroidDataset: Map<String, String>?,
        val negBtn: String?,
        val negAndroidAction: String?,
        val negAndroidDataset: Map<String, String>?
    )
}
