/*
 * Shows payment methods as RecyclerView rows, one of which is marked selected, with its index kept
 * in selectedPosition. The constructor picks the starting row once, from defaultMethod or else
 * from the first recommended entry. Each bind marks a row checked when its position equals
 * selectedPosition. A row click stores the new position and passes the old and new positions to
 * checkedListener, and the adapter sends no change notification of its own.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import com.bumptech.glide.Glide
import cn.mellenia.art.model.PayMethodData
import cn.mellenia.art.util.Logger

class OrderConfirmPayMethodAdapter(
    private val dataList: ArrayList<PayMethodData.PayMethod>,
    val defaultMethod: String? = null,
    private val checkedListener: ((it: Int, pos: Int) -> Unit)? = null) :
    RecyclerView.Adapter<OrderConfirmPayMethodAdapter.CustomViewHolder>() {

    /**
     * Index into dataList of the checked row. It stays RecyclerView.NO_POSITION when no entry
     * matches, and then bind checks no row.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    init {
        findDefaultPosition()
    }

    /**
     * Scans dataList in order, counting positions in mPosition, and stops at the first match. With
     * defaultMethod null, the match is the first entry whose isRecommend is above zero; otherwise
     * it is the first entry whose id equals defaultMethod.
     */
    private fun findDefaultPosition() {
        Logger.debug("getDefaultPosition: $defaultMethod")
        var mPosition = 0
        // Without a default method, the first recommended method is preselected
        when (defaultMethod) {
            null -> {
                for (rechargePriceBean in dataList) {
                    // Elvis binds tighter than >, so a null isRecommend counts as 0 and is
                    // skipped. With isRecommend values [null, 0, 2], the loop selects position 2.
                    if (rechargePriceBean.isRecommend ?: 0 > 0) {
                        selectedPosition = mPosition
                        break
                    }
                    mPosition++
                }
            }
            else -> {
                for (rechargePriceBean in dataList) {
                    if (rechargePriceBean.id == defaultMethod) {
                        selectedPosition = mPosition
                        break
                    }
                    mPosition++
                }
            }
        }
        Logger.debug("mPosition is $selectedPosition")
    }

    override fun getItemCount(): Int = dataList.size

    override fun onBindViewHolder(holder: CustomViewHolder, position: Int) {
        val i = dataList[position]
        holder.bind(i.name, i.icon, i.slogan, i.isRecommend, position)
        // The lambda captures the position passed to this bind. The adapter redraws nothing here,
        // so the old and new rows change their check mark only if the listener or other code
        // triggers a rebind.
        holder.itemView.setOnClickListener {
            val old = selectedPosition
            selectedPosition = position
            checkedListener?.invoke(old, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.order_confirm_pay_method, parent, false)
        return CustomViewHolder(inflate)
    }

    inner class CustomViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val nameView: TextView = itemView.findViewById(R.id.nameTV)
        private val iconView: ImageView = itemView.findViewById(R.id.iconIV)
        private val selectView: View = itemView.findViewById(R.id.selectIV)
        private val recommendView: TextView = itemView.findViewById(R.id.recommendTV)
        private val descView: TextView = itemView.findViewById(R.id.descTV)
        private val lineLayout: LinearLayout = itemView.findViewById(R.id.lineLL)

        fun bind(
            name: String?,
            thumb_img: String?,
            desc: String?,
            isRecommend: Int?,
            position: Int?
        ) {
            nameView.text = name
            Glide.with(itemView.context).load(thumb_img).into(iconView)
            descView.text = desc
            // A null or non-positive isRecommend hides the badge with INVISIBLE, so the badge
            // still takes its layout space.
            if (isRecommend != null && isRecommend > 0) {
                recommendView.visibility = View.VISIBLE
            } else {
                recommendView.visibility = View.INVISIBLE
            }
            setChecked(position != null && selectedPosition == position)
            // Hides the divider under the last row only; with three items, the row at position 2
            // gets no line.
            if (position != null && position == dataList.size - 1) {
                lineLayout.visibility = View.INVISIBLE
            } else {
                lineLayout.visibility = View.VISIBLE
            }
        }

        fun setChecked(checked: Boolean = false) {
            selectView.visibility = if (checked) View.VISIBLE else View.INVISIBLE
        }
    }
}
