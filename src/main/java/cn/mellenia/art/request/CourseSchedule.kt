package cn.mellenia.art.request

/**
 * 课程表请求体
 *
 * @param classtime 上课时间段
 */
class CourseSchedule(val subject_id: Int, val teacher_id: Int, val classroom_id: Int, val classtime: String,
                     val scourse_id: Int, val online: Int)
