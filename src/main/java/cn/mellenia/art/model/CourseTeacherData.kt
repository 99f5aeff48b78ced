/*
 * Wraps a non-null list of teachers, each with nullable id, name, avatar and subjects text.
 */
package cn.mellenia.art.model

/**
 * @Description :课程教师
 */
data class CourseTeacherData(
    val teachers: ArrayList<Teacher>
) {
    data class Teacher(
        val id: Int?,
        val name: String?,
        val avatar: String?,
        val subjectsStr: String?
    )
}
