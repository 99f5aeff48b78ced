/*
 * Data record for one entry; all fields are nullable and default to null, except type, a mutable
 * string defaulting to "item".
 */
package cn.mellenia.art.action

data class MineSessionItem(
        val key: String? = null,
        val title: String? = null,
        val icon: String? = null,
        var type: String = "item",
        val subtitle: String? = null,
        val dataset: Map<String, String>? = null,
        val androidAction: String? = null,
        val androidDataset: Map<String, String>? = null,
)
