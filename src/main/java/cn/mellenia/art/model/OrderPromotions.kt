/*
 * Holds the two optional discounts an order may offer, each a titled list of options plus the
 * chosen one; either stays null when absent.
 */
package cn.mellenia.art.model

data class OrderPromotions(
    val aidMoney: AidMoneyPromotion? = null, // 助学金
    val coupon: CouponPromotion? = null // 优惠券
) {
    data class AidMoneyPromotion(val title: String?, val options: ArrayList<AidMoneyOpt>?, val selected: AidMoneyOpt?) {
        data class AidMoneyOpt(val title: String?, val amountStr: String?, val amount: Int?)
    }

    /**
     * Unlike aid money, the option list here is non-null.
     */
    data class CouponPromotion(val title: String?, val options: ArrayList<CouponOpt>, val selected: CouponOpt?) {
        data class CouponOpt(val title: String?, val amountStr: String?, val amount: Int?, val coupon_id: Int?)
    }
}
