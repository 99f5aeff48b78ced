/*
 * Holds one lesson record's details, all nullable: study summary and homework, each with media
 * lists, plus homework status, teacher remark and grade items.
 */
package cn.mellenia.art.model

/**
 * 课程记录详情
 */
data class LessonRecordDetailData(
    val lesson_id: Int?, // 课程ID
    val lesson_record_id: Int?, // 课程记录ID
    val study_summary: String?, // 学习总结
    val study_summary_medias: ArrayList<MediaItem>?, // 学习总结媒体列表
    val homework: String?, // 作业
    val homework_medias: ArrayList<MediaItem>?, // 作业媒体列表
    val homework_status: String?, // 作业状态
    val teacher_remark: String?, // 老师评语
    val gradeItems: ArrayList<GradeItem>? // 成绩条目列表
) {
    /**
     * One attached media item; every field is nullable, including media_type and each URL.
     */
    data class MediaItem(
        val id: Int?,
        val text: String?,
        val image_url: String?,
        val video_url: String?,
        val audio_url: String?,
        val duration: Int?,
        val file_size: Int?,
        val media_type: String?
    )

    /**
     * One named grade entry whose integer grade may be null.
     */
    data class GradeItem(
        val name: String?,
        val key: String?,
        val grade: Int?
    )
}
