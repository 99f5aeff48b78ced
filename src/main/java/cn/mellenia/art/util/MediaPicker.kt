/*
 * MediaPicker is a singleton that starts gallery-pick and camera-capture activities for images and
 * videos, and tags each with a fixed request code so the calling activity's result handler can
 * tell them apart. Before launching the camera, a capture call creates an output Uri and stores it
 * in the shared imageUri or videoUri field. The camera writes to that Uri, and the result handler
 * reads the field afterwards. A later capture overwrites the field, so it must be read before the
 * next call. insertImageUri builds an image Uri a different way, and checkReadable tests whether a
 * Uri can be opened.
 */
package cn.mellenia.art.util

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.app.ActivityCompat
import java.io.File
import java.io.FileNotFoundException

object MediaPicker {

    /**
     * Request codes passed to startActivityForResult; the activity compares the returned
     * requestCode against these to know which flow finished.
     */
    const val REQUEST_PICK_IMAGE = 17
    const val REQUEST_CAPTURE_IMAGE = 18
    const val REQUEST_CODE_RESERVED = 19
    const val REQUEST_PICK_VIDEO = 33
    const val REQUEST_CAPTURE_VIDEO = 34
    var imageUri: Uri? = null
    private var pendingUri: Uri? = null
    var imageFile: File? = null
    var videoUri: Uri? = null

    fun createImageUri(activity: Activity): Uri? {
        val storageUtil = StorageUtil(activity)
        // The name is the current millisecond count plus .jpg, so two calls within the same
        // millisecond produce the same name.
        val file = storageUtil.getTalkFile(System.currentTimeMillis().toString() + ".jpg")
        return FileUtil.getFileUri(file)
    }

    fun createVideoUri(activity: Activity): Uri? {
        val storageUtil = StorageUtil(activity)
        val file = storageUtil.getTalkFile(System.currentTimeMillis().toString() + ".mp4")
        return FileUtil.getFileUri(file)
    }

    fun insertImageUri(activity: Activity): Uri? {
        // On Android Q and later, a MediaStore row is inserted and its content Uri used. It goes
        // to the external volume when mounted and to the internal volume otherwise, and insert may
        // return null.
        imageUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val mImageName = System.currentTimeMillis().toString()
            val values = ContentValues(2)
            values.put(MediaStore.Images.Media.DISPLAY_NAME, mImageName)
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            val isExternalStorageEnable =
                Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
            activity.contentResolver.insert(
                if (isExternalStorageEnable) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                values
            )
        } else {
            // Before Q, the path is the public Pictures directory plus a millisecond name, and
            // imageFile keeps the File alongside the Uri.
            val builder = StringBuffer()
            builder.append(getPicturesDir())
                .append(File.separator)
                .append(System.currentTimeMillis())
                .append(".jpg")
            imageFile = File(builder.toString())
            FileUtil.getFileUri(imageFile!!)
        }
        return imageUri
    }

    fun pickImage(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        intent.type = "image/*"
        activity.startActivityForResult(intent, REQUEST_PICK_IMAGE)
    }

    fun captureImage(activity: Activity) {
        // The message starts as the camera-open failure and switches to the permission failure
        // once a Uri exists, so the Toast shows which step failed.
        var result = "打开相机失败"
        imageUri = createImageUri(activity)
        if (imageUri != null) {
            result = "获取相机权限失败"
            try {
                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
                // Without the camera permission, this call only requests it under
                // PermissionUtil.REQUEST_CODE_CAMERA and does not open the camera.
                if (PermissionUtil.isCameraGranted()) {
                    activity.startActivityForResult(intent, REQUEST_CAPTURE_IMAGE)
                } else {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.CAMERA),
                        PermissionUtil.REQUEST_CODE_CAMERA
                    )
                }
                // Returning here skips the Toast, so only a null Uri or a thrown exception reaches
                // it.
                return
            } catch (e: Exception) {
                //这个认为是获取权限失败在别的应用没有打开相机权限的情况下不会崩溃
            }
        }

        Toast.makeText(activity, result, Toast.LENGTH_LONG).show()
    }

    fun getPicturesDir(): File? {
        val dirs = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        if (!dirs.exists()) {
            // mkdir creates only the last path level, and its result is not checked.
            dirs.mkdir()
        }
        return dirs
    }

    fun getPicturesPath(context: Context): String? {
        val storageState = Environment.getExternalStorageState()
        val path: File?
        if (storageState == Environment.MEDIA_MOUNTED) {
            // getExternalFilesDir can return null, and then the method returns null. When storage
            // is not mounted, the app cache directory is used instead.
            path = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
        } else {
            //内置存储
            path = context.cacheDir
        }
        return path.path
    }

    fun pickVideo(activity: Activity) {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        intent.type = "video/*"
        activity.startActivityForResult(intent, REQUEST_PICK_VIDEO)
    }

    fun captureVideo(activity: Activity) {
        var result = "打开相机失败"
        videoUri = createVideoUri(activity)
        if (videoUri != null) {
            result = "获取相机权限失败"
            try {
                val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
                if (PermissionUtil.isCameraGranted()) {
                    activity.startActivityForResult(intent, REQUEST_CAPTURE_VIDEO)
                } else {
                    ActivityCompat.requestPermissions(
                        activity,
                        arrayOf(Manifest.permission.CAMERA),
                        PermissionUtil.REQUEST_CODE_CAMERA
                    )
                }
                return
            } catch (e: Exception) {
                //这个认为是获取权限失败在别的应用没有打开相机权限的情况下不会崩溃
            }
        }
        Toast.makeText(activity, result, Toast.LENGTH_LONG).show()
    }

    @Throws(FileNotFoundException::class)
    fun checkReadable(applicationContext: Context, uri: Uri) {
        // openFileDescriptor throws FileNotFoundException when the Uri cannot be opened, and that
        // propagates to the caller. A readable Uri returns normally after the descriptor is
        // closed.
        val descriptor =
            applicationContext.contentResolver.openFileDescriptor(uri, "r") ?: return
        descriptor.close()
    }
}
