/*
 * Supplies three pages to a ViewPager2. Position 0 gives MyLessonFinishFragment, 1 gives
 * MyLessonSelectFragment and 2 gives MyLessonCancelFragment, and any other position falls back to
 * the first.
 */
package cn.mellenia.art.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import cn.mellenia.art.ui.fragment.MyLessonCancelFragment
import cn.mellenia.art.ui.fragment.MyLessonFinishFragment
import cn.mellenia.art.ui.fragment.MyLessonSelectFragment

class MyLessonFragmentStateAdapter(fragment: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragment, lifecycle) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        val fragment = when(position) {
            0 -> MyLessonFinishFragment()
            1 -> MyLessonSelectFragment()
            2 -> MyLessonCancelFragment()
            else -> MyLessonFinishFragment()
        }

        // Each fragment gets ARG_OBJECT as its one-based page number. For example, position 2
        // stores 3.
        fragment.arguments = Bundle().apply {
            // Our object is just an integer :-P
            putInt("ARG_OBJECT", position + 1)
        }
        return fragment
    }
}
