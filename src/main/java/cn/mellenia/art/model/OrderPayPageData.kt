/*
 * Groups two optional blocks for the order pay page: a back notice and a countdown setting.
 */
package cn.mellenia.art.model

data class OrderPayPageData(
    val backNotice: BackNotice?,
    val countDown: CountDownInfo?
) {

    data class CountDownInfo(
        val show: Boolean?,
        val ms: Long?,
        val internalMS: Long?,
        val title: String?
    )

    /**
     * Every field is nullable, so callers must choose defaults when show or cancelable is missing.
     */
    data class BackNotice(
        val show: Boolean?,
        val title: String?,
        val msg: String?,
        val posBtn: String?,
        val negBtn: String?,
        val cancelable: Boolean?
    )
}
