package cn.mellenia.art.request

import cn.mellenia.art.model.OrderItem
import cn.mellenia.art.model.OrderPromotions

/**
 * 订单请求体
 */
class OrderSubmitReq(val items: ArrayList<OrderItem>, val promotions: OrderPromotions? = null,
                     val realPriceFen: Int? = null, val totalPriceFen: Int? = null,
                     val addressID: Int? = null, val postage: Int? = null, val payMethod: String)
