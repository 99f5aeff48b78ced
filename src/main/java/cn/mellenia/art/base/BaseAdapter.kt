package cn.mellenia.art.base

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over its own data list; subclasses create and bind the rows. */
abstract class BaseAdapter<T, VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
    var data: MutableList<T> = ArrayList()

    override fun getItemCount(): Int = data.size
}
