/*
 * Reads the installed package list from the PackageManager and answers whether a given package
 * name appears in it.
 */
package cn.mellenia.art.util

import android.content.Context
import android.content.pm.PackageInfo

object PackageUtil {

    val TAG = "PackageUtil"

    fun getPackageNames(context: Context): List<String> {
        // Flag 0 asks for basic PackageInfo only, covering the packages the system makes visible
        // to this app.
        val pis = context.packageManager.getInstalledPackages(0)
        val pNames = ArrayList<String>()
        for (pi in pis) {
            pNames.add(pi.packageName)
        }
        return pNames
    }

    fun getInstalledPackages2(context: Context): List<PackageInfo> {
        return context.packageManager
            .getInstalledPackages(0)
    }

    /**
     * Rebuilds and logs the whole name list on every call, then scans it for an exact,
     * case-sensitive match.
     */
    fun isPackageInstalled(context: Context, packageName: String): Boolean {
        val pNames: List<String> = getPackageNames(context)
        Logger.debugTagged(TAG, "pNames: $pNames")
        return pNames.contains(packageName)
    }
}
