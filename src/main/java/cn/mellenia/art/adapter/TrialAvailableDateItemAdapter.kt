/*
 * Lists the trial dates as rows and shares the selected day with TrialAvailableTimeActivity
 * through its viewModel.selectedDay. A bind colours a row red_4 if its position matches
 * selectedDay, and btn_yellow2 otherwise. A tap colours the row red_4 and stores the new day with
 * selectDay. It then hides numLayout, gives the activity's times list a new adapter with that
 * date's times, and turns the previous row back to yellow.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.databinding.TrialAvailableDateItemBinding
import cn.mellenia.art.model.TrialAvailableTeachersResp
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity

/**
 * 体验数据日期Adapter
 */
class TrialAvailableDateItemAdapter constructor(
    val dataList: ArrayList<TrialAvailableTeachersResp.DateItem>,
    val mActivity: TrialAvailableTimeActivity
) : RecyclerView.Adapter<TrialAvailableDateItemAdapter.MyCustomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        return MyCustomViewHolder(
            TrialAvailableDateItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)

        // The colour is worked out again from the stored index on every bind, so a recycled row
        // never keeps an earlier row's colour.
        if (position == mActivity.viewModel.selectedDay) {
            holder.binding.dateTV.setBackgroundResource(R.color.red_4)
        } else {
            holder.binding.dateTV.setBackgroundResource(R.color.btn_yellow2)
        }

        holder.binding.root.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                holder.binding.dateTV.setBackgroundResource(R.color.red_4)
                // The old index is read before selectDay replaces it, because it is needed to
                // clear the previous highlight.
                val lastPosition = mActivity.viewModel.selectedDay
                mActivity.viewModel.selectDay(position)

                mActivity.binding.numLayout.visibility = View.INVISIBLE
                mActivity.binding.timesList.adapter = TrialAvailableTimeItemAdapter(
                    data.times,
                    mActivity
                )

                // For example, with day 2 selected, tapping row 5 colours it red and stores 5. Row
                // 2 is then looked up and set yellow. If row 2 is off screen, the lookup gives
                // null and nothing happens, and the check at bind time colours it later. Tapping
                // the row that is already selected skips this step.
                if (lastPosition != position) {
                    val viewHolder = mActivity.binding.datesList.findViewHolderForLayoutPosition(lastPosition) as MyCustomViewHolder?
                    viewHolder?.binding?.dateTV?.setBackgroundResource(R.color.btn_yellow2)
                }
            }
        })
    }

    class MyCustomViewHolder(val binding: TrialAvailableDateItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(data: TrialAvailableTeachersResp.DateItem) {
            binding.dateTV.text = data.date_week
        }
    }
}
