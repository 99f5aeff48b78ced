package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import cn.mellenia.art.adapter.MyOrderFinishItemAdapter
import cn.mellenia.art.databinding.FragmentMyOrderFinishBinding
import cn.mellenia.art.viewmodel.MyOrderFinishViewModel

/**
 * The 已完成 tab of my orders: the first page of those orders, or the blank text when there are none.
 * It loads again each time the tab is shown or the user comes back to it, since an order can change
 * in its detail screen.
 */
class MyOrderFinishFragment : BaseFragment() {
    private lateinit var binding: FragmentMyOrderFinishBinding
    private val viewModel: MyOrderFinishViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyOrderFinishBinding.inflate(inflater, container, false)
        viewModel.finishedOrders.observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess) {
                Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show()
                return@observe
            }
            val orders = result.data?.orders ?: arrayListOf()
            binding.blank.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            binding.ordersList.adapter = MyOrderFinishItemAdapter(orders)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadPage()
    }
}
