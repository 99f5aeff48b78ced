package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import cn.mellenia.art.adapter.MyLessonCancelItemAdapter
import cn.mellenia.art.databinding.FragmentMyLessonCancelBinding
import cn.mellenia.art.viewmodel.MyLessonCancelVM

/**
 * The 已取消 tab of my lessons: the first page of those lessons, or the blank text when there are
 * none. It loads again each time the tab is shown or the user comes back to it, since lessons are cancelled on the study tab.
 */
class MyLessonCancelFragment : BaseFragment() {
    private lateinit var binding: FragmentMyLessonCancelBinding
    private val viewModel: MyLessonCancelVM by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyLessonCancelBinding.inflate(inflater, container, false)
        viewModel.cancelResult.observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess) {
                Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show()
                return@observe
            }
            val lessons = result.data?.lessons ?: arrayListOf()
            binding.blank.visibility = if (lessons.isEmpty()) View.VISIBLE else View.GONE
            binding.ordersList.adapter = MyLessonCancelItemAdapter(lessons)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadCancelLessons()
    }
}
