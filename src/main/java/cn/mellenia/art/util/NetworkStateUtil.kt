/*
 * Answers three yes/no connectivity questions from the ConnectivityManager: whether any network
 * offers internet, whether the active network is Wi-Fi, and whether it is cellular. Each method
 * uses NetworkCapabilities on API 24 and above and the older NetworkInfo below that. Each returns
 * false when the system service is not a ConnectivityManager or no matching network is found.
 */
package cn.mellenia.art.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

object NetworkStateUtil {
    /**
     * On API 24 and above this scans every network, not only the active one, and returns true as
     * soon as one declares the INTERNET capability. That capability does not mean the connection
     * is validated. Networks whose capabilities come back null are skipped.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        var result = false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager is ConnectivityManager) {
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.allNetworks.run {
                    for (element in this) {
                        val nwc = connectivityManager.getNetworkCapabilities(element) ?: continue
                        if (nwc.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                            return@run true
                        }
                    }
                    false
                }
            } else {
                // Below API 24 the answer is isConnected of the active NetworkInfo, or false when
                // there is none.
                connectivityManager.activeNetworkInfo?.run {
                    return@run isConnected
                } ?: false
            }
        }
        return result
    }

    // 是否是wifi已连接
    fun isWifiConnected(context: Context): Boolean {
        var result = false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager is ConnectivityManager) {
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.activeNetwork?.run {
                    connectivityManager.getNetworkCapabilities(this)?.run {
                        if (hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            // This return exits isWifiConnected itself with true, skipping the
                            // assignment to result; falling through gives false.
                            return true
                        }
                    }
                }
                false
            } else {
                connectivityManager.activeNetworkInfo?.run {
                    // This return also exits the function directly, comparing the active network's
                    // legacy type with TYPE_WIFI.
                    return type == ConnectivityManager.TYPE_WIFI
                } ?: false
            }
        }
        return result
    }

    // 是否是移动网络
    fun isMobileConnected(context: Context): Boolean {
        var result = false
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
        if (connectivityManager is ConnectivityManager) {
            // Mirrors isWifiConnected, using TRANSPORT_CELLULAR here and TYPE_MOBILE below API 24.
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.activeNetwork?.run {
                    connectivityManager.getNetworkCapabilities(this)?.run {
                        if (hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            return true
                        }
                    }
                }
                false
            } else {
                connectivityManager.activeNetworkInfo?.run {
                    return type == ConnectivityManager.TYPE_MOBILE
                }?: false
            }
        }
        return result
    }
}
