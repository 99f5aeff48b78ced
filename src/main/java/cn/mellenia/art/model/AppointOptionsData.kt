/*
 * Holds an optional list of keyed options, each with able and disable strings.
 */
package cn.mellenia.art.model

data class AppointOptionsData(
    val options: ArrayList<AppointOption>?
) {
    data class AppointOption(
        val key: String?,
        val able: String?,
        val disable: String?
    )
}
