/*
 * Exposes three suspend calls against a RoomApi service obtained through the inherited service().
 * Each call runs inside the inherited execute block, so callers get back whatever form execute
 * gives the service result.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.RoomApi
import cn.mellenia.art.request.SetNewLrcLineReq

class ClassroomApi : BaseRepo<RoomApi>(RoomApi::class.java) {
    suspend fun fetchRoom(roomID: Int, roomCat: String) = run {
        execute {
            service().enterRoom(roomID, roomCat)
        }
    }

    /**
     * Passes lessonID and lessonCat unchanged to getTRTCUserSig.
     */
    suspend fun fetchLesson(lessonID: Int, lessonCat: String) = run {
        execute {
            service().getTRTCUserSig(lessonID, lessonCat)
        }
    }

    /**
     * All seven arguments go positionally, in this order, into one SetNewLrcLineReq body.
     */
    suspend fun reportProgress(
        roomID: Int,
        roomCat: String,
        curLine: Int,
        percent: Int,
        progressTime: String,
        durationTime: String,
        memRole: String,
    ) = run {
        execute {
            // The request is built before the service is obtained
            val request = SetNewLrcLineReq(
                roomID,
                roomCat,
                curLine,
                percent,
                progressTime,
                durationTime,
                memRole
            )
            service().setNewLrcLine(request)
        }
    }
}
