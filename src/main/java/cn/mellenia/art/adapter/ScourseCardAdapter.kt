/*
 * Lists course cards in a RecyclerView. Each card shows its name, remaining lessons and a
 * two-column grid of details. Clicking a card lets the user pick online or in-store lessons before
 * the teacher list for that card opens. The click handler builds matching lists of option titles
 * and online flags from auth_online and auth_offline. It shows an alert when neither flag is 1,
 * and otherwise shows SingleChoiceDialogFragment through the given FragmentManager. Confirming the
 * choice passes isOnline and scourse_id to ScourseTeacherListActivity through ActivityNavigator.
 */
package cn.mellenia.art.adapter

import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.ScourseCardBinding
import cn.mellenia.art.model.ScourseData
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.ScourseTeacherListActivity
import cn.mellenia.art.ui.dialog.SingleChoiceDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class ScourseCardAdapter(
    private val dataList: ArrayList<ScourseData.Scourse>,
    private val supportFragmentManager: FragmentManager?,
) : RecyclerView.Adapter<ScourseCardAdapter.FlowerViewHolder>() {

    override fun onBindViewHolder(holder: FlowerViewHolder, position: Int) {
        val scourse = dataList[position]
        holder.bind(scourse)
        val context = holder.itemView.context

        holder.binding.root.setOnClickListener {
            val titles = ArrayList<CharSequence>()
            // Filled in step with titles, so a dialog index points to the same option in both
            // lists; 1 means online and 0 means in-store. With only auth_offline set, titles holds
            // the in-store label and isOnlines holds [0].
            val isOnlines = ArrayList<Int?>()
            if (scourse.auth_online == 1) {
                titles.add("网校上课")
                isOnlines.add(1)
            }
            if (scourse.auth_offline == 1) {
                titles.add("门店上课")
                isOnlines.add(0)
            }
            val array: Array<CharSequence> = titles.toTypedArray()
            if (array.isEmpty()) {
                MaterialAlertDialogBuilder(context)
                    .setTitle("没有权限")
                    .setMessage("没有线上/线下上课权限")
                    .setPositiveButton("确定") { _, _ -> }
                    .show()
                return@setOnClickListener
            }
            // Without a FragmentManager, the click ends with nothing shown once the permission
            // check has passed.
            val temp = supportFragmentManager ?: return@setOnClickListener
            SingleChoiceDialogFragment().apply {
                title = "请选择上课方式"
                items = array
                positiveText = "立即约课"
                negativeText = "取消"
                checkedIndex = 0
                // Starts at 0 to match checkedIndex = 0, so confirming without touching a row
                // uses the first option.
                var index = 0
                // which is the index of the tapped row in items, and posListener uses it to read
                // isOnlines.
                clickListener = DialogInterface.OnClickListener { _, which -> index = which }
                posListener = DialogInterface.OnClickListener { di: DialogInterface, _: Int ->
                    val intent = Intent()
                    // isOnline is true only for the online option. For example, with both
                    // permissions and the second row chosen, isOnlines[1] is 0, so isOnline is
                    // false.
                    intent.putExtra("isOnline", isOnlines[index] == 1)
                    intent.putExtra("scourse_id", scourse.id)
                    // Only the intent's extras Bundle is passed on, together with a newly built
                    // activity instance.
                    ActivityNavigator.start(context, ScourseTeacherListActivity(), intent.extras)
                    di.dismiss()
                }
                show(temp, "dialog")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlowerViewHolder {
        val binding = ScourseCardBinding.inflate(LayoutInflater
            .from(parent.context), parent, false)
        return FlowerViewHolder(binding)
    }

    override fun getItemCount(): Int = dataList.size

    class FlowerViewHolder(val binding: ScourseCardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ScourseData.Scourse) {
            binding.cardNameTV.text = item.courseName
            binding.realRestTV.text = "剩余节数:${item.countUnConsumed}"
            // Uses infos from the data when present. Otherwise it builds the list from the card's
            // counters, leaving out the added and removed lesson counts when they are null or 0.
            val infos = if (item.infos != null) {
                item.infos
            } else {
                ArrayList<String>().apply {
                    add("办卡节数: ${item.total}")
                    add("卡号: ${item.id}")
                    if (item.countContinue != null && item.countContinue != 0) {
                        add("增加节数: ${item.countContinue}")
                    }
                    if (item.countShort != null && item.countShort != 0) {
                        add("减少节数: ${item.countShort}")
                    }
                    add("完成节数:${item.countConsumed}")
                    add("有效期: ${item.deadline}")
                }
            }
            // A new grid adapter and GridLayoutManager are set on every bind, so a recycled holder
            // shows only the current card's infos.
            binding.infoRV.adapter = ScourseCardInfoGridAdapter(infos)
            val context = binding.root.context
            binding.infoRV.layoutManager = GridLayoutManager(context, 2)
            // cardNotice is shown through toString. When it is null the view is set to GONE, so it
            // takes no space.
            if (item.cardNotice != null) {
                binding.cardNoticeTV.text = item.cardNotice.toString()
                binding.cardNoticeTV.visibility = View.VISIBLE
            } else {
                binding.cardNoticeTV.visibility = View.GONE
            }
        }
    }
}
