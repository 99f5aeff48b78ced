/*
 * Wraps a single non-null course record that carries its title, price fields and two lists of
 * media.
 */
package cn.mellenia.art.model

data class CourseDetailData(
    val course: Course
) {
    /**
     * Every field is nullable, including both image lists.
     */
    data class Course(
        val id: Int?,
        val title: String?,
        val priceFen: Int?,
        val priceLabel: String?,
        val headImages: ArrayList<MediaData>?,
        val priceMarkLabel: String?,
        val detailImages: ArrayList<MediaData>?
    )
}
