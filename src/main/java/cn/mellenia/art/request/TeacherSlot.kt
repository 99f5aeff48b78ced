package cn.mellenia.art.request

/**
 * 老师的时间段
 *
 * @param teacher_id  老师id
 * @param classtime 上课时间段
 */
class TeacherSlot(val teacher_id: Int, val classtime: String)
