/*
 * Nests a timetable of dates, each holding time slots that list teacher identifiers as integers.
 */
package cn.mellenia.art.model

data class TrialAvailableTeachersResp(
    val timetable: ArrayList<DateItem>
) {
    data class DateItem(
        val date: String?,
        val date_week: String?,
        val times: ArrayList<TimeItem>
    )

    data class TimeItem(
        val time: String?,
        val teachers: ArrayList<Int>
    )
}
