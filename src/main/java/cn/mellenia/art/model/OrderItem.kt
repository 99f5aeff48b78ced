/*
 * Describes one line of an order: the goods identifier and quantity must always be passed, while
 * every other field defaults to null.
 */
package cn.mellenia.art.model

data class OrderItem(
    val goods_id: Int?,
    val quantity: Int?,
    val price_fen: Int? = null,
    val price_mark_fen: Int? = null,
    val title: String? = null,
    val main_image: String? = null,
    val product_category: String? = null,
    val product_id: Int? = null,
    val goodsDesc: String? = null,
    val goodsType: String? = null,
    val goodsNote: String? = null
)
