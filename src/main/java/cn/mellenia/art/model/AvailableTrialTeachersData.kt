/*
 * Carries a nullable list of teachers with nullable id, name, about_cover and about_video fields.
 */
package cn.mellenia.art.model

data class AvailableTrialTeachersData(
    val teachers: ArrayList<Teacher>?
) {
    data class Teacher(
        val id: Int?,
        val name: String?,
        val about_cover: String?,
        val about_video: String?
    )
}
