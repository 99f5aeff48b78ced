/*
 * Holds one order's detail as a wrapper around a single info object, which carries its line items
 * as a nested list of item records, all as data classes with nullable fields.
 */
package cn.mellenia.art.model

/**
 * 订单详情展示Model类
 */

data class OrderDetailData(val order : OrderDetailInfo){
    /**
     * Every field is nullable, so any value may be absent; amounts appear both as Int fields
     * ending in Fen and as preformatted strings such as priceRealStr.
     */
    data class OrderDetailInfo (
        val id : Int?,
        val orderNo : String?,
        val seller : String?,
        val statusStr : String?,
        val orderItems : ArrayList<OrderItem>?,
        val title : String?,
        val desc : String?,
        val mainImg : String?,
        val priceTotalStr : String?,
        val priceRealStr : String?,
        val realPriceFen : Int?,
        val totalPriceFen : Int?,
        val aidMoneyFen : Int?,
        val couponMoneyFen : Int?,
        val orderStatus : Int?,
        val orderStatusKey : String?,
        val needPay : Boolean?,
        val createTime : String?,
        val address_id : Int?,
        val receiverName : String?,
        val receiverMobile : String?,
        val receiverAddress : String?
    )

    /**
     * Each item keeps its own quantity and price_real_fen, and nothing here derives a line or
     * order total from them.
     */
    data class OrderItem (
        val id : Int?,
        val title : String?,
        val desc : String?,
        val main_image : String?,
        val goods_id : Int?,
        val quantity : Int?,
        val price_real_fen : Int?,
        val product_category : String?,
        val goodsType : String?     //商品类型
    )
}
