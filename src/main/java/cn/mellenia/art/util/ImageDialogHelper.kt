/*
 * Shows a bitmap in a full-screen dialog that closes when tapped. The window attributes are set to
 * fill the parent before the layout is inflated. The image view must exist in that layout, and the
 * dismiss listener is attached to the root layout only if it is found.
 */
package cn.mellenia.art.util

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import cn.mellenia.art.R

object ImageDialogHelper {
    fun showFullScreenImage(context: Context, bm: Bitmap) {
        val dialog = Dialog(context, R.style.ImageFullScreen)
        val translucent = dialog.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        dialog.window?.attributes = translucent
        dialog.setContentView(R.layout.dialog_image_full_screen)
        dialog.findViewById<ImageView>(R.id.imageIV).setImageBitmap(bm)
        dialog.show()
        dialog.findViewById<ConstraintLayout>(R.id.imageCL)?.setOnClickListener(
            DismissClickListener(
                dialog
            )
        )
    }
}
