/*
 * Shows a bottom sheet whose content is a vertical RecyclerView of numbered rows. onCreateView
 * inflates the view binding, then onViewCreated gives the list a LinearLayoutManager and an
 * ItemAdapter. The adapter creates an ItemViewHolder for each row and writes the row's position
 * into its TextView. newInstance stores an item count in the fragment arguments under
 * "item_count".
 */
package cn.mellenia.art.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.R
import cn.mellenia.art.databinding.FragmentTestBottomListDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class TestBottomListDialogFragment : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(itemCount: Int): TestBottomListDialogFragment =
            TestBottomListDialogFragment().apply {
                arguments = Bundle().apply {
                    putInt("item_count", itemCount)
                }
            }
    }

    /**
     * Assigned in onCreateView, which runs before onViewCreated, so onViewCreated can read it.
     */
    private lateinit var binding: FragmentTestBottomListDialogBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTestBottomListDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = ItemAdapter(10)
    }

    inner class ItemAdapter(private val itemCount: Int) :
        RecyclerView.Adapter<ItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return ItemViewHolder(LayoutInflater.from(parent.context), parent)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Rows show their zero-based index, so an adapter of 10 items shows 0 through 9.
            holder.textView.text = position.toString()
        }

        override fun getItemCount(): Int {
            return itemCount
        }
    }

    inner class ItemViewHolder(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(
            inflater
                .inflate(R.layout.fragment_test_bottom_list_dialog_item, parent, false)
        ) {
        val textView: TextView = itemView.findViewById<TextView>(R.id.text)
    }
}
