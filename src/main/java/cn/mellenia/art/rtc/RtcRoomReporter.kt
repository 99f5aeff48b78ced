/*
 * Builds JSON messages that describe the current room and sends them through the service held by
 * the activity's wsHelper. Each builder fills a LinkedHashMap, so the keys come out of Gson in the
 * order they are put, with room fields read from the view model at call time. reportProgress and
 * reportLog pair a builder with a send. serializeLogEntry makes the same log shape from a
 * RoomLogEntry instead of the view model.
 */
package cn.mellenia.art.rtc

import cn.mellenia.art.ui.activity.RtcRoomActivity
import cn.mellenia.art.util.Logger
import cn.mellenia.art.viewmodel.RtcRoomVM
import com.google.gson.Gson

class RtcRoomReporter(val activity: RtcRoomActivity) {
    val viewModel: RtcRoomVM
        get() = activity.viewModel

    /**
     * Read from the activity on each access, so the send uses whatever service is current at that
     * moment.
     */
    val state: RtcRoomWsHelper
        get() = activity.wsHelper

    /**
     * 构建进度Json
     */
    fun buildProgressJson(progress: Int): String {
        // An insertion-ordered map keeps "type" and "subtype" first in the JSON text.
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["type"] = "rtc_class"
        params["subtype"] = "download_progress"
        params["roomID"] = viewModel.lessonId
        params["roomCat"] = viewModel.lessonCat
        params["memRole"] = viewModel.studentRole
        params["from_uid"] = viewModel.cameraId
        params["from_mid"] = viewModel.remoteViewId
        params["student_mid"] = viewModel.studentMid
        params["teacher_mid"] = viewModel.teacherMid
        // The progress value is sent as given; no range is enforced here.
        params["percent"] = progress
        val data = Gson().toJson(params)
        Logger.debug("json:$data")
        return data
    }

    /**
     * 构建日志Json
     */
    fun buildLogJson(log: String): String {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["type"] = "rtcRoomLog"
        params["roomID"] = viewModel.lessonId
        params["roomCat"] = viewModel.lessonCat
        params["memRole"] = viewModel.studentRole
        params["from_uid"] = viewModel.cameraId
        params["from_mid"] = viewModel.remoteViewId
        params["student_mid"] = viewModel.studentMid
        params["teacher_mid"] = viewModel.teacherMid
        // Every message built here carries this prefix, which serializeLogEntry does not add.
        params["logMsg"] = "android rtc_room: $log"
        val data = Gson().toJson(params)
        Logger.debug("json:$data")
        return data
    }

    /**
     * Uses the same keys as buildLogJson but takes every value, logMsg included, from the entry as
     * it is.
     */
    fun serializeLogEntry(rtcRoomLog: RtcRoomReporter.RoomLogEntry): String {
        val params: MutableMap<String, Any?> = LinkedHashMap()
        params["type"] = "rtcRoomLog"
        params["roomID"] = rtcRoomLog.roomId
        params["roomCat"] = rtcRoomLog.roomCat
        params["memRole"] = rtcRoomLog.memRole
        params["from_uid"] = rtcRoomLog.fromUid
        params["from_mid"] = rtcRoomLog.fromMid
        params["student_mid"] = rtcRoomLog.studentMid
        params["teacher_mid"] = rtcRoomLog.teacherMid
        params["logMsg"] = rtcRoomLog.logMsg
        val data = Gson().toJson(params)
        Logger.debug("json:$data")
        return data
    }

    fun reportProgress(progress: Int) {
        val data = buildProgressJson(progress)
        // If the service is null, the message is dropped with no error or retry.
        state.service?.sendMessage(data)
    }

    fun reportLog(log: String) {
        val data = buildLogJson(log)
        state.service?.sendMessage(data)
    }

    /**
     * A mutable holder whose fields all start as null until the caller sets them.
     */
    class RoomLogEntry {
        var roomId: Int? = null
        var roomCat: String? = null
        var memRole: String? = null
        var fromUid: Int? = null
        var fromMid: Int? = null
        var studentMid: Int? = null
        var teacherMid: Int? = null
        var logMsg: String? = null
    }
}
