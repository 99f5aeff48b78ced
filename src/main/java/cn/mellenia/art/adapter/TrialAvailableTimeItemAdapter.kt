/*
 * Shows the available trial time slots and paints the selected one red_4 and all others
 * btn_yellow2. The adapter works directly on the activity that owns it. It reads and writes the
 * selection index in mActivity.viewModel.selectedSlot, finds the previous holder through
 * mActivity.binding.timesList, and shows the number of teachers for the tapped slot in numLayout
 * and numText. Each TimeItem's teachers list decides that count.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.databinding.TrialAvailableTimeItemBinding
import cn.mellenia.art.model.TrialAvailableTeachersResp.TimeItem
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity

/**
 * Time slots allow a single selection. The selection is stored in viewModel.selectedSlot, not
 * in the holders, so rebinding can restore it.
 */
class TrialAvailableTimeItemAdapter(
    val dataList: ArrayList<TimeItem>,
    val mActivity: TrialAvailableTimeActivity,
) : RecyclerView.Adapter<TrialAvailableTimeItemAdapter.MyCustomViewHolder>() {

    /**
     * Both colours are set on every bind, because a recycled holder may still carry the colour of
     * whatever row it showed before.
     */
    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {
        val data = dataList[position]
        holder.bind(data)

        // 恢复点击效果
        if (position == mActivity.viewModel.selectedSlot) {
            holder.binding.timeTV.setBackgroundResource(R.color.red_4)
        } else {
            holder.binding.timeTV.setBackgroundResource(R.color.btn_yellow2)
        }
        holder.binding.itemLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // 设置点击效果
                holder.binding.timeTV.setBackgroundResource(R.color.red_4)

                // The old index is read before it is overwritten so that its row can be repainted.
                // For example, with slot 2 selected, tapping 5 turns row 2 yellow and row 5 red
                // and stores 5. Tapping 5 again skips the repaint and leaves it red.
                val selectedPosition = mActivity.viewModel.selectedSlot

                // 清除之前点击效果
                if (selectedPosition != RecyclerView.NO_POSITION && selectedPosition != position) {
                    // Only a holder still laid out can be repainted. One that is off screen picks
                    // up the right colour from selectedSlot when it is next bound.
                    val previousViewHolder =
                        mActivity.binding.timesList
                            .findViewHolderForLayoutPosition(selectedPosition) as MyCustomViewHolder?
                    previousViewHolder?.binding?.timeTV?.setBackgroundResource(R.color.btn_yellow2)
                }

                mActivity.viewModel.selectedSlot = position
                mActivity.binding.numLayout.visibility = View.VISIBLE
                // For a slot with three teachers, this shows "3位".
                mActivity.binding.numText.text = "${data.teachers.size}位"
            }
        })
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding =
            TrialAvailableTimeItemBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )

        return MyCustomViewHolder(binding)

    }

    class MyCustomViewHolder(val binding: TrialAvailableTimeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(data: TimeItem) {
            binding.timeTV.text = data.time
        }
    }
}
