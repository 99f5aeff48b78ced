/*
 * Supplies the three order tabs of a ViewPager2: unpaid, cancelled and finished orders, in that
 * order. Each fragment receives its tab number, counted from one, under the key "ARG_OBJECT".
 */
package cn.mellenia.art.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.mellenia.art.ui.fragment.MyOrderCancelFragment
import cn.mellenia.art.ui.fragment.MyOrderFinishFragment
import cn.mellenia.art.ui.fragment.MyOrderUnpayFragment

class MyOrderFragmentStateAdapter(
    fragment: FragmentManager, lifecycle: Lifecycle,
) : FragmentStateAdapter(fragment, lifecycle) {
    /**
     * This count has to match the positions handled in createFragment, which are 0 to 2.
     */
    override fun getItemCount(): Int = 3
    override fun createFragment(position: Int): Fragment {
        val fragment = when (position) {
            0 -> MyOrderUnpayFragment()
            1 -> MyOrderCancelFragment()
            2 -> MyOrderFinishFragment()
            else -> MyOrderUnpayFragment()
        }.also {
            it.arguments = Bundle().apply {
                // The stored value is one-based. For example, position 1 (cancelled) stores
                // ARG_OBJECT = 2.
                putInt("ARG_OBJECT", position + 1)
            }
        }
        return fragment
    }
}
