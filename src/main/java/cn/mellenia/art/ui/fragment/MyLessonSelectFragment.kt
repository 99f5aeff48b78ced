package cn.mellenia.art.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import cn.mellenia.art.adapter.MyLessonSelectItemAdapter
import cn.mellenia.art.databinding.FragmentMyLessonSelectBinding
import cn.mellenia.art.viewmodel.MyLessonSelectedVM

/**
 * The 待上课 tab of my lessons: the first page of those lessons, or the blank text when there are
 * none. It loads again each time the tab is shown or the user comes back to it, since a lesson can be cancelled or booked in the meantime.
 */
class MyLessonSelectFragment : BaseFragment() {
    private lateinit var binding: FragmentMyLessonSelectBinding
    private val viewModel: MyLessonSelectedVM by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyLessonSelectBinding.inflate(inflater, container, false)
        viewModel.lessons.observe(viewLifecycleOwner) { result ->
            if (!result.isSuccess) {
                Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show()
                return@observe
            }
            val lessons = result.data?.lessons ?: arrayListOf()
            binding.blank.visibility = if (lessons.isEmpty()) View.VISIBLE else View.GONE
            binding.ordersList.adapter = MyLessonSelectItemAdapter(lessons)
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadPage()
    }
}
