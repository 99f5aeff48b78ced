/*
 * Inflates the layout through view binding, observes the view model's course list and then asks it
 * to load; each list the view model posts is drawn by the observer.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import cn.mellenia.art.adapter.GoodCardAdapter
import cn.mellenia.art.databinding.ActivityCourseListBinding
import cn.mellenia.art.viewmodel.CourseListViewModel

/**
 * The 1-to-1 course goods, one card each; a card opens its course detail.
 */
class CourseListActivity : BaseActivity() {
    private val viewModel: CourseListViewModel by viewModels()
    private lateinit var binding: ActivityCourseListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCourseListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitle("1对1课程")
        viewModel.listLiveData.observe(this) {
            // Each emission builds a new adapter, so the list always shows exactly the latest data
            // posted.
            binding.courseListRV.adapter = GoodCardAdapter(it)
        }
        viewModel.loadCourseList()
    }
}
