/*
 * Turns payment activity results into a message and a follow-up navigation. getPayResultMessage
 * and handlePayResult both branch on the request code. ActionType2.PAY_TRIAL_COURSE leads to
 * openTrialCourses, PAY_COURSE leads to openMyCourses, and any other code gets generic text and no
 * navigation. Both open methods build a back stack that starts at MainActivity with a tab index
 * extra, and they start it from a MainScope coroutine. openTrialCourses first queries
 * ArtRepository to decide whether a third page goes on top.
 */
package cn.mellenia.art.payresult

import android.app.Activity
import android.content.Context
import android.content.Intent
import cn.mellenia.art.MainActivity
import cn.mellenia.art.action.ActionType2
import cn.mellenia.art.action.IntentExtraKey
import cn.mellenia.art.event.EventType
import cn.mellenia.art.entity.TrialBooking
import cn.mellenia.art.repository.ArtRepository
import cn.mellenia.art.ui.activity.MyTrialCourseActivity
import cn.mellenia.art.ui.activity.ScourseListActivity
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * 支付结果的提示文案与支付成功后的页面跳转
 */
object PayResultNavigator {
    /**
     * Only the request code is checked, not the result code, so any code other than the two pay
     * types gets the generic success text.
     */
    fun getPayResultMessage(requestCode: Int): String {
        return if (requestCode == ActionType2.PAY_TRIAL_COURSE.value) {
            "试听课购买成功，即将跳转到预约试听课的界面，如果有疑问，可以咨询客服"
        } else if (requestCode == ActionType2.PAY_COURSE.value) {
            "课程已经购买成功，即将跳转到约课的界面。"
        } else {
            "已经支付成功"
        }
    }

    /**
     * Returns true only for one of the two pay request codes combined with RESULT_OK. For example,
     * PAY_COURSE with RESULT_CANCELED returns false and starts nothing. data is never read.
     */
    fun handlePayResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean {
        if (requestCode == ActionType2.PAY_TRIAL_COURSE.value) {
            if (resultCode == Activity.RESULT_OK) {
                openTrialCourses(context)
                return true
            }
        } else if (requestCode == ActionType2.PAY_COURSE.value) {
            if (resultCode == Activity.RESULT_OK) {
                openMyCourses(context)
                return true
            }
        }
        return false
    }

    /**
     * 跳转到首页“我的”标签及课程列表页面
     */
    fun openMyCourses(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // MainActivity receives the Mine tab index, so pressing back from the course list lands on
        // that tab.
        intent.putExtra(IntentExtraKey.tabIndex.key, EventType.MINE.index)
        val intent2 = Intent(context, ScourseListActivity::class.java)
        MainScope().launch {
            // startActivities stacks the array in order, so ScourseListActivity ends up on top of
            // MainActivity.
            context.startActivities(arrayOf(intent, intent2))
        }
    }

    /**
     * 跳转到体验课预约页面
     */
    fun openTrialCourses(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        // In the trial flow MainActivity opens on the study entry tab instead.
        intent.putExtra(IntentExtraKey.tabIndex.key, EventType.STUDY_ENTRY.index)
        val intent2 = Intent(context, MyTrialCourseActivity::class.java)
        val intent3 = Intent(context, TrialAvailableTimeActivity::class.java)
        MainScope().launch {
            // The booking page is stacked on top only if getLastTrialCourseCard succeeds and has a
            // trial card id. Otherwise the stack ends at the trial course list.
            val response = ArtRepository().getLastTrialCourseCard()
            // This is null when data, trialCourseCard or its id is missing.
            val trialCourseCardId = response.data?.trialCourseCard?.id
            if (response.isSuccess && trialCourseCardId != null) {
                val trialBooking = TrialBooking()
                trialBooking.trialCourseCardId = trialCourseCardId
                // The booking page receives a TrialBooking under "lessonInfo" that has only
                // trialCourseCardId set.
                intent3.putExtra("lessonInfo", trialBooking)
                context.startActivities(arrayOf(intent, intent2, intent3))
            } else {
                context.startActivities(arrayOf(intent, intent2))
            }
        }
    }
}
