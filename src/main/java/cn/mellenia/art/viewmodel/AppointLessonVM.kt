/*
 * Holds the state for first choosing a course card and then one of a teacher's lessons, exposed as
 * LiveData labels plus plain arrays of names and selected positions. Teacher details and course
 * cards come from two independent requests. When either one finishes, it replaces its own list and
 * reruns refreshCourseOptions and then refreshLessonOptions, so the options reflect whatever data
 * has arrived so far. Cards are narrowed to those covering at least one of the teacher's lessons,
 * and lessons to those on the selected card, with the first entry selected by default.
 */
package cn.mellenia.art.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import cn.mellenia.art.model.ApiResponse
import cn.mellenia.art.model.ScourseData
import cn.mellenia.art.model.TeacherDetailData
import cn.mellenia.art.repository.ApiClient
import cn.mellenia.art.repository.AuthRepository
import kotlinx.coroutines.launch

class AppointLessonVM : ViewModel() {
    val scheduleResult = MutableLiveData<ApiResponse<TeacherDetailData>>()
    val lessonDetail = MutableLiveData<TeacherDetailData.TeacherDetail?>()
    var scourseId: Int = -1
    var isOnline = false
    var teacherId = -1
    var filterByScourse = false

    var allCourseCards = arrayListOf<ScourseData.Scourse>()
    var availableCourseCards = arrayListOf<ScourseData.Scourse>()
    var courseNames: Array<CharSequence> = emptyArray()
    var selectedCoursePosition = -1
    var courseLabel = MutableLiveData<String>("没有可选的科目")

    var allLessons = arrayListOf<TeacherDetailData.Subject>()
    var availableLessons = arrayListOf<TeacherDetailData.Subject>()
    var lessonNames: Array<CharSequence> = emptyArray()
    var selectedLessonPosition = -1
    var lessonLabel = MutableLiveData<String>("没有可选的科目")

    fun loadLessonDetail(teacherId: Int) {
        viewModelScope.launch {
            val resp = ApiClient().fetchTeacherDetail(teacherId)
            scheduleResult.value = resp
            lessonDetail.value = resp.data?.teacher
            allLessons = resp.data?.teacher?.subjects ?: arrayListOf()
            // Course options must be rebuilt first, because refreshLessonOptions reads the
            // selectedCoursePosition and availableCourseCards set by that step.
            refreshCourseOptions()
            refreshLessonOptions()
        }
    }

    /**
     * The teacherId parameter shadows the property of the same name and is passed straight to
     * updateAuth; the property itself is left unchanged.
     */
    fun loadCourseCards(authOnline: Int = -1, authOffline: Int = -1, teacherId: Int? = -1) {
        viewModelScope.launch {
            val authResp = AuthRepository().updateAuth(authOnline, authOffline, teacherId)
            allCourseCards = authResp.data?.scourses ?: arrayListOf()
            refreshCourseOptions()
            refreshLessonOptions()
        }
    }

    fun refreshCourseOptions() {
        // When filtering by course card, only the last matching card is kept
        val baseCards = if (filterByScourse) {
            var matchedCards = arrayListOf<ScourseData.Scourse>()
            for (card in allCourseCards) {
                if (card.id == scourseId) {
                    matchedCards = arrayListOf(card)
                }
            }
            matchedCards
        } else {
            allCourseCards
        }
        // A card is added once, at the first lesson it covers
        val cards = arrayListOf<ScourseData.Scourse>()
        for (lesson in allLessons) {
            for (card in baseCards) {
                // Cards are compared by identity, so two distinct but equal card objects can both
                // be added. Order follows allLessons first: for lessons [A, B], where card X
                // covers B and card Y covers A, the result is [Y, X]. A card covering none of the
                // lessons is left out.
                if (cards.none { it === card } &&
                    card.subjects.any { subject -> subject.id == lesson.id }) {
                    cards.add(card)
                }
            }
        }
        availableCourseCards = cards
        courseNames =
            availableCourseCards.map { "${it.courseName}(${it.id})" }.toTypedArray<CharSequence>()
        if (courseNames.isNotEmpty()) {
            selectedCoursePosition = 0
            courseLabel.value = courseNames[0].toString()
        } else {
            selectedCoursePosition = -1
            courseLabel.value = "没有可选的课程卡"
        }
    }

    fun refreshLessonOptions() {
        if (selectedCoursePosition == -1) {
            availableLessons = arrayListOf()
            lessonNames = emptyArray()
            selectedLessonPosition = -1
            lessonLabel.value = "没有可选的科目"
            return
        }
        // selectedCoursePosition is public and writable, so it must be a valid index into
        // availableCourseCards when this runs; refreshCourseOptions only ever sets it to 0 or -1.
        val selectedCard = availableCourseCards[selectedCoursePosition]
        availableLessons = allLessons.filter { lesson ->
            selectedCard.subjects.any { it.id == lesson.id }
        } as ArrayList<TeacherDetailData.Subject>
        lessonNames = availableLessons.map { it.name.toString() }.toTypedArray<CharSequence>()
        if (lessonNames.isNotEmpty()) {
            selectedLessonPosition = 0
            lessonLabel.value = lessonNames[0].toString()
        } else {
            selectedLessonPosition = -1
            lessonLabel.value = "没有可选的科目"
        }
    }
}
