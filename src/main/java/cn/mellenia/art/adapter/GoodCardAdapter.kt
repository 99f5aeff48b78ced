/*
 * Shows goods as cards and routes a tap on a card by the good's product_category.
 * onCreateViewHolder inflates home_course_card. onBindViewHolder takes the good at the position,
 * passes its title, main image, description and two prices to FlowerViewHolder.bind, then sets a
 * new CourseClickListener on the row. The adapter keeps the caller's list, not a copy, so after
 * changing that list the caller must notify the adapter, or getItemCount and the shown rows will
 * disagree.
 */
package cn.mellenia.art.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import cn.mellenia.art.R
import cn.mellenia.art.model.GoodsData
import cn.mellenia.art.navigation.ActivityNavigator
import com.bumptech.glide.Glide
import cn.mellenia.art.ui.activity.CourseDetailActivity
import cn.mellenia.art.ui.activity.TrialCourseDetailActivity
import cn.mellenia.art.util.PriceFormatter

class GoodCardAdapter(flowerList: ArrayList<GoodsData.Good>) :
    RecyclerView.Adapter<GoodCardAdapter.FlowerViewHolder>() {

    /**
     * This is the same list object passed to the constructor, and both getItemCount and
     * onBindViewHolder read it directly.
     */
    private val flowers: ArrayList<GoodsData.Good> = flowerList

    /**
     * The destination is picked by exact string match. "trial_course" opens the trial detail
     * screen with no extras. "course" passes course_id (from product_id) and goods_id (from id).
     * Any other category only shows a short toast.
     */
    class CourseClickListener(val good: GoodsData.Good, val context: Context) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (good.product_category) {
                "trial_course" -> {
                    ActivityNavigator.start(
                        context,
                        TrialCourseDetailActivity()
                    )
                    return
                }

                "course" -> {
                    // The Intent only carries the two extras; intent.extras gives the bundle they
                    // build for ActivityNavigator.
                    val intent: Intent = Intent()
                    intent.putExtra("course_id", good.product_id)
                    intent.putExtra("goods_id", good.id)
                    ActivityNavigator.start(
                        context,
                        CourseDetailActivity(),
                        intent.extras
                    )
                    return
                }

                else -> {
                    val s = "产品类型未知原因"
                    Toast.makeText(context, s, Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    class FlowerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.titleTv)
        private val imageView: ImageView = itemView.findViewById(R.id.imageView)
        private val descView = itemView.findViewById<TextView>(R.id.descTV)
        private val priceView = itemView.findViewById<TextView>(R.id.priceTV)
        private val priceMarkView = itemView.findViewById<TextView>(R.id.priceMarkTV)
        /**
         * Every view is written on every call, so a recycled holder never shows the previous
         * good's values. Prices arrive in fen, go to PriceFormatter.formatMoney, and get a ¥
         * prefix.
         */
        fun bind(name: String?, thumb_img: String?, desc: String?, priceFen: Int?, priceMarkFen: Int?) {
            titleView.text = name
            Glide.with(itemView.context)
                .load(thumb_img)
                .into(imageView)
            descView.text = desc
            // A null price clears the text the view already holds.
            if (priceFen != null) {
                priceView.text = "¥" + PriceFormatter.formatMoney(priceFen)
            } else {
                priceView.text = ""
            }
            if (priceMarkFen != null) {
                priceMarkView.text = "¥" + PriceFormatter.formatMoney(priceMarkFen)
            } else {
                priceMarkView.text = ""
            }
            // The strike-through bit is ORed into the existing flags, so the marked price always
            // shows crossed out, and setting it again on a rebind changes nothing.
            priceMarkView.paintFlags =
                priceMarkView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowerViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.home_course_card, parent, false)
        return FlowerViewHolder(view)
    }

    override fun onBindViewHolder(holder: FlowerViewHolder, position: Int) {
        val good: GoodsData.Good = flowers[position]
        holder.bind(
            good.title,
            good.main_image,
            good.desc,
            good.price_fen,
            good.price_mark_fen
        )
        // A new listener replaces the one left from the holder's last position, so a tap always
        // routes to the good now shown in that row.
        holder.itemView.setOnClickListener(
            CourseClickListener(
                good,
                holder.itemView.context
            )
        )
    }

    override fun getItemCount(): Int {
        return flowers.size
    }
}
