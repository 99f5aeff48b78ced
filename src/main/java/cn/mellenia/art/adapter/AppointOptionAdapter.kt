/*
 * Shows appointment option cards in a RecyclerView and routes a tap on each card by its key.
 * onCreateViewHolder inflates each card and sets its size, margins and padding in rpx.
 * onBindViewHolder loads the option's icon and attaches a click listener that reads the key
 * captured at bind time. "online" and "offline" both open the matched teacher list and differ only
 * in the isOnline flag in the bundle, "trial" opens the trial time page, and any other key only
 * shows a toast.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.databinding.AppointOptionItemBinding
import cn.mellenia.art.model.AppointOptionsData
import cn.mellenia.art.ui.activity.MatchedTeacherListActivity
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity
import cn.mellenia.art.util.DisplayUtil.rpxToPxInt
import com.bumptech.glide.Glide

/**
 * 预约试课、线上授课、线下授课适配器
 */
class AppointOptionAdapter(val dataList: ArrayList<AppointOptionsData.AppointOption>) :
    RecyclerView.Adapter<AppointOptionAdapter.MyCustomViewHolder>() {

    /**
     * A fresh listener is set on every bind and replaces the one left by a recycled holder, so
     * each click acts on the item last bound to that view.
     */
    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val currentItem = dataList[position]
        holder.bind(currentItem)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val context = holder.itemView.context
                // Matching is on exact strings, so an empty or misspelled key falls to the else
                // branch.
                when (currentItem.key) {
                    "online" -> {
                        val bundle = Bundle()
                        bundle.putBoolean("isOnline", true)
                        ActivityNavigator.start(
                            context,
                            MatchedTeacherListActivity(),
                            bundle
                        )
                    }

                    "offline" -> {
                        val bundle = Bundle()
                        bundle.putBoolean("isOnline", false)
                        ActivityNavigator.start(
                            context,
                            MatchedTeacherListActivity(),
                            bundle
                        )
                    }

                    "trial" -> {
                        // No bundle is passed here, unlike the online and offline cases.
                        ActivityNavigator.start(context, TrialAvailableTimeActivity())
                    }

                    else -> {
                        Toast.makeText(context, "页面不存在", Toast.LENGTH_LONG).show()
                    }
                }
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = AppointOptionItemBinding.inflate(inflater, parent, false)
        val cardView = binding.card
        val layoutParams = cardView.layoutParams
        // The card gets a fixed 690 x 280 size in rpx units, so every option card is the same
        // size whatever its content.
        layoutParams.width = rpxToPxInt(690)
        layoutParams.height = rpxToPxInt(280)
        cardView.layoutParams = layoutParams
        val cardParams = cardView.layoutParams
        (cardParams as? ViewGroup.MarginLayoutParams
            ?: ViewGroup.MarginLayoutParams(cardParams))
            .setMargins(rpxToPxInt(30), rpxToPxInt(10), rpxToPxInt(10), rpxToPxInt(30))
        cardView.layoutParams = cardParams
        // Padding uses the same 30, 10, 10, 30 rpx values as the margins, in left, top, right,
        // bottom order.
        cardView.setContentPadding(
            rpxToPxInt(30), rpxToPxInt(10), rpxToPxInt(10), rpxToPxInt(30)
        )
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    class MyCustomViewHolder(val binding: AppointOptionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: AppointOptionsData.AppointOption) {
            // Only the icon is bound, loaded from the option's able value, so the card shows no
            // other field of the item.
            Glide.with(binding.optionIcon).load(data.able).into(binding.optionIcon)
        }
    }
}
