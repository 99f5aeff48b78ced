/*
 * Names of the actions handleAction dispatches on; each actionName equals its constant's name.
 */
package cn.mellenia.art.action

enum class ActionType(val actionName: String) {
    DoNothing("DoNothing"),
    GoAppPage("GoAppPage"),
    GoAppIntent("GoAppIntent"),
    AlertDialog("AlertDialog"),
    CallPhone("CallPhone"),
    CallPhone2("CallPhone2"),
    CopyText("CopyText"),
    ExitLogin("ExitLogin"),
    LogOut("LogOut"),
}
