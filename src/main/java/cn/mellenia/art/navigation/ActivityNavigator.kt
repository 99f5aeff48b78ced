package cn.mellenia.art.navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.mellenia.art.MainActivity
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.event.EventType
import cn.mellenia.art.ui.activity.WebViewActivity

/**
 * Starts the app's screens. Callers name a screen by an instance of its activity (only its class is
 * used), by its class or by a ready intent; a bundle goes in as the intent's extras. From a context
 * that is no activity the screen starts in a new task.
 */
object ActivityNavigator {

    fun startIntent(context: Context, intent: Intent) {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    fun startActivity(context: Context, intent: Intent) = startIntent(context, intent)

    fun launch(context: Context, intent: Intent) = startIntent(context, intent)

    fun startRoute(context: Context, cls: Class<out Activity>, extras: Bundle? = null) =
        startIntent(context, Intent(context, cls).apply { if (extras != null) putExtras(extras) })

    fun startActivity(context: Context, cls: Class<out Activity>) = startRoute(context, cls)

    fun startActivity(context: Context, target: Activity, extras: Bundle? = null) =
        startRoute(context, target.javaClass, extras)

    fun startActivityWithBundle(context: Context, target: Activity, extras: Bundle?) = startActivity(context, target, extras)

    fun start(context: Context, target: Activity, extras: Bundle? = null) = startActivity(context, target, extras)

    fun launch(context: Context, target: Activity) = startActivity(context, target)

    fun launchWithExtras(context: Context, target: Activity, extras: Bundle?) = startActivity(context, target, extras)

    fun navigateTo(context: Context, target: Activity, extras: Bundle?) = startActivity(context, target, extras)

    fun navigate(context: Context, target: Activity) = startActivity(context, target)

    /** Brings the main screen to the front on the tab of [eventType]. */
    fun switchTab(context: Context, eventType: EventType) {
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra(IntentExtraKey.tabIndex.key, eventType.index)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startIntent(context, intent)
    }

    fun navigate(context: Context, eventType: EventType) = switchTab(context, eventType)

    /** Opens [url] in the app's web page screen. */
    fun openWebPage(context: Context, url: String?) =
        startIntent(context, Intent(context, WebViewActivity::class.java).putExtra(WebViewActivity.URL, url))

    fun openUrl(context: Context, url: String?) = openWebPage(context, url)
}
