/*
 * Settings page kinds; the constructor string is a plain parameter, not stored as a property.
 */
package cn.mellenia.art.action

/**
 * 设置页面类型
 */
enum class SettingsPage(name: String) {
    Settings("Settings"),
    SettingsApplications("SettingsApplication"),
    SettingsManageApplications("SettingsManageApplication"),
    SettingsManageAllApplications("SettingsManageAllApplication"),
}
