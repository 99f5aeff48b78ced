/*
 * Holds a pre-order summary: items and promotions default to empty instances, while the fen prices
 * and address fields default to null.
 */
package cn.mellenia.art.model

data class PreOrderInfoData(
    val items: ArrayList<OrderItem> = arrayListOf(),
    val promotions: OrderPromotions = OrderPromotions(),
    /** 实际支付金额（分） */
    val realPriceFen: Int? = null,
    /** 总金额（分） */
    val totalPriceFen: Int? = null,
    /** 是否需要地址信息 */
    val needAddress: Boolean? = null,
    /** 地址说明 */
    val addressNotice: String? = null,
)
