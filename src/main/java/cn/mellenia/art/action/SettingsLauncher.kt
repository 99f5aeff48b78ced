/*
 * Opens a system Settings screen chosen by matching a string against SettingsPage constant names.
 * launchSettings guards against null arguments, and doSomethingBasedOnValue maps the name to a
 * Settings action and starts it. Any string that matches none of the four names returns without
 * launching anything.
 */
package cn.mellenia.art.action

import android.content.Context
import android.content.Intent
import android.provider.Settings
import cn.mellenia.art.util.tryCatch

object SettingsLauncher {

    /**
     * Does nothing when either context or androidIntent is null; otherwise the lookup and launch
     * run inside tryCatch.
     */
    fun launchSettings(context: Context?, androidIntent: String?, dataset: Map<String, String>? = null) {
        if (context == null || androidIntent == null) return

        // 根据 Intent 字符串执行相应操作
        tryCatch {
            doSomethingBasedOnValue(context, androidIntent)
        }
    }

    private fun doSomethingBasedOnValue(context: Context, androidIntent: String) {
        // Matching is exact and case-sensitive against enum names. For example
        // "SettingsApplications" maps to ACTION_APPLICATION_SETTINGS, while "settings" falls to
        // the else branch and returns.
        val intent= when(androidIntent){
            SettingsPage.Settings.name -> {
                Intent(Settings.ACTION_SETTINGS)
            }
            SettingsPage.SettingsApplications.name -> {
                Intent(Settings.ACTION_APPLICATION_SETTINGS)
            }
            SettingsPage.SettingsManageApplications.name -> {
                Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
            }
            SettingsPage.SettingsManageAllApplications.name -> {
                Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS)
            }
            else -> return
        }
        // Reached only after a match, so exactly one Settings action is started per call.
        context.startActivity(intent)
    }
}
