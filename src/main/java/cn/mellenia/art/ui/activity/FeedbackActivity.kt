/*
 * Checks the typed feedback when the button is tapped and sends it through the view model as a
 * one-entry map, then reacts to the view model's result. The button is enabled again either way; a
 * success thanks the user and closes the screen, and a failure shows the server's message.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import cn.mellenia.art.databinding.ActivityFeedbackBinding
import cn.mellenia.art.viewmodel.FeedbackVM

/**
 * 意见反馈: sends the typed text to api/v2/androidFeedBack under "content".
 */
class FeedbackActivity : BaseActivity() {

    private lateinit var binding: ActivityFeedbackBinding
    val viewModel by viewModels<FeedbackVM>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setActionBarTitle("意见反馈")

        binding.commitBtn.setOnClickListener {
            // A null text becomes empty and surrounding spaces are trimmed, so input made only of
            // spaces counts as empty and is refused.
            val content = binding.content.text?.toString()?.trim().orEmpty()
            if (content.isEmpty()) {
                Toast.makeText(this, "请输入您的意见或建议", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // No second submit while one is on its way.
            binding.commitBtn.isEnabled = false
            viewModel.submitFeedback(mapOf("content" to content))
        }

        viewModel.feedbackLiveData.observe(this) { result ->
            binding.commitBtn.isEnabled = true
            if (result.isSuccess()) {
                Toast.makeText(this, "感谢您的反馈", Toast.LENGTH_SHORT).show()
                finish()
            } else {
                // When the result carries no message, a fixed failure text is shown.
                Toast.makeText(this, result.msg ?: "提交失败", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
