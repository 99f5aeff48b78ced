/*
 * Shows a two-column grid of student videos. The view model is told to load data, and each
 * emission of its students LiveData that carries non-null data.videos installs a new
 * StudentShowItemAdapter. An emission with null data or null videos leaves the current adapter in
 * place. A new adapter is created per emission rather than updating the existing one.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import cn.mellenia.art.adapter.StudentShowItemAdapter
import cn.mellenia.art.databinding.ActivityStudentShowBinding
import cn.mellenia.art.viewmodel.StudentShowVM

class StudentShowActivity : BaseActivity() {
    private val viewModel by viewModels<StudentShowVM>()
    private lateinit var binding: ActivityStudentShowBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStudentShowBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The load may start before the observer is attached, because LiveData hands the latest
        // value to an observer once it becomes active.
        viewModel.loadStudents()

        binding.showRv.apply {
            layoutManager = GridLayoutManager(this@StudentShowActivity, 2)
        }
        viewModel.students.observe(this@StudentShowActivity) {
            it.data?.videos?.let {
                binding.showRv.adapter = StudentShowItemAdapter(it)
            }
        }
    }
}
