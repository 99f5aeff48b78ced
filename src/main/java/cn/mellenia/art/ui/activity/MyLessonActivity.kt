/*
 * Hosts the lesson pages in a ViewPager2 backed by MyLessonFragmentStateAdapter, with a tab strip
 * linked through TabLayoutMediator. TabTitleProvider labels tabs 0 to 2. Swiping is turned off, so
 * pages change through the tabs or the back key. Back steps one page to the left before leaving
 * the screen.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import cn.mellenia.art.adapter.MyLessonFragmentStateAdapter
import cn.mellenia.art.databinding.ActivityMyLessonBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 我的课,已完成、待上课、已取消
 */
class MyLessonActivity : BaseActivity() {

    private lateinit var binding: ActivityMyLessonBinding

    private lateinit var demoCollectionAdapter: MyLessonFragmentStateAdapter

    private lateinit var viewPager: ViewPager2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMyLessonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitle("我的课")

        demoCollectionAdapter = MyLessonFragmentStateAdapter(supportFragmentManager, lifecycle)

        viewPager = binding.pager
        viewPager.adapter = demoCollectionAdapter
        // Only swipe gestures are blocked; tab taps and setting currentItem still change the page.
        viewPager.isUserInputEnabled = false
        // The adapter must be set before attach, because the mediator reads the page count from
        // it.
        TabLayoutMediator(
            binding.tabLayout,
            viewPager,
            TabTitleProvider
        ).attach()
    }

    /**
     * From page 2, the first back goes to page 1, the next to page 0, and the third closes the
     * activity.
     */
    override fun onBackPressed() {
        if (viewPager.currentItem == 0) {
            super.onBackPressed()
        } else {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    private object TabTitleProvider : TabLayoutMediator.TabConfigurationStrategy {

        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
            // A position past 2 returns without setting any text, so that tab has no label.
            val label = when (position) {
                0 -> "已完成"
                1 -> "待上课"
                2 -> "已取消"
                else -> return
            }
            tab.text = label
        }

    }

}
