/*
 * Immutable holders for a list of service notices, each with display text, optional content rows
 * and Android page data.
 */
package cn.mellenia.art.model

/**
 * 服务通知数据
 */
data class ServiceNoticeData(
    val notices: ArrayList<Notice>?
) {
    /**
     * Every field is nullable, so readers must handle any of them being absent.
     */
    data class Notice(
        val category: String?,
        val categoryName: String?,
        val categoryIcon: String?,
        val timeStr: String?,
        val title: String?,
        val desc: String?,
        val contents: ArrayList<ContentItem>?,
        val imgUrl: String?,
        val btnText: String?,
        val bodyClickable: Boolean?,
        val androidPage: String?,
        val androidDataset: Map<String, String>?
    )

    /**
     * A label and text pair within a notice's contents.
     */
    data class ContentItem(
        val label: String?,
        val text: String?
    )
}
