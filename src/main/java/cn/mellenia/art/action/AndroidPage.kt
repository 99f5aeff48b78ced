package cn.mellenia.art.action

/** The app pages that the server names in androidPage, found by that name. */
enum class AndroidPage {
    Setting, Chatting, About, CourseDetail, CourseList, MatchedTeacherList, Contacts, WebView, Feedback,
    MyCoupon, MyLesson, MyNotice, MyOrder, MyTrialCourse, TrialCourseDetail, StudentShow,
    AppointOptionsFg, ChatListFg, HomeFg, MineFg, StudyEntryFg, ScourseList, TrialAvailableTime;

    companion object {
        /** The page of that name, or null for a name the app doesn't know. */
        fun fromName(name: String): AndroidPage? = entries.firstOrNull { it.name == name }
    }
}
