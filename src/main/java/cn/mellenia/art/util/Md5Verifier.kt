package cn.mellenia.art.util

import android.content.Context
import android.content.Intent
import java.io.File

/**
 * Checks a downloaded APK against its expected MD5 and builds the intent that installs it.
 */
object Md5Verifier {

    /** An empty or null expected hash passes; the comparison ignores case. */
    fun checkMd5(expected: String?, file: File?): Boolean = checkFileMd5(expected ?: "", file)

    /** ACTION_VIEW of the file through the app's FileProvider, or null without a file. */
    fun getInstallIntent(file: File?): Intent? {
        val uri = FileUtil.getFileUri(file) ?: return null
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    fun installApk(context: Context, file: File) {
        getInstallIntent(file)?.let { context.startActivity(it) }
    }
}
