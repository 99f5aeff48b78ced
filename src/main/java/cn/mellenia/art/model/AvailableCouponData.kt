/*
 * Holds a non-null list of coupons; every coupon field may be null, and most are plain strings.
 */
package cn.mellenia.art.model

import java.util.ArrayList

data class AvailableCouponData(
    val coupons: ArrayList<CouponItem>
) {
    data class CouponItem(
        val id: Int?,
        val member_id: Int?,
        val title: String?,
        val useFor: String?,
        val productCat: String?,
        val faceValueStr: String?,
        val minPriceStr: String?,
        val validTimeStr: String?,
        val androidAction: String?,
        val androidDataset: Map<String, String>?
    )
}
