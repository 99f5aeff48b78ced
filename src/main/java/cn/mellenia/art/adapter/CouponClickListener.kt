/*
 * Runs the tapped coupon's androidAction with its androidDataset through handleAction, using the
 * clicked view's context.
 */
package cn.mellenia.art.adapter

import android.view.View
import cn.mellenia.art.action.handleAction
import cn.mellenia.art.model.AvailableCouponData

class CouponClickListener(val item: AvailableCouponData.CouponItem): View.OnClickListener {

    override fun onClick(v: View) {
        val context = v.context
        handleAction(context, this.item.androidAction, this.item.androidDataset)
    }
}
