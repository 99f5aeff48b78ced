/*
 * Pairs an Activity class with an optional Bundle, which may be null.
 */
package cn.mellenia.art.action

import android.app.Activity
import android.os.Bundle

class ActivityRoute(val cls: Class<Activity>, val bundle: Bundle?)
