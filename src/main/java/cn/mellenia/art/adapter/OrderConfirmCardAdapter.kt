/*
 * Shows the order items on a confirm screen as read-only cards, with no click handling. Each
 * holder looks up its five views once. onBindViewHolder passes five fields of the OrderItem to
 * bind, which writes them into those views.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import com.bumptech.glide.Glide
import cn.mellenia.art.model.OrderItem
import cn.mellenia.art.util.PriceFormatter

class OrderConfirmCardAdapter(
    private val dataList: ArrayList<OrderItem>
) : RecyclerView.Adapter<OrderConfirmCardAdapter.CardViewHolder>() {

    class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * findViewById runs once per holder, and the views are reused on every later bind.
         */
        private val titleView: TextView = itemView.findViewById(R.id.titleTv)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val descView: TextView = itemView.findViewById(R.id.descTV)
        private val priceView: TextView = itemView.findViewById(R.id.priceTV)
        private val typeView: TextView = itemView.findViewById(R.id.typeTV)

        /**
         * The parameters are all nullable. A null name, desc or goodsType clears that view's text.
         */
        fun bind(
            name: String?,
            thumb_img: String?,
            desc: String?,
            priceFen: Int?,
            goodsType: String?
        ) {
            titleView.text = name
            Glide.with(itemView.context).load(thumb_img).into(imageView)
            descView.text = desc
            typeView.text = goodsType
            // A null priceFen clears the price. The "¥" sign is added here, not by the formatter
            // call.
            priceView.text = priceFen?.let { "¥" + PriceFormatter.formatMoney(it) }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.order_confirm_card, parent, false)
        return CardViewHolder(v)
    }


    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val i = dataList[position]
        // The argument order must match bind's parameters: main_image goes to thumb_img, and
        // price_fen goes to priceFen, an amount in fen.
        holder.bind(i.title, i.main_image, i.goodsDesc, i.price_fen, i.goodsType)
    }

    override fun getItemCount() = dataList.size
}
