/*
 * Resolves device files to Uris and input streams in a way that follows scoped storage, checks
 * whether paths exist and where they lie, lists data files, and reports file or directory sizes.
 * When scoped storage is active, paths in shared storage under the public Downloads, Pictures or
 * DCIM folders become MediaStore content Uris, and all other paths become file Uris. The storage
 * root, the Android folder and the public directory paths are read once when the object
 * initialises, and the prefix checks reuse them. Sizes are summed recursively in bytes, then shown
 * either as text with a unit or as a rounded number in a chosen unit.
 */
package cn.mellenia.art.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import cn.mellenia.art.MyApplication
import cn.mellenia.art.core.AppEnvironment
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

/**
 * 文件工具
 */
object FileUtil {

    /**
     * Read once on first use of FileUtil. isSharedStoragePath compares paths against this value
     * and androidRoot.
     */
    private val storageRoot: String = getExternalStoragePath()
    private val storageRootWithSeparator: String = storageRoot + File.separator
    private val androidRoot: String = storageRootWithSeparator + "Android"

    /**
     * Treats the string as a Uri and tries to open it for reading, so a content Uri kept as a path
     * string counts as existing. Before Android Q it always answers false. Only
     * FileNotFoundException is caught; any other exception reaches the caller.
     */
    private fun canOpenMediaUri(filePath: String?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var descriptor: AssetFileDescriptor? = null
            return try {
                val uri = Uri.parse(filePath)
                descriptor = openAssetDescriptor(uri)
                descriptor != null
            } catch (_: FileNotFoundException) {
                false
            } finally {
                // Runs whether or not opening succeeded, so a descriptor that did open is never
                // left open.
                closeQuietly(descriptor)
            }
        }
        return false
    }

    /**
     * A null value, an empty value or one made only of whitespace all count as blank.
     */
    private fun isBlank(str: CharSequence?): Boolean {
        if (str == null) return true
        return str.all { it.isWhitespace() }
    }

    /**
     * Returns the app-specific external directory for the given type and creates it with a single
     * mkdir if it is missing. If an exception occurs it is logged, and whatever was resolved
     * before the failure is returned, which may be null.
     */
    private fun getAppExternalDir(dataFile: String?): File? {
        var fileDir: File? = null
        try {
            val application = AppEnvironment.application
            fileDir = application?.getExternalFilesDir(dataFile)?.path?.let { File(it) }
            fileDir?.let { if (!it.exists()) it.mkdir() }
            return fileDir
        } catch (e: Exception) {
            Logger.debugTagged("error:", e.toString())
        }
        return fileDir
    }

    private fun getFormattedSizeValue(fileS: Long, sizeType: Int): Double {
        var fileSizeLong = 0.0
        val df = DecimalFormat("#.00", DecimalFormatSymbols(Locale.US))
        when (sizeType) {
            TYPE_BYTE -> {
                fileSizeLong = df.format(fileS.toDouble()).toDouble()
            }

            TYPE_KB -> {
                fileSizeLong = df.format(fileS.toDouble() / 1024).toDouble()
            }

            TYPE_MB -> {
                fileSizeLong = df.format(fileS.toDouble() / 1048576).toDouble()
            }

            TYPE_GB -> {
                fileSizeLong = df.format(fileS.toDouble() / 1073741824).toDouble()
            }
        }
        return fileSizeLong
    }

    /**
     * Chooses the largest unit that keeps the value at or above 1, using the default locale's
     * decimal separator. For example, 1536 gives "1.50KB" and 512 gives "512.00B". Zero is a
     * special case because "#.00" would print ".00".
     */
    private fun formatSizeText(fileS: Long): String {
        val df = DecimalFormat("#.00")
        return when {
            fileS == 0L -> {
                "0B"
            }

            fileS < 1024 -> {
                "${df.format(fileS.toDouble())}B"
            }

            fileS < 1048576 -> {
                "${df.format(fileS.toDouble() / 1024)}KB"
            }

            fileS < 1073741824 -> {
                "${df.format(fileS.toDouble() / 1048576)}MB"
            }

            else -> {
                "${df.format(fileS.toDouble() / 1073741824)}GB"
            }
        }
    }

    /**
     * These are the sizeType codes accepted by getFileSizeValueOf. Callers outside the object read
     * them through the getType* functions.
     */
    private const val TYPE_BYTE = 0x00000001
    private const val TYPE_KB = 0x00000002
    private const val TYPE_MB = 0x00000003
    private const val TYPE_GB = 0x00000004

    /**
     * Read-only mode, passed to openAssetFileDescriptor.
     */
    const val MODE_READ = "r"

    private fun getContentResolver2(): ContentResolver {
        return MyApplication.application.contentResolver
    }

    /**
     * Returns the length in bytes. A missing file is logged and gives 0.
     */
    private fun getFileSize(file: File): Long {
        var size: Long = 0
        if (file.exists()) {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(file)
                size = file.length()
            } finally {
                fis?.close()
            }
        } else {
            Logger.debugTagged("获取文件大小", "文件不存在!")
        }
        return size
    }

    /**
     * Adds up regular file lengths through all nested subdirectories. When listFiles returns null
     * (not a directory, or unreadable), that branch counts as 0.
     */
    private fun getDirSize(file: File): Long {
        val fl = file.listFiles() ?: return 0
        var size: Long = 0
        fl.forEachIndexed { i, _ ->
            //如果下面还有文件
            size = if (fl[i].isDirectory) {
                size + getDirSize(fl[i])
            } else {
                size + getFileSize(fl[i])
            }
        }
        return size
    }

    /**
     * Returns null for null. When scoped storage is off or the file is outside shared storage, a
     * file Uri is returned. Otherwise, Downloads paths map into the Downloads collection and
     * Pictures or DCIM paths map into the Images collection. Any other shared path falls back to a
     * file Uri.
     */
    fun getContentUri(file: File?): Uri? {
        if (file == null) {
            return null
        }
        if (!isScopedStorage() || !isInSharedStorage(file)) {
            return getFileUri(file)
        }
        val absolutePath = file.absolutePath
        return when {
            absolutePath.startsWith(downloadPath) -> {
                // isScopedStorage held above, so the device is on Android Q or later, as
                // getDownloadsUri requires.
                getDownloadsUri(MyApplication.application, file)
            }

            absolutePath.startsWith(picturesPath) || absolutePath.startsWith(dcimPath) -> {
                getImagesUri(MyApplication.application, file)
            }

            else -> {
                getFileUri(file)
            }
        }
    }

    fun getFileUri(file: File?): Uri? {
        return if (file == null) {
            null
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileUriHelper.toFileUri(file)
        } else {
            Uri.fromFile(file)
        }
    }

    /**
     * Checks the file system first. If that fails, the path is tried as a media Uri through
     * isPathExists.
     */
    fun isFileExists(file: File?): Boolean {
        if (file == null) return false
        if (file.exists()) return true
        return isPathExists(file.absolutePath)
    }

    fun isPathExists(filePath: String?): Boolean {
        val file = toFile(filePath)
        if (file != null) {
            if (file.exists()) return true
            return canOpenMediaUri(filePath)
        }
        return false
    }

    /**
     * When external storage is mounted, this is the app's private Pictures directory, or null if
     * the system cannot provide it. Otherwise it is the internal cache directory.
     */
    fun getAppPicturesPath(context: Context): String? {
        val dirFile: File? = when (Environment.getExternalStorageState()) {
            Environment.MEDIA_MOUNTED -> {
                //返回手机sd卡公有自定义目录，外部存储的私有目录
                //路径：storage/emulated/0/Android/data/com.***.***/files/xxxx
                context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return null
            }

            else -> {
                context.cacheDir
            }
        }//存储没准备好的情况下，返回应用的内部存储目录

        return dirFile?.path
    }

    /**
     * Compares prefixes against the parent of each cache directory, not the cache directory
     * itself. For example, a cacheDir of /data/user/0/pkg/cache gives the prefix
     * "/data/user/0/pkg/", which any path in the app's data directory matches.
     */
    fun isInAppCache(context: Context, path: String): Boolean {
        if (isBlank(path)) {
            return false
        }
        val internalCacheParent = getInternalCacheParent(context)
        val externalCacheParent = getExternalCacheParent(context)
        if (!internalCacheParent.isNullOrEmpty() && path.startsWith(internalCacheParent)) {
            return true
        }
        if (externalCacheParent.isNullOrEmpty() || !path.startsWith(externalCacheParent)) {
            return false
        }
        return true
    }

    fun isInSharedStorage(file: File?): Boolean {
        if (file == null) {
            return false
        }
        try {
            // canonicalPath resolves symlinks and "..", so the prefix test sees the real location.
            // An IOException is printed and gives false.
            val filePath = file.canonicalPath
            return isSharedStoragePath(filePath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * A path is shared if it lies under the storage root and not under its Android folder.
     * androidRoot has no trailing separator, so any top-level name beginning with "Android" is
     * also excluded.
     */
    fun isSharedStoragePath(filePath: String): Boolean {
        return !isBlank(filePath) &&
                filePath.startsWith(this.storageRoot)
                && !filePath.startsWith(this.androidRoot)
    }

    fun isScopedStorage(): Boolean {
        // True only on Android Q or later when the app has not kept legacy external storage.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()
    }

    /**
     * A null uri gives null. The caller owns the returned descriptor and must close it.
     */
    fun openAssetDescriptor(uri: Uri?): AssetFileDescriptor? {
        return uri?.let {
            getContentResolver2().openAssetFileDescriptor(it, MODE_READ)
        }
    }

    /**
     * Null entries are skipped. Only IOException is swallowed; any other exception stops the loop.
     */
    fun closeQuietly(vararg closeable: Closeable?) {
        closeable.forEach {
            try {
                it?.close()
            } catch (_: IOException) {
            }
        }
    }

    /**
     * 读取shp文件
     */
    fun listShpFiles(collectionPath: String): ArrayList<String>? {
        // Returns bare file names, not paths, of the direct children whose names end in "shp"
        // (case-sensitive, with no dot required). It returns null if the directory cannot be
        // listed and an empty list if nothing matches.
        val arrayList: ArrayList<String> = ArrayList()
        val listFiles: Array<File>? = File(collectionPath).listFiles()
        if (listFiles != null) {
            for (i in listFiles.indices) {
                Logger.debug("item：${listFiles[i].name}")
                if (listFiles[i].isFile) {
                    Logger.debug("是文件：${listFiles[i].name}")
                    val filename = listFiles[i].name
                    if (filename.endsWith("shp")) {
                        arrayList.add(filename)
                    }
                }
            }
            return arrayList
        }
        return null
    }

    /**
     * Walks the tree recursively but keeps only names, so files with the same name in different
     * subdirectories appear more than once. A subdirectory that cannot be listed adds nothing, and
     * only a failure at the top level returns null.
     */
    fun listAllDataFiles(collectionPath: String): ArrayList<String>? {
        Logger.debug("getAllDataFileNameR：$collectionPath")
        val arrayList: ArrayList<String> = ArrayList()
        val listFiles: Array<File>? = File(collectionPath).listFiles()
        if (listFiles != null) {
            for (i in listFiles.indices) {
                Logger.debug("item：${listFiles[i].name}")
                if (listFiles[i].isDirectory) {
                    listAllDataFiles(listFiles[i].path)?.let { arrayList.addAll(it) }
                } else if (listFiles[i].isFile) {
                    Logger.debug("是文件：${listFiles[i].name}")
                    arrayList.add(listFiles[i].name)
                }
            }
            return arrayList
        }
        return null
    }

    /**
     * These return the cache directory's parent with a trailing separator, or null when the
     * directory is unavailable.
     */
    fun getExternalCacheParent(context: Context): String? =
        context.externalCacheDir?.let { getParentPath(it.absolutePath) }

    fun getInternalCacheParent(context: Context): String? =
        context.cacheDir?.let { getParentPath(it.absolutePath) }

    fun getFileSizeText(filePath: String): String {
        val fileS: Long
        val file = File(filePath)
        // Any failure while measuring gives a size of 0, which is shown as "0B".
        fileS = try {
            if (file.isDirectory) {
                getDirSize(file) //返回的是byte
            } else {
                getFileSize(file) //返回的是byte
            }
        } catch (e: Exception) {
            Logger.logException("获取文件大小失败，FileUtil:", e)
            0
        }
        return formatSizeText(fileS)
    }

    /**
     * Keeps the trailing separator, so "/a/b/c.txt" gives "/a/b/". A path with no separator gives
     * "", and a blank path is returned unchanged.
     */
    fun getParentPath(filePath: String): String? {
        if (isBlank(filePath)) return filePath
        val separator = File.separator
        var lastIndex = filePath.lastIndexOf(separator)
        return if (lastIndex == -1) {
            ""
        } else {
            filePath.substring(0, ++lastIndex)
        }
    }

    /**
     * 获取指定类型的文件大小
     *
     * @param filePath 需要获取大小的文件或目录
     * @param sizeType 获取大小的类型1为B、2为KB、3为MB、4为GB
     * @return 返回指定类型的文件大小
     */
    fun getFileSizeValueOf(filePath: String, sizeType: Int): Double {
        val file = File(filePath)
        var fileS: Long = 0
        try {
            fileS = if (file.isDirectory) {
                getDirSize(file)
            } else {
                getFileSize(file)
            }
        } catch (e: Exception) {
            Logger.logException("获取文件大小失败，FileUtil:", e)
        }
        return getFormattedSizeValue(fileS, sizeType)
    }

    /**
     * 根据路径获取文件
     *
     * @param filePath 文件路径
     * @return 文件
     */
    fun toFile(filePath: String?): File? {
        return if (filePath == null || isBlank(filePath)) {
            null
        } else File(filePath)
    }

    /**
     * 打开输入流
     *
     * @param file 文件
     * @return [InputStream]，Uri为空时返回null
     */
    fun openInputStream2(file: File?): InputStream? {
        // Under scoped storage the stream comes from the ContentResolver through getContentUri,
        // and null is returned if no Uri resolves. Otherwise the file is opened directly. The
        // caller must close the stream.
        return if (isScopedStorage()) {
            getContentUri(file)?.let { getContentResolver2().openInputStream(it) }
        } else {
            FileInputStream(file)
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    fun getDownloadsUri(context: Context, file: File): Uri? {
        val absolutePath = file.absolutePath
        val downloadsUri = MediaStore.Downloads.EXTERNAL_CONTENT_URI
        // Looks up the row whose _data column equals the absolute path; the path is bound as an
        // argument, not joined into the selection text.
        context.contentResolver.query(
            downloadsUri,
            arrayOf(MediaStore.Images.Media._ID),  //要查询出的column
            MediaStore.Files.FileColumns.DATA + "=? ",  //添加查询条件
            arrayOf(absolutePath),  //条件值，避免sql注入
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                val id = cursor.getInt(index)
                cursor.close()
                // The first match's id is appended to the collection Uri to form the item's
                // content Uri.
                return Uri.withAppendedPath(downloadsUri, id.toString())
            }
        }
        // If there is no row but the file exists, a new row pointing at the path is inserted and
        // its Uri is returned; this may be null if the insert fails. If there is no row and no
        // file, the result is null.
        if (file.exists()) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, absolutePath)
            return context.contentResolver.insert(downloadsUri, values)
        }
        return null
    }

    /**
     * These initialise in declaration order when the object is created, so their values are fixed
     * by the time getContentUri compares prefixes.
     */
    private val dcimPath: String = getDcimPath()
    private val downloadPath: String = getDownloadPath()
    private val picturesPath: String = getPicturesPath()

    fun getDcimPath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).absolutePath

    fun getDownloadPath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath

    fun getPicturesPath(): String =
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).absolutePath

    fun getExternalStoragePath(): String =
        Environment.getExternalStorageDirectory().absolutePath

    /**
     * Works the same way as getDownloadsUri: it looks up the path in the Images collection and
     * inserts a new row only when there is no match and the file exists.
     */
    fun getImagesUri(context: Context, mediaFile: File): Uri? {
        val absolutePath = mediaFile.absolutePath
        val imageContentUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        context.contentResolver.query(
            imageContentUri,
            arrayOf(MediaStore.Images.Media._ID),
            MediaStore.Files.FileColumns.DATA + "=? ",
            arrayOf(absolutePath),
            null
        )?.use { cursor ->
            if (cursor.moveToFirst()) {
                val index = cursor.getColumnIndex(MediaStore.MediaColumns._ID)
                val id = cursor.getInt(index)
                cursor.close()
                return Uri.withAppendedPath(imageContentUri, id.toString())
            }
        }
        if (mediaFile.exists()) {
            val values = ContentValues()
            values.put(MediaStore.Images.Media.DATA, absolutePath)
            return context.contentResolver.insert(imageContentUri, values)
        }
        return null
    }

    fun getTypeByte() = TYPE_BYTE
    fun getTypeKb() = TYPE_KB
    fun getTypeMb() = TYPE_MB
    fun getTypeGb() = TYPE_GB
}
