package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import cn.mellenia.art.adapter.MyLessonFinishItemAdapter
import cn.mellenia.art.databinding.FragmentMyLessonFinishBinding
import cn.mellenia.art.viewmodel.MyLessonFinishVM

/**
 * The 已完成 tab of my lessons: the first page of those lessons, or the blank text when there are
 * none. It loads again each time the tab is shown or the user comes back to it, since a finished lesson opens its record.
 */
class MyLessonFinishFragment : BaseFragment() {
    private lateinit var binding: FragmentMyLessonFinishBinding
    private val viewModel: MyLessonFinishVM by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyLessonFinishBinding.inflate(inflater, container, false)
        viewModel.finishResult.observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess) {
                Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show()
                return@observe
            }
            val lessons = result.data?.lessons ?: arrayListOf()
            binding.blank.visibility = if (lessons.isEmpty()) View.VISIBLE else View.GONE
            binding.ordersList.adapter = MyLessonFinishItemAdapter(lessons)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadFinishLessons()
    }
}
