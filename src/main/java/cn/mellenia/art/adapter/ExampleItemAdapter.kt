/*
 * Supplies a RecyclerView with one row per MatchedTeacherData entry. Each row is inflated from
 * AppointTeacherListItemBinding and held in MyCustomViewHolder. The item count follows dataList's
 * size, and binding reads the entry at the position and sets a click listener on the row root.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.databinding.AppointTeacherListItemBinding
import cn.mellenia.art.model.MatchedTeacherData

class ExampleItemAdapter(val dataList : ArrayList<MatchedTeacherData>) : RecyclerView.Adapter<ExampleItemAdapter.MyCustomViewHolder>() {
    /**
     * The holder is declared inner, so each holder keeps a reference to the adapter instance.
     */
    inner class MyCustomViewHolder(val binding: AppointTeacherListItemBinding): RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): MyCustomViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val inflate = AppointTeacherListItemBinding.inflate(layoutInflater, parent, false)
        // create custom viewHolder with the binding object
        //return custom ViewHolder
        return MyCustomViewHolder(inflate)
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(
        holder: MyCustomViewHolder,
        position: Int
    ) {
        val itemData = dataList[position]

        // A listener is set on every bind. It replaces the one from the row's previous bind,
        // because a view holds a single click listener.
        holder.binding.root.setOnClickListener {
        }
    }
}
