/*
 * Holds an optional list of dialog descriptions; the wrapper carries no behaviour beyond
 * data-class equality and copying.
 */
package cn.mellenia.art.model

import java.util.ArrayList

data class PageDialogData(
    val dialogs: ArrayList<PageDialog>?
) {
    /**
     * Each button has an action string plus a string-to-string map for it; every field may be
     * null.
     */
    data class PageDialog(
        val title: String?,
        val message: String?,
        val imgUrl: String?,
        val type: String?,
        val canCancel: Boolean?,
        val cancelStr: String?,
        val confirmStr: String?,
        val cancelAndroidAction: String?,
        val cancelAndroidDataset: Map<String, String>?,
        val confirmAndroidAction: String?,
        val confirmAndroidDataset: Map<String, String>?
    )
}
