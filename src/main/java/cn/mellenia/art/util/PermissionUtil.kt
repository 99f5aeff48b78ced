/*
 * Checks and requests runtime permissions for activities and fragments. The IfNeeded, AndCheck and
 * OrOpenSettings helpers first narrow the given list to permissions not yet granted and request
 * only those. They return false while a request is in flight, with the outcome later delivered to
 * the caller's onRequestPermissionsResult under the request code used. True means nothing needed
 * asking. Some helpers treat versions below API 23 as fully granted, and the single-permission
 * checks default to the application context.
 */
package cn.mellenia.art.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import cn.mellenia.art.MyApplication

object PermissionUtil {

    /**
     * Camera, audio and both storage permissions, in this order, which is also the order they are
     * requested in.
     */
    private val cameraAudioStoragePermissions: ArrayList<String> = arrayListOf(
        //相机
        Manifest.permission.CAMERA,
        //录音
        Manifest.permission.RECORD_AUDIO,
        //读写
        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    )

    private val cameraAudioPermissions: ArrayList<String> = arrayListOf(
        //相机
        Manifest.permission.CAMERA,
        //录音
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Returns this list itself rather than a copy, so a caller that adds or removes entries
     * changes what every later caller receives.
     */
    fun getStoragePermissions(): ArrayList<String>{
        return cameraAudioStoragePermissions
    }

    fun getCameraAudioPermissionList(): ArrayList<String>{
        return cameraAudioPermissions
    }

    /**
     * Example: given [CAMERA, RECORD_AUDIO] with only CAMERA granted, it requests RECORD_AUDIO
     * alone under REQUEST_CODE and returns false. Below API 23 nothing is checked and it returns
     * true.
     */
    fun requestPermissionsIfNeeded(activity: Activity, permissions: ArrayList<String>): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果为6.0以上，判断是否具有相关权限
            val requests: ArrayList<String> = ArrayList<String>()
            for (per in permissions) {
                //检查授权, 判断是否启用了权限
                val permissionCheck = ContextCompat.checkSelfPermission(activity, per)
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    requests.add(per)
                }
            }
            if (requests.size != 0) {
                //弹框请求用户授权
                ActivityCompat.requestPermissions(activity, requests.toTypedArray<String>(), REQUEST_CODE)
                return false
            }
        }
        return true
    }

    /**
     * Works like requestPermissionsIfNeeded, but the result goes to the fragment's own
     * onRequestPermissionsResult. A fragment with no context, such as one not attached, returns
     * false without requesting anything, the same value as a pending request.
     */
    fun requestFragmentPermissionsIfNeeded(fragment: Fragment, permissions: ArrayList<String>): Boolean {
        fragment.context?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //如果为6.0以上， 判断是否具有相关权限
                val requests: ArrayList<String> = ArrayList<String>()
                //循环判断是否授权
                for (per in permissions) {
                    //检查授权, 判断是否启用了权限
                    val permissionCheck = ContextCompat.checkSelfPermission(it, per)
                    if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                        requests.add(per)
                    }
                }
                if (requests.size != 0) {
                    //弹框请求用户授权
                    fragment.requestPermissions(requests.toTypedArray<String>(), REQUEST_CODE)
                    return false
                }
            }
            return true
        } ?: return false
    }

    /**
     * 请求权限, 并检测是否全部都授权了
     * @param context
     * @param requestCode
     * @param permission
     * @return true 表示全部授权了
     */
    fun requestPermissionsAndCheck(context: Activity, requestCode: Int, permission: Array<String>): Boolean {
        //检测是否需要请求权限
        val requests: ArrayList<String> = ArrayList<String>(0) //申请数组 0
        // Unlike the IfNeeded helpers, this has no API level check and uses the caller's
        // requestCode. A permission listed twice is requested twice.
        for (per in permission) {
            //检查授权, 判断是否启用了权限
            val permissionCheck = ContextCompat.checkSelfPermission(context, per)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requests.add(per)
            }
        }
        if (!requests.isEmpty()) {
            ActivityCompat.requestPermissions(context, requests.toTypedArray<String>(), requestCode)
            return false
        }
        return true
    }

    /**
     * When anything is missing, it starts the system permission dialog and then immediately opens
     * this app's details page in Settings, and returns false. When everything is granted, neither
     * happens.
     */
    fun requestPermissionsOrOpenSettings(context: Activity, requestCode: Int, permission: Array<String>): Boolean {
        //检测是否需要请求权限
        val requests: ArrayList<String> = ArrayList<String>(0) //申请数组 0
        for (per in permission) {
            //检查授权, 判断是否启用了权限
            val permissionCheck = ContextCompat.checkSelfPermission(context, per)
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                requests.add(per)
            }
        }
        if (!requests.isEmpty()) {
            ActivityCompat.requestPermissions(context, requests.toTypedArray<String>(), requestCode)
            //可以使用应用配置文件权限界面
            val intent = Intent()
            // NEW_TASK lets the Settings screen start as its own task. The package URI built from
            // this app's package name makes Settings open on this app's page.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.fromParts("package", context.packageName, null)
            context.startActivity(intent)
            return false
        }
        return true
    }

    /**
     * 判断是否已经 授权 完全
     * @param permissions
     * @return
     */
    fun hasAllPermissions(context: Context, permissions: ArrayList<String>): Boolean {
        var deniedPermissions: ArrayList<String>
        // Below API 23 this returns true without checking. Otherwise it is true only when
        // filterDeniedPermissions finds nothing, so an empty input list counts as fully granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            deniedPermissions = filterDeniedPermissions(context, permissions)
            if (deniedPermissions.size != 0) {
                //如果为6.0以上，判断是否具有相关权限
                return false
            }
        }
        return true
    }

    /**
     * 过滤未授权的 权限列表 返回
     * @param permissions
     * @return
     */
    fun filterDeniedPermissions(context: Context, permissions: ArrayList<String>): ArrayList<String> {
        // Keeps the input order and any duplicates. Below API 23 the empty list is returned, so
        // nothing is reported as denied.
        var deniedPermissions: ArrayList<String> = arrayListOf()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果为6.0以上， 判断是否具有相关权限
            val requests: ArrayList<String> = ArrayList()
            //循环判断是否授权
            for (per in permissions) {
                //检查授权, 判断是否启用了权限
                val permissionCheck = ContextCompat.checkSelfPermission(context, per)
                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                    //未授权的
                    requests.add(per)
                }
            }
            deniedPermissions = requests
        }
        return deniedPermissions
    }


    /**
     * 相机
     * @return
     */
    fun isCameraGranted(ctx: Context = MyApplication.application): Boolean{
        // The default ctx is evaluated at each call, so MyApplication.application must already be
        // set whenever these checks run without an argument.
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    fun isStorageReadGranted(ctx: Context = MyApplication.application): Boolean{
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 录音
     * @return
     */
    fun isAudioGranted(ctx: Context = MyApplication.application): Boolean{
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * 写入文件
     * @return
     */
    fun isStorageWriteGranted(ctx: Context = MyApplication.application): Boolean{
        return ContextCompat.checkSelfPermission(ctx, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Requests the list exactly as given, without filtering out permissions already granted;
     * requestFragmentPermissions does the same for fragments.
     */
    fun requestActivityPermissions(activity: Activity, notGrantPermissions: ArrayList<String>, reqCode: Int){
        ActivityCompat.requestPermissions(activity, notGrantPermissions.toTypedArray<String>(), reqCode)
    }

    fun requestFragmentPermissions(fragment: Fragment, notGrantPermissions: ArrayList<String>, reqCode: Int){
        fragment.requestPermissions(notGrantPermissions.toTypedArray<String>(), reqCode)
    }

    /**
     * REQUEST_CODE is the fixed code used by both IfNeeded helpers. The other two codes suit
     * callers that pass their own code, so onRequestPermissionsResult can tell which request is
     * answering.
     */
    const val REQUEST_CODE = 4096
    const val REQUEST_CODE_AUDIO = 49
    const val REQUEST_CODE_CAMERA = 50
}
