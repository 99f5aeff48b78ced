/*
 * Shows the about screen, filling its labels with built-in defaults and replacing them with values
 * from AboutVM's result once one arrives. The update button runs a version check through
 * ArtRepository. The check either opens an update dialog or shows a toast. Fetching is started at
 * the end of onCreate, after the observer and click listener are in place.
 */
package cn.mellenia.art.ui.activity

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import cn.mellenia.art.databinding.ActivityAboutBinding
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.ui.dialog.UpdateDialogFragment
import cn.mellenia.art.viewmodel.AboutVM

class AboutActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.nameTV.text = "示例公司"
        binding.versionTV.text = "软件版本: 1.0.4"
        binding.rightTV.text = "示例 版权所有"
        binding.copyRightTV.text =
            "Copyright 2008-2021 Example. All Rights Reserved."

        viewModel.result.observe(this) {
            // A failed result leaves whatever text is already shown, which is the built-in
            // defaults on first load.
            if (!it.isSuccess) return@observe
            val bean = it.data
            val versionInfo = bean?.versionInfo

            // Each field replaces its label on its own. A null field keeps the previous text, so a
            // partial response updates only the labels it carries.
            versionInfo?.companyName?.let { companyName ->
                binding.nameTV.text = companyName
            }

            versionInfo?.rightDesc?.let { rightDesc ->
                binding.rightTV.text = rightDesc
            }

            versionInfo?.copyRight?.let { copyRight ->
                binding.copyRightTV.text = copyRight
            }

            versionInfo?.updateBtn?.let { updateBtn ->
                binding.inAppUpdateBtn.text = updateBtn
            }
        }

        binding.inAppUpdateBtn.setOnClickListener {
            checkForUpdate()
        }

        viewModel.fetchAbout()
    }

    private lateinit var binding: ActivityAboutBinding

    val viewModel by viewModels<AboutVM>()

    fun checkForUpdate() {
        // The block waits until the activity is resumed before running. This means the dialog or
        // toast is only shown while the screen is in the foreground.
        lifecycleScope.launchWhenResumed {
            val response = ArtRepository().checkVersion(5)
            if (!response.isSuccess) return@launchWhenResumed
            val updateData = response.data
            // A failed response or null data ends the check silently, with no toast.
            if (updateData != null) {
                // hasUpdate is nullable. Only an explicit true opens the dialog, while false or
                // null shows the up-to-date toast.
                if (updateData.hasUpdate == true) {
                    UpdateDialogFragment().apply {
                        // The dialog cannot be dismissed by back press or by tapping outside it.
                        isCancelable = false
                        val bundle = Bundle()
                        bundle.putParcelable(
                            "updateInfo", updateData
                        )
                        arguments = bundle
                    }.show(supportFragmentManager, "image")
                } else {
                    Toast.makeText(this@AboutActivity, "当前已经是最新版本了", Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
