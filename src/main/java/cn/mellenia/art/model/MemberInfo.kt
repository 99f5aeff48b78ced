/*
 * Wraps one member record whose fields are all nullable.
 */
package cn.mellenia.art.model

data class MemberInfo(
    val member: Member
) {
    data class Member(
        val id: Int?,
        val kid: String?,
        val name: String?,
        val gender: Int?,
        val thumb: String?
    )
}
