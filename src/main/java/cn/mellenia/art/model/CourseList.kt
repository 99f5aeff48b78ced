package cn.mellenia.art.model

class CourseList(var courses: ArrayList<Course>?) {
    /**
     * Name defaults to an empty string; every other field must be passed explicitly and may be
     * null.
     */
    class Course(
        var id: Int? /*课程ID*/,
        var name: String = ""/*课程名称*/,
        var price_fen: Int? /*课程当前售价*/,
        var price_mark_fen: Int? /*课程市场价*/,
        val desc: String? /*课程简介*/,
        val thumb_img: String? /*课程图标*/,
        val product_category: String? /*课程类别*/,
        val product_id: Int? /*课程ID*/,
        val goods_id: Int? /*課程訂單ID*/
    )
}
