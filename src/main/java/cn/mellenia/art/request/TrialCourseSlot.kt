package cn.mellenia.art.request

/**
 * 老师试听课时间
 *
 * @param teacher_id  老师id
 * @param classtime 上课时间段
 */
class TrialCourseSlot(val teacher_id: Int, val classtime: String, val trial_course_card_id: Int)
