/*
 * Shows a single image in a transparent, title-less dialog with a separate close button, reporting
 * taps through two optional callbacks. onCreateDialog inflates the layout into an AlertDialog,
 * loads imgUrl through GlideUtil, fixes the image at 480 by 720 dp and the window at 480 dp wide
 * with content height. Any exception during setup falls back to the plain default dialog.
 */
package cn.mellenia.art.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import cn.mellenia.art.util.DisplayUtil
import cn.mellenia.art.databinding.ImageDialogBinding
import cn.mellenia.art.util.GlideUtil

class ImageDialogFragment(val imgUrl: String) : DialogFragment() {

    /**
     * Read at tap time, so it can be assigned after the dialog is created; null makes the tap do
     * nothing.
     */
    var imageClickListener : ((View) -> Unit)?= null
    var closeListener : ((View) -> Unit)?= null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity there is nothing to inflate with, so the default dialog is
        // returned.
        val activity = activity ?: return super.onCreateDialog(savedInstanceState)
        val builder = AlertDialog.Builder(activity)
        try {
            val binding = ImageDialogBinding.inflate(requireActivity().layoutInflater)
            builder.setView(binding.root)
            binding.image.setOnClickListener {
                imageClickListener?.invoke(it)
            }
            GlideUtil.loadImage(imgUrl, binding.image)
            val layoutParams = binding.image.layoutParams
            layoutParams.width = DisplayUtil.dpToPx(480f).toInt()
            layoutParams.height = DisplayUtil.dpToPx(720f).toInt()
            binding.image.layoutParams = layoutParams
            binding.closeButton.setOnClickListener {
                closeListener?.invoke(it)
            }
            return builder.create().apply {
                // 设置对话框无标题
                requestWindowFeature(Window.FEATURE_NO_TITLE)
                // 设置窗口背景透明
                window?.let { window ->
                    window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    window.decorView.setBackgroundColor(Color.TRANSPARENT)
                    // 设置窗口背景遮罩透明度
                    window.setDimAmount(0.7f)  // 0.7f 是透明度值，范围是 0.0f (完全透明) 到 1.0f (完全不透明)
                }
            }.also {
                // If the window is null, fresh params are built but the assignment below has no
                // window to apply them to.
                val params = it.window?.attributes ?: WindowManager.LayoutParams()
                params.width = DisplayUtil.dpToPx(480f).toInt()
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.window?.attributes = params
            }
        } catch (e: Exception) {
            return super.onCreateDialog(savedInstanceState)
        }
    }
}
