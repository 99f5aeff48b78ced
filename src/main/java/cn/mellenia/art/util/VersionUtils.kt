/*
 * API-level checks against Build.VERSION.SDK_INT. With include true the named level itself counts;
 * with false only later levels do. For example, on API 24 isAtLeastNougat() is true and
 * isAtLeastNougat(false) is false.
 */
@file:JvmName("VersionUtils")

package cn.mellenia.art.util

import android.os.Build

/**
 * Android 5.0 (API 级别 21)
 */
fun isAtLeastLollipop(include: Boolean = true): Boolean {
    return if (include) {
        Build.VERSION.SDK_INT >= 21
    } else {
        Build.VERSION.SDK_INT > 21
    }
}

/**
 * Android 7.0 (API 级别 24)
 */
fun isAtLeastNougat(include: Boolean = true): Boolean {
    return if (include) {
        Build.VERSION.SDK_INT >= 24
    } else {
        Build.VERSION.SDK_INT > 24
    }
}

/**
 * Android Q (API 级别 29)
 */
fun isAtLeastQ(include: Boolean = true): Boolean {
    return if (include) {
        Build.VERSION.SDK_INT >= 29
    } else {
        Build.VERSION.SDK_INT > 29
    }
}
