/*
 * Nullable session credential fields; Gson reads token_expire_in through an explicit JSON key.
 */
package cn.mellenia.art.model

import com.google.gson.annotations.SerializedName

class AuthSession (
    val salt: String?,
    val session: String?,
    val token: String?,
    @field:SerializedName("token_expire_in")
    val token_expire_in: Int?,
    val uid: Int?,
)
