/*
 * Builds the settings screen from sections delivered by SettingVM. The items of all sections are
 * flattened into one SettingSessionItem list, and each item is tagged as first or last within its
 * own section. That list feeds a SettingItemAdapter. One item decoration adds a 10 dp top gap
 * above items flagged as first, which visually separates the sections. The decoration reads the
 * sessionItems field at layout time, so it checks against whichever list was assigned most
 * recently.
 */
package cn.mellenia.art.ui.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import cn.mellenia.art.action.SettingSessionItem
import cn.mellenia.art.adapter.SettingItemAdapter
import cn.mellenia.art.databinding.ActivitySettingBinding
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.viewmodel.SettingVM

class SettingActivity : BaseActivity() {

    val viewModel: SettingVM by viewModels()

    private lateinit var binding: ActivitySettingBinding

    override val isSwipeBackEnabled = false

    /**
     * This list is shared between the observer, which replaces it, and the item decoration, which
     * indexes into it by adapter layout position.
     */
    var sessionItems: MutableList<SettingSessionItem> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitle("设置")
        viewModel.loadSettings()
        viewModel.sections.observe(this) { result ->
            result.data?.let { response ->
                response.sections?.let { sessions ->
                    sessionItems = ArrayList()
                    sessions.forEach { items ->
                        items.forEachIndexed { index, item ->
                            val isFirst = (index == 0)
                            // For example, a section of 3 items gives index 0 isFirst and index 2
                            // isLast, while a one-item section marks its single item as both.
                            val isLast = (index == items.size - 1)
                            val sessionItem = SettingSessionItem(
                                item.key,
                                item.title,
                                item.subtitle,
                                item.icon,
                                isFirst,
                                isLast,
                                item.align,
                                item.arrow,
                                item.destination,
                                item.androidAction,
                                item.androidDataset
                            )
                            sessionItems.add(sessionItem)
                        }
                    }

                    // The cast holds because sessionItems was just reassigned to a fresh ArrayList
                    // above.
                    binding.sessionRv.adapter =
                        SettingItemAdapter(sessionItems as ArrayList<SettingSessionItem>)
                    // The observer can fire more than once. RecyclerView adds together the offsets
                    // of all its decorations, so without this check each result would stack
                    // another 10 dp above every section start.
                    if (binding.sessionRv.itemDecorationCount == 0) {
                        binding.sessionRv.addItemDecoration(createItemDecoration(10f))
                    }
                }
            }
        }
    }

    private fun createItemDecoration(topOffsetDp: Float): RecyclerView.ItemDecoration {
        return object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                val params = view.layoutParams as RecyclerView.LayoutParams
                val viewPosition: Int = params.viewLayoutPosition
                // Positions outside the current list get no extra offset, so a stale or
                // out-of-range layout position cannot index past the end.
                if (viewPosition in sessionItems.indices &&
                    sessionItems[viewPosition].isFirst == true
                ) {
                    // Only the top edge is changed; the other edges keep whatever the superclass
                    // call set.
                    outRect.top = DisplayUtil.dpToPx(topOffsetDp).toInt()
                }
            }
        }
    }
}
