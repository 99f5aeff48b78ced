/*
 * Maps each action kind to the fixed integer code held in value.
 */
package cn.mellenia.art.action

enum class ActionType2(val value: Int) {
    /** 支付课程 */
    PAY_COURSE(1001),

    /** 支付体验课 */
    PAY_TRIAL_COURSE(1002),

    /** 安装APP */
    INSTALL_APP(1100),
}
