/*
 * Wraps a non-null backNotice whose fields, including the show and cancelable flags, may each be
 * null.
 */
package cn.mellenia.art.model

data class OrderConfirmPageData(
    val backNotice: BackNotice
) {
    data class BackNotice(
        val show: Boolean?,
        val title: String?,
        val msg: String?,
        val posBtn: String?,
        val negBtn: String?,
        val cancelable: Boolean?
    )
}
