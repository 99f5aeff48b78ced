/*
 * Holds a nullable list of Scourse records, each nesting a list of Subject id-name pairs.
 */
package cn.mellenia.art.model

data class ScourseData(
    val scourses: ArrayList<Scourse>?
) {
    /**
     * Only subjects is non-null; every other field, counts included, may be null.
     */
    data class Scourse(
        val id: Int?,
        val courseName: String?,
        val courseID: Int?,
        val subjects: ArrayList<Subject>,
        val total: Int?,
        val realTotal: Int?,
        val rest: Int?,
        val countSelected: Int?,
        val countConsumed: Int?,
        val countUnConsumed: Int?,
        val countContinue: Int?,
        val countShort: Int?,
        val duration: Int?,
        val deadline: String?,
        val cardNotice: String?,
        val infos: ArrayList<String>?,
        val auth_online: Int?,
        val auth_offline: Int?
    )

    /**
     * Both id and name may be null.
     */
    data class Subject(
        val id: Int?,
        val name: String?
    )
}
