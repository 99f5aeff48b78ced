package cn.mellenia.art.adapter

import android.os.Bundle
import android.view.View
import cn.mellenia.art.model.MyLessonData
import cn.mellenia.art.navigation.ActivityNavigator
import cn.mellenia.art.ui.activity.LessonRecordDetailActivity

/**
 * Opens the lesson record detail screen, passing the lesson id under the key "lesson_id".
 */
class LessonRecordClickListener(val item: MyLessonData.LessonItem): View.OnClickListener {
    override fun onClick(view: View) {
        // 启动LessonRecordDetailActivity
        val bundle = Bundle()
        // Without an id the tap does nothing. toInt() throws NumberFormatException when
        // id is not a numeric string.
        if (item.id != null) {
            bundle.putInt("lesson_id", item.id!!.toInt())
            ActivityNavigator.startActivity(view.context, LessonRecordDetailActivity(), bundle)
        }
    }
}
