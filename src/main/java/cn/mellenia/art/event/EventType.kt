package cn.mellenia.art.event

/** The main screen's tabs, by their position in the bottom navigation (extra tabIndex). */
enum class EventType(val index: Int) {
    HOME(0),
    APPOINT(1),
    STUDY_ENTRY(2),
    CHAT(3),
    MINE(4),
}
