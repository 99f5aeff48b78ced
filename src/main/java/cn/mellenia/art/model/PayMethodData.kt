/*
 * Holds a non-null list of payment methods, and every field of each method, including the integer
 * isRecommend, is nullable.
 */
package cn.mellenia.art.model

data class PayMethodData(
    val methods: ArrayList<PayMethod>
) {
    data class PayMethod(
        val id: String?,
        val icon: String?,
        val name: String?,
        val slogan: String?,
        val isRecommend: Int?,
        val recStr: String?
    )
}
