package cn.mellenia.art.model

/**
 * 带有效期的临时使用凭证
 */
class ExpiringToken(
    // 临时凭证
    val token: String?,
    // 过期多少后失效
    val expire_in: Int?
)
