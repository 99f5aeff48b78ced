/*
 * Holds the optional consult entry of a course detail page; every field is nullable.
 */
package cn.mellenia.art.model

data class CourseDetailPageData(
    val consult: Consult?
) {
    data class Consult(
        val show: Boolean?,
        val icon: String?,
        val androidAction: String?,
        val androidDataset: Map<String, String>?
    )
}
