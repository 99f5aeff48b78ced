/*
 * Pairs a nullable trd string with a nullable expire_in count.
 */
package cn.mellenia.art.model

class TrdCredential(
    // 临时凭证
    val trd: String?,
    // 过期多少后失效
    val expire_in: Int?
)
