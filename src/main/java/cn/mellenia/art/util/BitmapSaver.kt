/*
 * Inserts a new image row into MediaStore's external images, then writes the bitmap into it as a
 * JPEG at quality 100. It returns the row's URI, or null when the insert or the write threw. The
 * toast only shows whether a URI came back.
 */
package cn.mellenia.art.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast

/**
 * Saves a picture to the gallery (Pictures) as a JPEG and tells the user how it went.
 */
object BitmapSaver {
    private const val TAG = "BitmapSaver"

    fun saveBitmap(context: Context, bitmap: Bitmap): Uri? {
        val values = ContentValues().apply {
            // A millisecond timestamp keeps each name distinct.
            put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // RELATIVE_PATH exists only from Android Q on, so older versions insert without a
            // folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val resolver = context.contentResolver
        val uri = try {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)?.also { target ->
                resolver.openOutputStream(target)?.use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            }
        } catch (e: Exception) {
            Logger.logException(TAG, e)
            null
        }
        // One text for a returned URI, the other for null.
        Toast.makeText(context, if (uri != null) "图片已保存到相册" else "图片保存失败", Toast.LENGTH_SHORT).show()
        return uri
    }
}
