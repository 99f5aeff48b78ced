/*
 * Holds one page of the user's lessons in nullable fields; every LessonItem field can be null too,
 * so readers check each one.
 */
package cn.mellenia.art.model

/** One page of my lessons (selected, finished or cancelled). */
data class MyLessonData(val lessons: ArrayList<LessonItem>?) {
    data class LessonItem(
        val id: String?,
        val subjectName: String?,
        val date: String?,
        val time: String?,
        val teacherName: String?,
        val classroom: String?,
        val studentName: String?,
        val scourseName: String?,
        val scourseID: Int?,
        val statusStr: String?,
        val infos: ArrayList<String>?,
        val hasRecord: Boolean?,
    )
}
