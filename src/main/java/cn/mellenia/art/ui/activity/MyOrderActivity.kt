/*
 * Shows order pages in a ViewPager2 with a TabLayout above it. The fragment state adapter supplies
 * the pages, and TabLayoutMediator links tab selection to the pager, naming tabs through the
 * strategy object. Swiping is turned off, so pages change only through tab taps or the back
 * handling, which steps toward the first page before leaving the screen.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import cn.mellenia.art.adapter.MyOrderFragmentStateAdapter
import cn.mellenia.art.databinding.ActivityMyOrderBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class MyOrderActivity : BaseActivity() {

    private lateinit var binding : ActivityMyOrderBinding
    // 适配器
    private lateinit var demoCollectionAdapter: MyOrderFragmentStateAdapter
    // 滑动容器
    private lateinit var viewPager: ViewPager2

    /**
     * 选项卡标题设置器
     * 配置每个选项卡的标题显示
     */
    private object OrderTabTitleSetter : TabLayoutMediator.TabConfigurationStrategy {
        /**
         * Titles are picked by pager position, so the adapter's page order must match the order of
         * these three titles.
         */
        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // Positions past 2 return before tab.setText is called, so those tabs get no title.
            tab.setText(when (position) {
                0 -> "待支付"
                1 -> "已取消"
                2 -> "已完成"
                else -> return
            })
        }
    }

    /**
     * Back moves one page left, for example from position 2 to 1. Only at position 0 does it fall
     * through to normal back handling. It relies on viewPager having been set in onCreate.
     */
    override fun onBackPressed() {
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyOrderBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setActionBarTitle("我的订单")

        // 初始化适配器
        demoCollectionAdapter = MyOrderFragmentStateAdapter(supportFragmentManager, lifecycle)
        // ViewPager2配置
        viewPager = binding.pager
        // The pager needs its adapter before the mediator attaches, because
        // TabLayoutMediator.attach() throws when ViewPager2 has no adapter.
        viewPager.adapter = demoCollectionAdapter
        // 禁用用户输入
        viewPager.isUserInputEnabled = false

        // 连接TabLayout和ViewPager2
        TabLayoutMediator(binding.tab, viewPager, OrderTabTitleSetter).attach()
    }
}
