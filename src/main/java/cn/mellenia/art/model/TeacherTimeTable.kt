/*
 * Holds a teacher's schedule as a list of dates, each carrying its weekday label and time slots
 * flagged free or not; the overridden toString methods render these nested lists as text.
 */
package cn.mellenia.art.model

import java.util.ArrayList

/**
 * 教师时间安排
 */

data class TeacherTimeTable(
    val timetable: ArrayList<DateItem>
){
    override fun toString(): String {
        return "TeacherTimeTableFifteenData2(timetable=$timetable)"
    }

    data class DateItem(
        val date: String,
        val date_week: String,
        val times: ArrayList<TimeItem>
    ){
        override fun toString(): String {
            return "DateItem(date=$date, date_week=$date_week, times=$times)"
        }
    }

    /**
     * Each slot pairs a time string with its free flag.
     */
    data class TimeItem(
        val time: String,
        val free: Boolean
    ){
        override fun toString(): String {
            return "TimeItem(time=$time, free=$free)"
        }
    }
}
