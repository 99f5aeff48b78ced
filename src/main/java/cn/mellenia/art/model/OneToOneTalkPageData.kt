/*
 * Carries a nullable list of tool items, each with a nullable show flag.
 */
package cn.mellenia.art.model

data class OneToOneTalkPageData(
    val tools: ArrayList<ToolItem>?
) {
    data class ToolItem(
        val key: String?,
        val label: String?,
        val icon: String?,
        val show: Boolean?
    )
}
