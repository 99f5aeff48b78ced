/*
 * Holds a list of orders, and each order holds its own list of items. Every property is nullable,
 * so any value that is absent comes through as null. Each JVM getter is renamed with @JvmName, so
 * Java callers use names like getOrderList or getIdAlias.
 */
package cn.mellenia.art.model

 /**
  * A null orders list is not the same as an empty one, so callers should handle both before
  * iterating.
  */
 data class OrderData(
    @get:JvmName("getOrderList")
    val orders: ArrayList<OrderInfo>?
) {
     /**
      * Prices appear twice, as display strings and as Int fields. These are separate stored
      * properties, and nothing here keeps them consistent.
      */
     data class OrderInfo(
        @get:JvmName("getIdAlias")
        val id: Int?,
        @get:JvmName("getOrderNoAlias")
        val order_no: String?,
        @get:JvmName("getSellerAlias")
        val seller: String?,
        @get:JvmName("getStatusStrAlias")
        val statusStr: String?,
        @get:JvmName("getOrderItemsAlias")
        val orderItems: ArrayList<OrderItem>?,
        @get:JvmName("getTitleAlias")
        val title: String?,
        @get:JvmName("getDescAlias")
        val desc: String?,
        @get:JvmName("getMainImgAlias")
        val mainImg: String?,
        @get:JvmName("getPriceTotalStrAlias")
        val priceTotalStr: String?,
        @get:JvmName("getPriceRealStrAlias")
        val priceRealStr: String?,
        @get:JvmName("getRealPriceFenAlias")
        val realPriceFen: Int?,
        @get:JvmName("getTotalPriceFenAlias")
        val totalPriceFen: Int?,
        @get:JvmName("getAidMoneyFenAlias")
        val aidMoneyFen: Int?,
        @get:JvmName("getCouponMoneyFenAlias")
        val couponMoneyFen: Int?,
        @get:JvmName("getOrderStatusAlias")
        val orderStatus: Int?,
        @get:JvmName("getOrderStatusKeyAlias")
        val orderStatusKey: String?,
        @get:JvmName("getCreateTimeAlias")
        val createTime: String?
    )
    /**
     * One line of an order; quantity may be null, so any total computed from it has to handle
     * that.
     */
    data class OrderItem(
        @get:JvmName("getIdAlias")
        val id: Int?,
        @get:JvmName("getTitleAlias")
        val title: String?,
        @get:JvmName("getDescAlias")
        val desc: String?,
        @get:JvmName("getMainImageAlias")
        val main_image: String?,
        @get:JvmName("getGoodsIdAlias")
        val goods_id: Int?,
        @get:JvmName("getQuantityAlias")
        val quantity: Int?
    )
}
