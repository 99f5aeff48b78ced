/*
 * Renders order items as RecyclerView cards showing title, image, description, goods type and
 * price. Binding copies each OrderItem's fields from dataList into the card's views, and Glide
 * loads the image from main_image. The adapter keeps no state beyond the list and sets no click
 * handlers.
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
import cn.mellenia.art.model.OrderDetailData
import cn.mellenia.art.util.PriceFormatter

class OrderDetailCardAdapter(
    private val dataList: ArrayList<OrderDetailData.OrderItem>,
) :
    RecyclerView.Adapter<OrderDetailCardAdapter.CardViewHolder>() {

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val i = dataList[position]
        // The price passed on is price_real_fen, and its formatting into text is done in bind.
        holder.bind(i.title, i.main_image, i.desc, i.price_real_fen, i.goodsType)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val inflate = LayoutInflater.from(parent.context)
            .inflate(R.layout.order_confirm_card, parent, false)
        return CardViewHolder(inflate)
    }

    /**
     * Looks up the card's views once when the holder is created, so rebinding a recycled holder
     * only sets text and loads the image.
     */
    class CardViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val titleView: TextView = itemView.findViewById(R.id.titleTv)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val descView: TextView = itemView.findViewById(R.id.descTV)
        private val priceView: TextView = itemView.findViewById(R.id.priceTV)
        private val typeView: TextView = itemView.findViewById(R.id.typeTV)

        fun bind(
            name: String?,
            thumb_img: String?,
            desc: String?,
            priceFen: Int?,
            goodsType: String?
        ) {
            titleView.text = name
            // Glide ties this request to the item view's context and fills imageView when the load
            // completes.
            Glide.with(itemView.context).load(thumb_img).into(imageView)
            descView.text = desc
            // Goods type is shown as given, with no mapping to labels.
            typeView.text = goodsType
            // A null price clears priceView. Otherwise the text is "¥" followed by
            // PriceFormatter.formatMoney of the fen amount.
            if (priceFen != null) {
                priceView.text = "¥${PriceFormatter.formatMoney(priceFen)}"
            } else {
                priceView.text = ""
            }
        }
    }

    override fun getItemCount(): Int = dataList.size
}
