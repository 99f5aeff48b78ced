/*
 * Plain data holders: an optional list of class entries in which every field is nullable.
 */
package cn.mellenia.art.model

data class WaitingClassData(val classes: ArrayList<ClassItem>?) {
    /**
     * As a data class, equality and copy cover all fifteen fields, and readers must null-check
     * each one, including the Boolean flags.
     */
    data class ClassItem(
        val category: String?,
        val cat: String?,
        val catStr: String?,
        val showEnter: Boolean?,
        val showCancel: Boolean?,
        val notice: String?,
        val target_type: String?,
        val target_id: Int?,
        val title: String?,
        val teacher: String?,
        val teacher_id: Int?,
        val teacher_mid: Int?,
        val class_time: String?,
        val location: String?,
        val main_image: String?
    )
}
