/*
 * Immutable holders for a list of matched teachers, each with nullable profile fields and a list
 * of subjects.
 */
package cn.mellenia.art.model

/**
 * 已匹配老师数据
 */
data class MatchedTeacherData(
    val teachers: ArrayList<Teacher>?
) {
    /**
     * Only subjects is non-nullable; every other field may be null.
     */
    data class Teacher(
        val teacher_id: Int?,
        val name: String?,
        val avatar: String?,
        val poster: String?,
        val subjectsStr: String?,
        val subjects: ArrayList<Subject>
    )

    data class Subject(
        val id: Int?,
        val name: String?
    )
}
