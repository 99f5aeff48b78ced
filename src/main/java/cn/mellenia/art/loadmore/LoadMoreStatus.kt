package cn.mellenia.art.loadmore

/**
 * 加载更多枚举
 */
enum class LoadMoreStatus {
    /** 完成加载状态 */
    Complete,

    /** 正在加载状态 */
    Loading,

    /** 加载失败 */
    Fail,

    /** 加载结束*/
    End
}
