/*
 * Wraps one nested Member record, whose five fields may each be null.
 */
package cn.mellenia.art.model

data class LoginData(val member: Member) {
    data class Member(
        val id: Int?,
        val kid: String?,
        val name: String?,
        val gender: Int?,
        val thumb: String?
    )
}
