/*
 * Draws a fixed row of totalCount stars in which the first redCount are red and the rest gray; it
 * holds no list, only these two counts.
 */
package cn.mellenia.art.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.databinding.LessonRecordStarItemBinding

class LessonRecordStarItemAdapter(val totalCount: Int, val redCount: Int) :
    RecyclerView.Adapter<LessonRecordStarItemAdapter.MyCustomViewHolder>() {

    private object StarItemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {

        }

    }

    inner class MyCustomViewHolder(val binding: LessonRecordStarItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyCustomViewHolder {
        val binding = LessonRecordStarItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return MyCustomViewHolder(binding)
    }

    override fun getItemCount(): Int = totalCount

    override fun onBindViewHolder(holder: MyCustomViewHolder, position: Int) {

        with(holder.binding) {
            // position is zero-based, so position + 1 is the star's number: with redCount 3 and
            // totalCount 5, positions 0–2 are red and 3–4 gray, and redCount 0 leaves all gray.
            // Both branches set an image, so a recycled view never keeps its old colour.
            if ((position + 1) <= redCount) {
                starIV.setImageResource(R.drawable.star_red)
            } else {
                starIV.setImageResource(R.drawable.star_gray)
            }
            root.setOnClickListener(StarItemClickListener)
        }
    }

}
