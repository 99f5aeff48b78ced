/*
 * Base for the app's activities. It locks the screen to portrait, turns on the action bar up arrow
 * by default, and closes the activity when that arrow is pressed. It also acts as a LoginChecker
 * whose status counts how many times the activity has resumed.
 */
package cn.mellenia.art.ui.activity

import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import cn.mellenia.art.action.LoginChecker
import cn.mellenia.art.action.SessionTimer

open class BaseActivity : AppCompatActivity(), LoginChecker {
    var homeUpEnabled = false
    open val isSwipeBackEnabled: Boolean
        get() = true
    val screenName: String
        get() = javaClass.simpleName

    fun setActionBarTitle(title: String?) {
        val ab = supportActionBar
        ab?.title = title
    }

    /**
     * Records the choice in homeUpEnabled even when there is no action bar, so onSupportNavigateUp
     * still honours it.
     */
    fun showNavBack(require: Boolean = true) {
        homeUpEnabled = require
        val ab = supportActionBar
        if (ab != null) {
            ab.setHomeButtonEnabled(require)
            ab.setDisplayHomeAsUpEnabled(require)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Every subclass gets the up arrow unless it calls showNavBack(false) after
        // super.onCreate.
        showNavBack()
    }

    private var resumeCount = 0
    override fun onResume() {
        super.onResume()
        // Goes through the status setter, so each resume adds one to resumeCount.
        status++
    }

    override val authState = SessionTimer()
    override var status: Int
        get() = resumeCount
        set(_count) {
            resumeCount = _count
        }

    override fun onSupportNavigateUp(): Boolean {
        // When homeUpEnabled is set, the activity finishes, but the superclass result is still
        // returned.
        if (homeUpEnabled) {
            finish()
        }
        return super.onSupportNavigateUp()
    }

    companion object {
        var portraitOnly = true
    }
}
