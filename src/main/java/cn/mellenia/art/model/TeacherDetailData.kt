/*
 * Holds an optional teacher record along with the subjects linked to it.
 */
package cn.mellenia.art.model

data class TeacherDetailData(
    val teacher: TeacherDetail?
) {
    /**
     * Unlike the other fields, subjects is non-null, though each entry's id and name may be null.
     */
    data class TeacherDetail(
        val id: Int?,
        val name: String?,
        val avatar: String?,
        val poster: String?,
        val subjectsStr: String?,
        val subjects: ArrayList<Subject>,
    )

    data class Subject(
        val id: Int?,
        val name: String?,
    )
}
