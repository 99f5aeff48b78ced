package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import cn.mellenia.art.adapter.MyOrderCancelItemAdapter
import cn.mellenia.art.databinding.FragmentMyOrderCancelBinding
import cn.mellenia.art.viewmodel.MyOrderCancelViewModel

/**
 * The 已取消 tab of my orders: the first page of those orders, or the blank text when there are none.
 * It loads again each time the tab is shown or the user comes back to it, since an order can change
 * in its detail screen.
 */
class MyOrderCancelFragment : BaseFragment() {
    private lateinit var binding: FragmentMyOrderCancelBinding
    private val viewModel: MyOrderCancelViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyOrderCancelBinding.inflate(inflater, container, false)
        viewModel.cancelledOrders.observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess) {
                Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show()
                return@observe
            }
            val orders = result.data?.orders ?: arrayListOf()
            binding.blank.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            binding.ordersList.adapter = MyOrderCancelItemAdapter(orders)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadPage()
    }
}
