/*
 * Lists the user's coupons. It asks the view model to load them on create and again through the
 * checkLoginRefresh callback in onResume. One observer on the result rebuilds the list adapter and
 * toggles the empty panel, but only for successful results. A failed result leaves the current
 * list and panel as they were.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import cn.mellenia.art.adapter.MyCouponItemAdapter
import cn.mellenia.art.databinding.ActivityMyCouponBinding
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.view.MyItemDecoration
import cn.mellenia.art.viewmodel.MyCouponVM

class MyCouponActivity : BaseActivity() {

    private lateinit var binding: ActivityMyCouponBinding

    private val viewModel: MyCouponVM by viewModels()

    /**
     * The panel appears only for a count of exactly 0; a null count, from missing data or coupons,
     * hides it.
     */
    fun updateNoDataView(size: Int?) {
        if (size != null && size == 0) {
            binding.noDataView.container.visibility = View.VISIBLE
            binding.noDataView.noticeTV.text = "您当前还没有优惠券"
            binding.noDataView.refreshBtn.text = "查看课程"
            binding.noDataView.refreshBtn.setOnClickListener {
                ActivityNavigator.startActivity(this, CourseListActivity())
            }
        } else {
            binding.noDataView.container.visibility = View.GONE
        }
    }

    fun loadCoupons() {
        viewModel.loadCoupons()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyCouponBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitle("我的优惠券")

        loadCoupons()

        viewModel.couponResult.observe(this) { data ->
            if (data.isSuccess) {
                val size = data.data?.coupons?.size
                data.data?.coupons?.let {
                    binding.couponList.adapter = MyCouponItemAdapter(it)
                }

                updateNoDataView(size)

            }
        }
        // Added once here rather than in loadCoupons, because each addItemDecoration call stacks
        // another decoration.
        binding.couponList.addItemDecoration(MyItemDecoration(20, 20, 20, 20))
    }

    override fun onResume() {
        super.onResume()
        checkLoginRefresh {
            loadCoupons()
        }
    }
}
