/*
 * Installs ready-made layout managers on a RecyclerView, either grids with a given span count or
 * horizontal or vertical linear lists. Each helper replaces the view's current layout manager, so
 * a later call overrides an earlier one. The NoScroll variants subclass the manager inline and
 * return false from one canScroll method, so that axis stops scrolling while the layout stays the
 * same.
 */
package cn.mellenia.art.utils

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object RecycleViewUtil {
    /**
     * 设置表格布局
     *
     * @param recyclerView
     * @param numColumns   列数
     */
    fun setRecycleGridLayout(recyclerView: RecyclerView, context: Context?, numColumns: Int) {
        // GridLayoutManager is vertical by default, so numColumns is the column count and rows
        // grow downward; with 3, items 0 to 2 fill the first row.
        recyclerView.layoutManager = GridLayoutManager(context, numColumns)
    }

    fun setRecycleHorizontal(recyclerView: RecyclerView, context: Context?) {
        // The false argument keeps items in start-to-end order rather than reversed.
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * 设置vertical方向的线性列表
     *
     * @param recyclerView
     */
    fun setRecycleVertical(recyclerView: RecyclerView, context: Context?) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * 设置GridHorizontalNoScroll方向的格子列表
     *
     * @param recyclerView
     */
    fun setRecycleGridHorizontalNoScroll(recyclerView: RecyclerView, context: Context?, verticalNum: Int) {
        // verticalNum is the span count of a default vertical grid, so it sets the number of
        // columns; only horizontal scrolling is turned off.
        recyclerView.layoutManager = object : GridLayoutManager(context, verticalNum) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
    }

    /**
     * 设置GridVerticalNoScroll方向的格子列表
     *
     * @param recyclerView
     */
    fun setRecycleGridVerticalNoScroll(recyclerView: RecyclerView, context: Context?, verticalNum: Int) {
        recyclerView.layoutManager = object : GridLayoutManager(context, verticalNum) {
            // This grid lays out vertically, so with vertical scrolling off it does not scroll on
            // its own.
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }

    /**
     * 设置horizontal方向的线性列表
     *
     * @param recyclerView
     */
    fun setRecycleHorizontalNoScroll(recyclerView: RecyclerView, context: Context?) {
        // Scrolling is turned off along the only axis this list lays out.
        recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
    }

    /**
     * 设置vertical方向的线性列表
     *
     * @param recyclerView
     */
    fun setRecycleVerticalNoScroll(recyclerView: RecyclerView, context: Context?) {
        recyclerView.layoutManager = object : LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
    }
}
