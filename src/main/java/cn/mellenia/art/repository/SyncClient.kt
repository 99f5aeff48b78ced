/*
 * Fetches the trial-available teacher list through getTrialAvailableTeachers2 on the
 * TrialTeacherApi from execute(), running the call inside BaseRepo.request and returning what it
 * yields.
 */
package cn.mellenia.art.repository

import cn.mellenia.art.api.TrialTeacherApi
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.TrialAvailableTeachersResp

/**
 * 异步数据仓库
 */
class SyncClient : BaseRepo<TrialTeacherApi>(TrialTeacherApi::class.java) {

    /**
     * 获取试听可用老师列表
     */
    suspend fun fetchTrialAvailableTeachers(): ApiResponse<TrialAvailableTeachersResp> {
        return BaseRepo.request {
            execute()
                .getTrialAvailableTeachers2()
        }
    }
}
