package cn.mellenia.art.model

import cn.mellenia.art.c7.c

class AuthSession (
    val salt: String?,
    val session: String?,
    val token: String?,
    @field:c("token_expire_in")
    val token_expire_in: Int?,
    val uid: Int?,
)
