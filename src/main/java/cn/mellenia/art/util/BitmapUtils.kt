/*
 * A singleton of Bitmap helpers. It converts between Bitmap, JPEG bytes and Drawable, and decodes
 * bitmaps from bytes, file paths, descriptors and resources through BitmapFactory, which yields
 * null for data it cannot decode. loadBitmap is asynchronous: Glide fetches the URL and hands the
 * bitmap to the success lambda through SimpleBitmapTarget. Nothing calls back on failure.
 */
package cn.mellenia.art.util

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.RelativeLayout
import cn.mellenia.art.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.io.ByteArrayOutputStream
import java.io.FileDescriptor
import java.io.InputStream

object BitmapUtils {
    /**
     * Builds a wrap_content ImageView for a RelativeLayout whose image is decoded from the raw
     * stream of R.drawable.anim_mic. If decoding yields null, the view has no image.
     */
    private fun createLoadingView(context: Context): ImageView {
        val iv = ImageView(context)
        iv.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT
        )
        val resources = context.resources
        val stream: InputStream = resources.openRawResource(R.drawable.anim_mic)
        val d: Drawable? = BitmapDrawable.createFromStream(stream, null)
        iv.setImageDrawable(d)
        return iv
    }

    /**
     * 将 Bitmap 转换为 byte[] (JPEG格式)
     */
    fun compressToJpeg(bitmap: Bitmap, quality: Int = 100): ByteArray {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
        return stream.toByteArray()
    }

    /**
     * 将 Bitmap 转换为 Drawable
     */
    fun toDrawable(context: Context?, bitmap: Bitmap?): Drawable? {
        // Returns null when either argument is null.
        if (context == null || bitmap == null) return null
        return BitmapDrawable(context.resources, bitmap)
    }

    /**
     * 帮助将字节解码为 Bitmap
     */
    fun decodeBytes(bytes: ByteArray?): Bitmap? {
        // Null or empty input returns null before BitmapFactory is called.
        if (bytes == null || bytes.isEmpty()) return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }

    /**
     * 帮助将drawable对象转为bitmap
     */
    fun drawableToBitmap(drawable: Drawable?): Bitmap? {
        // Unlike the top-level drawableToBitmap in AppUtils, this always draws into a new bitmap,
        // even for a BitmapDrawable.
        if (drawable == null) return null
        // The bitmap is sized to the drawable's intrinsic width and height, at least one pixel each.
        // Opaque drawables use RGB_565 and all others use ARGB_8888.
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth.coerceAtLeast(1),
            drawable.intrinsicHeight.coerceAtLeast(1),
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        // Bounds equal the bitmap size, so the drawable is drawn at 1:1 into the bitmap.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        // The caller's drawable keeps the bounds set above.
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Returns null when the path does not exist or its content cannot be decoded.
     */
    fun decodeFile(path: String): Bitmap? {
        return BitmapFactory.decodeFile(path)
    }

    fun decodeFileDescriptor(fd: FileDescriptor): Bitmap? {
        return BitmapFactory.decodeFileDescriptor(fd)
    }

    fun decodeResource(res: Resources, id: Int): Bitmap? {
        return BitmapFactory.decodeResource(res, id)
    }

    /**
     * Forwards the ready bitmap to the lambda. onLoadCleared is empty because this target keeps no
     * reference to the bitmap that would need releasing.
     */
    private class SimpleBitmapTarget(
        private val success: (Bitmap) -> Unit
    ) : CustomTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            success(resource)
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    }

    /**
     * Glide delivers the result on the main thread. The request is tied to the lifecycle of the
     * given context, so it may be cancelled before success runs.
     */
    fun loadBitmap(context: Context, url: String, success: (Bitmap) -> Unit) {
        Glide.with(context)
            .asBitmap()
            .load(url)
            .into(SimpleBitmapTarget(success))
    }
}
