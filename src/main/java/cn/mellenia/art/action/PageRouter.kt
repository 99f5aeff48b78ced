/*
 * Turns a page-name string and an optional string map into navigation: starting an activity,
 * switching a main tab, opening a web page or opening a chat screen. openPage resolves the name
 * with AndroidPage.fromName and dispatches on it, while ActivityNavigator performs most launches.
 * Dataset values are passed on as bundle extras, and numeric ones are parsed with toInt.
 * openChatting adds the signed-in member's details from DataStoreHelper inside a MainScope
 * coroutine, so the chat screen opens after those reads rather than during the call.
 */
package cn.mellenia.art.action

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.mellenia.art.datastore.DataStoreHelper
import cn.mellenia.art.event.EventType
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.util.tryCatch
import cn.mellenia.art.ui.activity.AboutActivity
import cn.mellenia.art.ui.activity.ChattingActivity
import cn.mellenia.art.ui.activity.ContactsActivity
import cn.mellenia.art.ui.activity.CourseDetailActivity
import cn.mellenia.art.ui.activity.CourseListActivity
import cn.mellenia.art.ui.activity.FeedbackActivity
import cn.mellenia.art.ui.activity.MatchedTeacherListActivity
import cn.mellenia.art.ui.activity.MyCouponActivity
import cn.mellenia.art.ui.activity.MyLessonActivity
import cn.mellenia.art.ui.activity.MyNoticeActivity
import cn.mellenia.art.ui.activity.MyOrderActivity
import cn.mellenia.art.ui.activity.MyTrialCourseActivity
import cn.mellenia.art.ui.activity.ScourseListActivity
import cn.mellenia.art.ui.activity.SettingActivity
import cn.mellenia.art.ui.activity.StudentShowActivity
import cn.mellenia.art.ui.activity.TrialAvailableTimeActivity
import cn.mellenia.art.ui.activity.TrialCourseDetailActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object PageRouter {
    /**
     * For a Map<String, String> this returns the same result as map[key]: the stored value, or
     * null when the key is absent.
     */
    fun getDatasetValue(map: Map<String, String>, key: String): String? {
        return if (map.containsKey(key)) {
            map[key]
        } else null
    }

    fun openPage(context: Context?, androidPage: String?, dataset: Map<String, String>? = null) {
        // A null context or page name makes the call return with nothing launched.
        if (context == null || androidPage == null) return
        tryCatch {
            // A name that AndroidPage.fromName cannot resolve leaves the tryCatch block at once,
            // so nothing opens.
            val page=AndroidPage.fromName(androidPage)?:return@tryCatch
            when (page) {
                AndroidPage.Setting -> {
                    val intent = Intent(context, SettingActivity::class.java)
                    context.startActivity(intent)
                }
                AndroidPage.Chatting -> {
                    openChatting(context, dataset)
                }
                AndroidPage.About -> {
                    val intent = Intent(context, AboutActivity::class.java)
                    context.startActivity(intent)
                }
                AndroidPage.CourseDetail -> {
                    val bundle = Bundle()
                    dataset?.let {

                       // Missing ids are skipped. A non-numeric id such as "abc" makes toInt
                       // throw, so the throw leaves this block before the activity starts.
                       it["course_id"]?.toInt()?.let{ courseId->
                           bundle.putInt("course_id",courseId)
                        }

                        it["goods_id"]?.toInt()?.let{goodsId->
                            bundle.putInt("goods_id",goodsId)
                        }
                    }
                    val t=CourseDetailActivity()
                    ActivityNavigator.startActivityWithBundle(context, t, bundle)
                }
                AndroidPage.CourseList -> {
                    val intent = Intent(context, CourseListActivity::class.java)
                    context.startActivity(intent)
                }
                AndroidPage.MatchedTeacherList -> {
                    val bundle = Bundle()
                    dataset?.let {
                        // isOnline is true only for the exact string "1"; "true" or "0" give
                        // false. With no dataset the bundle stays empty.
                        bundle.putBoolean("isOnline",dataset["isOnline"]=="1")
                    }
                    val t= MatchedTeacherListActivity()
                    ActivityNavigator.startActivityWithBundle(context, t, bundle)
                }
                AndroidPage.Contacts -> {
                    val intent = Intent(context, ContactsActivity::class.java)
                    context.startActivity(intent)
                }
                AndroidPage.WebView -> openWebView(context, dataset)
                AndroidPage.Feedback -> {
                    val intent = Intent(context, FeedbackActivity::class.java)
                    context.startActivity(intent)
                }
                AndroidPage.MyCoupon -> {
                    val intent = Intent(context, MyCouponActivity::class.java)
                    context.startActivity(intent)
                }
                AndroidPage.MyLesson -> {
                    val intent = Intent(context, MyLessonActivity::class.java)
                    context.startActivity(intent)
                }
                AndroidPage.MyNotice -> {
                    val intent = Intent(context, MyNoticeActivity::class.java)
                    context.startActivity(intent)
                }

                AndroidPage.MyOrder -> {
                    val t=MyOrderActivity()
                    ActivityNavigator.startActivity(context,t)
                }

                AndroidPage.MyTrialCourse -> {
                    val t=MyTrialCourseActivity()
                    ActivityNavigator.startActivity(context,t)
                }
                AndroidPage.TrialCourseDetail -> {
                    val intent = Intent(context, TrialCourseDetailActivity::class.java)
                    context.startActivity(intent)
                }
                AndroidPage.StudentShow -> {
                    val intent = Intent(context, StudentShowActivity::class.java)
                    context.startActivity(intent)
                }

                // Pages whose names end in Fg switch a tab with an EventType instead of starting
                // an activity.
                AndroidPage.AppointOptionsFg->{
                    ActivityNavigator.switchTab(context,EventType.APPOINT)
                }
                AndroidPage.ChatListFg->{
                    ActivityNavigator.switchTab(context,EventType.CHAT)
                }
                AndroidPage.HomeFg->{
                    ActivityNavigator.switchTab(context,EventType.HOME)
                }
                AndroidPage.MineFg->{
                    ActivityNavigator.switchTab(context,EventType.MINE)
                }
                AndroidPage.StudyEntryFg->{
                    ActivityNavigator.switchTab(context,EventType.STUDY_ENTRY)
                }

                AndroidPage.ScourseList -> {
                    val t=ScourseListActivity()
                    ActivityNavigator.startActivity(context,t)
                }
                AndroidPage.TrialAvailableTime -> {
                    val t=TrialAvailableTimeActivity()
                    ActivityNavigator.startActivity(context,t)
                }
            }
        }
    }

    /**
     * Returns silently when the dataset is null or friend_mid is missing or empty. A non-numeric
     * friend_mid throws from toInt; here that throw is caught only when the call comes through
     * openPage's tryCatch.
     */
    fun openChatting(context: Context, dataset: Map<String, String>? = null) {
        if (dataset == null) return

        val friendMid = dataset["friend_mid"] ?: return
        if (friendMid.isEmpty()) return

        // For example "42" becomes the Int 42, stored under friend_mid.
        val realFriendMid = friendMid.toInt()
        val friendName = dataset["friend_name"]
        val friendThumb = dataset["friend_thumb"]

        val intent = Intent(context, ChattingActivity::class.java)
        val bundle = Bundle()
        // friend_name and friend_thumb may be null, and they are put into the bundle as given.
        bundle.putString("friend_name", friendName)
        bundle.putString("friend_thumb", friendThumb)
        bundle.putInt("friend_mid", realFriendMid)
        // The launch returns at once, so the intent is sent only after the three member reads
        // below complete on the main dispatcher.
        MainScope().launch {
            val memberId=DataStoreHelper.getMemberId()
            // Each member field is added only when it is non-null, so the chat screen may receive
            // the bundle without some of these keys.
            if(memberId != null){
                bundle.putInt("member_id",memberId)
            }
            val memberName=DataStoreHelper.getMemberName()
            if(memberName != null){
                bundle.putString("member_name",memberName)
            }
            val memberThumb=DataStoreHelper.getMemberThumb()
            if(memberThumb != null){
                bundle.putString("member_thumb",memberThumb)
            }
            // All values travel nested inside one "dataBundle" extra, not as top-level intent
            // extras.
            intent.putExtra("dataBundle",bundle)
            ActivityNavigator.startIntent(context, intent)
        }
    }

    /**
     * A null dataset or a missing or empty url does nothing. Otherwise the url is handed to
     * ActivityNavigator unchanged.
     */
    fun openWebView(context: Context, dataset: Map<String, String>? = null) {
        if (dataset == null) return
        val url = dataset["url"] ?: return
        if (url.isEmpty()) return
        ActivityNavigator.openWebPage(context, url)
    }
}
