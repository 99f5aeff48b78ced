/*
 * Data record for one settings row; isFirst and isLast have no defaults and must be passed, while
 * align defaults to "left", arrow to false and the rest to null.
 */
package cn.mellenia.art.action

data class SettingSessionItem(
        val key: String? = null,
        val title: String? = null,
        val subtitle: String? = null,
        val icon: String? = null,
        val isFirst: Boolean?,
        val isLast: Boolean?,
        /* this defaults to left  */
        val align: String? = "left",
        val arrow: Boolean? = false,
        val destination: String? = null,
        val androidAction: String? = null,
        val androidDataset: Map<String, String>? = null,
)
