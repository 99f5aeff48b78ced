/*
 * Receives TRTCCloud room callbacks for an RtcRoomActivity, turning them into UI updates and
 * reports to a server through the activity's RtcRoomReporter. Every collaborator (binding, cloud,
 * view model, reporter and the remote user list) is read from the activity on each access, so this
 * class keeps only its own throttling and change-detection state. Remote video is tracked in the
 * activity's list by onUserVideoAvailable, and updateRemoteView renders only the first entry.
 * onNetworkQuality repaints the local network label on the main thread only when the quality
 * changes, and reports to the server at most once per view-model interval.
 */
package cn.mellenia.art.rtc

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import cn.mellenia.art.R
import cn.mellenia.art.databinding.ActivityRtcRoomBinding
import cn.mellenia.art.ui.activity.RtcRoomActivity
import cn.mellenia.art.util.Logger
import cn.mellenia.art.viewmodel.RtcRoomVM
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import com.tencent.trtc.TRTCStatistics
import java.lang.ref.WeakReference

class RtcRoomListener(val activity: RtcRoomActivity
) : TRTCCloudListener() {
    /**
     * Each getter here reads the activity anew on every access, so a binding, cloud or list
     * replaced on the activity is used without re-creating the listener.
     */
    val binding: ActivityRtcRoomBinding
        get() = activity.binding
    /**
     * Bound to the main looper so that the network label update posted from onNetworkQuality runs
     * on the UI thread.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * This is the activity's own list and is changed in place here, so its order decides which
     * remote user is shown.
     */
    val remoteUidList: ArrayList<String>
        get() = activity.audioPaths

    val cloud: TRTCCloud?
        get() = activity.trtcCloud
    val userCount: Int
        get() = activity.pendingCount

    val viewModel: RtcRoomVM
        get() = activity.viewModel

    val logger: RtcRoomReporter
        get() = activity.logHelper

    val tag: String = "TRTCCloudImplListener"

    /**
     * Only onError goes through this reference; if get() returns null, its toast and leaveRoom are
     * skipped.
     */
    private val activityRef = WeakReference(activity)

    /**
     * Starting at construction time means the first server report of network quality waits one
     * full viewModel.netQualityIntervalMs.
     */
    var lastReportTime: Long = System.currentTimeMillis()
    /**
     * -1 lies outside the 0 to 6 quality scale, so the first non-null quality always counts as a
     * change and is handled.
     */
    var lastQuality: Int = -1

    /**
     * 更新远端视图
     */
    private fun updateRemoteView() {
        // Only index 0 is rendered. With [a, b], a is shown; once a is removed, b moves to index 0
        // and startRemoteView is called for b.
        if (remoteUidList.isNotEmpty()) {
            val uid: String = remoteUidList[0]
            binding.remoteTXV.visibility = View.VISIBLE
            cloud?.startRemoteView(uid, viewModel.streamType, binding.remoteTXV)
        } else {
            binding.remoteTXV.visibility = View.GONE
        }
    }

    override fun onAudioRouteChanged(newRoute: Int, oldRoute: Int) {
        super.onAudioRouteChanged(newRoute, oldRoute)
        logger.reportLog("[onAudioRouteChanged] newRoute:$newRoute , oldRoute:$oldRoute")
    }

    override fun onCameraDidReady() {
        super.onCameraDidReady()
        logger.reportLog("[onCameraDidReady]")
    }

    override fun onEnterRoom(result: Long) {
        super.onEnterRoom(result)
        logger.reportLog("[onEnterRoom] result:$result")
    }

    /**
     * Unlike the other callbacks, this one does not call super; the toast needs the activity as
     * its Context.
     */
    override fun onError(errCode: Int, errMsg: String, extraInfo: Bundle) {
        Logger.debugTagged(tag, "sdk callback onError")
        logger.reportLog("[onError],errCode:$errCode,errMsg:$errMsg")
        activityRef.get()?.run {
            Toast.makeText(this, "onError: $errMsg[$errCode]", Toast.LENGTH_SHORT).show()
            // Only this code makes the activity leave the room; every other error is just logged
            // and shown as a toast.
            if (errCode == -3301) {
                leaveRoom()
            }
        }
    }

    override fun onExitRoom(reason: Int) {
        super.onExitRoom(reason)
        logger.reportLog("[onExitRoom] reason:$reason")
    }

    override fun onMicDidReady() {
        super.onMicDidReady()
        logger.reportLog("[onMicDidReady]")
    }

    // 网络质量从 0 到 6 依次变差，0 代表网络状态未知，1 代表网络最好，6 代表网络最差
    override fun onNetworkQuality(
        localQuality: TRTCCloudDef.TRTCQuality?,
        remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
    ) {
        super.onNetworkQuality(localQuality, remoteQuality)
        var statusText: String = ""
        var colorId: Int = R.color.lrc_network_unknown
        // With showNetQuality off or a null local quality, the label is left as it is and only the
        // logging below runs.
        if (viewModel.showNetQuality && localQuality != null) {
            val quality: Int = localQuality.quality
            // Repeated values cost nothing: the sequence 2, 2, 4 repaints the label twice.
            if (quality != lastQuality) {
                lastQuality = localQuality.quality
                // Quality 0 hides the label rather than showing the unknown text, and lastQuality
                // still becomes 0, so a later 0 does nothing.
                if (quality == 0) {
                    binding.localNetTV.visibility = View.INVISIBLE
                } else {
                    when (quality) {
                        0 -> {
                            statusText = "未知"
                            colorId = R.color.lrc_network_unknown
                        }
                        1 -> {
                            statusText = "很好"
                            colorId = R.color.lrc_network_excellent
                        }
                        2 -> {
                            statusText = "较好"
                            colorId = R.color.lrc_network_good
                        }
                        3 -> {
                            statusText = "一般"
                            colorId = R.color.lrc_network_poor
                        }
                        4 -> {
                            statusText = "较差"
                            colorId = R.color.lrc_network_bad
                        }
                        5 -> {
                            statusText = "很差"
                            colorId = R.color.lrc_network_vbad
                        }
                        6 -> {
                            statusText = "极差"
                            colorId = R.color.lrc_network_down
                        }
                    }
                    // statusText and colorId are captured by the closure at this point, and the
                    // view work is done on the main thread.
                    mainHandler.post(object : Runnable {
                        override fun run() {
                            if (binding.localNetTV.visibility != View.VISIBLE) {
                                binding.localNetTV.visibility = View.VISIBLE
                            }
                            binding.localNetTV.text = "网络状态:$statusText"
                            binding.localNetTV.setTextColor(activity.resources.getColor(colorId))
                        }
                    })
                }
            }
        }
        // Remote qualities are logged even when showNetQuality is off or the local quality is null.
        var remoteText = ""
        if (remoteQuality != null) {
            for (quality in remoteQuality) {
                // Each remote user adds one "userId, quality" entry on its own line.
                remoteText += "userId:" + quality.userId + ", quality:" + quality.quality + "; \r\n"
            }
        }
        // A null localQuality puts the text "null" into both local fields of the message rather
        // than failing.
        val msg =
            "[onNetworkQuality] localQuality userId:" + localQuality?.userId + ",quality:" + localQuality?.quality + " ; remoteQuality:" + remoteText
        Logger.debug(msg)
        val currentTimeMillis = System.currentTimeMillis()
        // This throttles server reports to one per netQualityIntervalMs. With an interval of 30000
        // and a last report at 100000, the next report needs a time above 130000. The debug log
        // above still runs on every call.
        if (currentTimeMillis - viewModel.netQualityIntervalMs > lastReportTime) {
            lastReportTime = currentTimeMillis
            logger.reportLog(msg)
        }
    }

    override fun onStatistics(status: TRTCStatistics?) {
        super.onStatistics(status)
    }

    override fun onUserVideoAvailable(userId: String, available: Boolean) {
        Logger.debugTagged(
            tag,
            "onUserVideoAvailable userId " + userId + ", mUserCount " + userCount + ",available " + available
        )

        // The one lookup serves both the duplicate check and the index used for removal.
        var index = remoteUidList.indexOf(userId)

        // A repeated "available" for a user already listed, or "unavailable" for one not listed,
        // returns before updateRemoteView, so the view is left untouched.
        if (available) {
            if (index != -1) {
                return
            }
            remoteUidList.add(userId)
        } else {
            if (index == -1) {
                return
            }
            // Rendering for the user is stopped before the user leaves the list; updateRemoteView
            // then shows the new first user or hides the view.
            cloud?.stopRemoteView(userId)
            remoteUidList.removeAt(index)
        }

        updateRemoteView()
    }
}
