/*
 * Pairs a three-level string-keyed timetable of untyped values with date entries keyed by string.
 */
package cn.mellenia.art.model

data class TeacherTimeTableFifteenData(
    val timetable: Map<String, Map<String, Map<String, Any>>>,
    val dates: Map<String, DateItem>
) {
    data class DateItem(
        val short_week_str: String,
        val date_str: String
    )
}
