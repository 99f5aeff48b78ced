/*
 * Each constant carries its extra key string, so read key rather than name, because the two can
 * differ.
 */
package cn.mellenia.art.action

/**
 * 各个intent的extra键
 */

enum class IntentExtraKey(val key: String) {

    fromSplash("fromSplash"),

    nextActivityAfterLogin("nextActivityAfterLogin"),

    tabIndex("tabIndex"),

    requestCode("requestCode"),

    /**
     * This key string differs from the constant's name.
     */
    payImmediately("needPayImmediately"),

    orderPayParamsPcb("orderPayParamsPcb"),

    defaultPayMethod("defaultPayMethod"),

    lessonCat("lessonCat"),

    lessonID("lessonID"),

    permissionType("permissionType")

}
