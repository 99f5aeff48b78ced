package cn.mellenia.art.util

import android.content.Context
import android.os.Environment
import cn.mellenia.art.MyApplication
import java.io.File
import java.io.IOException
import java.security.NoSuchAlgorithmException

/**
 * The default argument reads the application instance, so the util can be built without passing a
 * context.
 */
class StorageUtil(val context: Context = MyApplication.application) {
    val tag = "StorageUtil"
    /**
     * 应用内部存储的文件目录
     */
    val filesDir: File = context.filesDir

    fun listRtcMusicFiles() {
        listDataFiles("rtc_music")
    }

    // ----------------- 读写缓存目录 -----------------

    // ------------------------ talk ---------------------------
    /**
     * 获取缓存下的子目录文件, 自动创建 talk 目录
     * @param name 子目录下的
     * @return File
     */
    fun getTalkFile(name: String): File {
        // mkdir creates only the last level and its result is not checked; the returned File is
        // just a path, and the file itself is not created.
        val dir = getExternalCacheFile("talk")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return File(dir, name)
    }
    // ------------------------ apk ---------------------------
    /**
     * 获取缓存下的子目录文件, 自动创建 apk 目录
     * @param name 子目录下的
     * @return File
     */
    fun getApkFile(name: String): File {
        val dir = getExternalCacheFile("apk")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return File(dir, name)
    }

    fun clearApkCache() {
        deleteExternalCacheFile("apk")
    }

    // ------------------------ file paths ---------------------------
    /**
     * 获取应用程序的缓存目录，优先返回外部存储的缓存目录
     * @return File
     */
    fun getCacheDirectory(): File {
        // Falls back to the internal cache when external storage gives no directory, so the result
        // is never null.
        return context.externalCacheDir ?: context.cacheDir
    }

    /**
     * 获取外部存储缓存的保存的文件目录
     * @return File
     */
    fun getExternalCacheDir(): File? {
        return context.externalCacheDir
    }

    /**
     * 获取外部存储缓存的保存的文件目录
     * @return Array<File>
     */
    fun getExternalCacheDirs(): Array<File> {
        return context.externalCacheDirs
    }

    /**
     * 获取外部存储缓存的文件
     * @param name 文件名
     * @return File
     */
    fun getExternalCacheFile(name: String = ""): File {
        // Uses getCacheDirectory, so the internal cache is the parent when external storage gives
        // no directory.
        return File(getCacheDirectory(), name)
    }

    /**
     * 获取当前应用程序的私有存储文件夹（目录） ，根据不同的类型返回的路径也不同
     * @param type 类型 eg：Environment.DIRECTORY_MUSIC Environment.DIRECTORY_ALARMS Null
     * @return File?
     */
    fun getExternalFilesDir(type: String?): File? {
        return context.getExternalFilesDir(type)
    }

    /**
     * 获取所有存储的当前应用程序的私有存储文件目录，根据不同的类型返回的路径也不同
     * @param type 类型
     * @return Array<File>?
     */
    fun getExternalFilesDirs(type: String?): Array<File>? {
        return context.getExternalFilesDirs(type)
    }

    /**
     * 获取应用内部存储的文件目录
     * @return File
     */
    fun getContextFilesDir(): File {
        return context.filesDir
    }

    /**
     * 删除外部具体文件或目录
     * @param name String
     */
    fun deleteExternalCacheFile(name: String = "") {
        Logger.debug("删除 ext cache dir下的文件")
        // Removes the target and everything below it; getApkFile, getTalkFile and getRtcMusicFile
        // recreate their directory on their next call.
        File(getCacheDirectory(), name).deleteRecursively()
    }

    /**
     * 清空 apk 目录，保留名为 ignoreFile 的文件
     * @param ignoreFile 不删除的文件名
     */
    fun clearApkDirExcept(ignoreFile: String) {
        val dir = getExternalCacheFile("apk")
        if (!dir.exists()) {
            return
        }
        // listFiles returns null if the directory cannot be read, and then nothing is deleted.
        dir.listFiles()?.let { items ->
            for (item in items) {
                try {
                    Logger.debugTagged(tag, "item：${item.name}")
                    if (item.name == ignoreFile) {
                        Logger.debugTagged(tag, "ignore item：${item.name}")
                        continue
                    }
                    // delete returns false for a non-empty subdirectory instead of throwing, so
                    // only files and empty directories go. The catch keeps one failing item from
                    // stopping the rest.
                    item.delete()
                } catch (e: Exception) {
                    Logger.logException(tag, e)
                }
            }
        }
    }

    /**
     * 清空 talk 目录
     */
    fun clearTalkDir() {
        val dir = getExternalCacheFile("talk")
        if (!dir.exists()) {
            return
        }
        dir.listFiles()?.let { items ->
            for (item in items) {
                try {
                    Logger.debugTagged(tag, "item：${item.name}")
                    // Same per-item rule as clearApkDirExcept: non-empty subdirectories stay.
                    item.delete()
                } catch (e: Exception) {
                    Logger.logException(tag, e)
                }
            }
        }
    }

    // ----------------- 读写内部存储 -----------------
    /**
     * 获取内部存储的文件
     * @param filename String
     * @return File
     */
    fun getInternalFile(filename: String): File {
        return File(context.filesDir, filename)
    }

    // ----------------- 媒体外部存储读写检查 -----------------
    fun isExternalStorageReadable(): Boolean {
        val state = Environment.getExternalStorageState()
        // Read-only media still counts as readable; isExternalStorageMounted below needs a
        // writable mount.
        return state in setOf(Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY)
    }

    fun isExternalStorageMounted(): Boolean {
        return Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED
    }

    /**
     * 处理外部缓存下的指定路径
     * @param name
     */
    fun listShpFiles(name: String = "") {
        val destinationFolderPath = getExternalCacheFile(name).path
        FileUtil.listShpFiles(destinationFolderPath)
    }

    /**
     * 列出外部缓存下指定路径的文件
     * @param name
     */
    fun listDataFiles(name: String = "") {
        val destinationFolderPath = getExternalCacheFile(name).path
        FileUtil.listAllDataFiles(destinationFolderPath)
    }

    // ----------------- rtc -----------------
    /**
     * 获取缓存下的子目录文件
     * @param url 完整链接, 内部自动gen md5
     * @return File
     */
    @Throws(IOException::class, NoSuchAlgorithmException::class)
    fun getRtcMusicFile(url: String): File {
        // 计算 url 的 MD5
        val urlMd5 = md5(url)
        // Keeps the first six characters of the digest. For example, a digest starting "a1b2c3"
        // gives "rtc_music_a1b2c3", so urls sharing those six characters map to one file.
        val shortMd5 = urlMd5.substring(0, 6)
        val md5 = "rtc_music_$shortMd5"

        val dir = getExternalCacheFile("rtc_music")
        if (!dir.exists()) {
            dir.mkdir()
        }
        return File(dir, md5)
    }

    fun clearRtcMusicCache() {
        deleteExternalCacheFile("rtc_music")
    }
}
