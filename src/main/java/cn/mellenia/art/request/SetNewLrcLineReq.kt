package cn.mellenia.art.request

/**
 * 设置当前课程进度请求体
 *
 * @param roomID    room id
 * @param curLine    当前行数
 * @param percent    当前播放百分比
 * @param progressTime 当前播放时间
 * @param durationTime 播放总时间
 */
data class SetNewLrcLineReq(val roomID: Int, val roomCat: String, val curLine: Int, val percent: Int,
                            val progressTime: String, val durationTime: String, val memRole: String)
