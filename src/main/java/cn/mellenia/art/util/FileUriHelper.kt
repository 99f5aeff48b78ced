/*
 * Turns Files into content URIs through the androidx FileProvider, using an authority built on
 * each read from the app package name plus ".fileProvider"; getAuthority returns that same string.
 */
package cn.mellenia.art.util

import android.net.Uri
import androidx.core.content.FileProvider
import cn.mellenia.art.MyApplication
import java.io.File

object FileUriHelper {
    /*
    * 注意与清单文件内容一致
    * */
    @get:JvmName("providerAuthority")
    private val authority get() = "${MyApplication.application.packageName}.fileProvider"

    fun toFileUri(file: File): Uri? {
        return FileProvider.getUriForFile(MyApplication.application, authority, file)
    }


    fun getAuthority(): String {
        return authority
    }
}
