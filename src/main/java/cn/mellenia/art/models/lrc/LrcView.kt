package cn.mellenia.art.models.lrc

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import cn.mellenia.art.lyric.LyricLine
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Lyrics view: the current line of a LyricLine list in the middle, highlighted, with the lines before
 * and after it above and below. When draggable, dragging up or down picks another line and offers its
 * time to the OnPlayClickListener; a tap goes to the OnTapListener.
 */
class LrcView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnPlayClickListener {
        /** Returns true when the time was taken, which makes the picked line the current one. */
        fun onPlayClick(view: LrcView?, time: Long): Boolean
    }

    interface OnTapListener {
        fun onTap(view: LrcView?, x: Float, y: Float)
    }

    private val lines = ArrayList<LyricLine>()

    /** Index of the line shown in the middle. */
    var currentLine = 0
        private set

    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16f, resources.displayMetrics)
    }
    private val normalColor = Color.parseColor("#9E9E9E")
    private val currentColor = Color.parseColor("#FF4081")
    private val lineSpacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics)
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var layoutWidth = 0

    private var draggable = false
    private var playClickListener: OnPlayClickListener? = null
    private var tapListener: OnTapListener? = null
    private var downY = 0f
    private var dragOffset = 0f
    private var dragging = false

    /** Shows [lines] from the first one; null or empty clears the view. */
    fun loadLrc(lines: List<LyricLine>?) {
        this.lines.clear()
        if (lines != null) this.lines.addAll(lines)
        currentLine = 0
        layoutWidth = 0
        invalidate()
    }

    fun setLyrics(lines: List<LyricLine>?) = loadLrc(lines)

    /**
     * The line sung at [timeMs]: the last one starting at or before it (the first line before any has
     * started), or null when there are no lyrics.
     */
    fun lineIndexAt(timeMs: Long): Int? {
        if (lines.isEmpty()) return null
        var low = 0
        var high = lines.size - 1
        var found = 0
        while (low <= high) {
            val mid = (low + high) / 2
            if (lines[mid].time <= timeMs) {
                found = mid
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        return found
    }

    /** Makes line [index] the current one; an index outside the lyrics is ignored. */
    fun setCurrentLine(index: Int) {
        if (index in lines.indices && index != currentLine) {
            currentLine = index
            invalidate()
        }
    }

    fun highlightLine(index: Int) = setCurrentLine(index)

    fun setDraggable(draggable: Boolean, listener: OnPlayClickListener?) {
        this.draggable = draggable
        playClickListener = if (draggable) listener else null
    }

    fun setOnTapListener(listener: OnTapListener?) {
        tapListener = listener
    }

    private fun dragLine(): Int {
        val step = paint.fontSpacing + lineSpacing
        return (currentLine + (dragOffset / step).roundToInt()).coerceIn(0, lines.size - 1)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width - paddingLeft - paddingRight
        if (lines.isEmpty() || w <= 0) return
        if (w != layoutWidth) {
            lines.forEach { it.buildLayout(paint, w, LyricLine.GRAVITY_CENTER) }
            layoutWidth = w
        }
        val shown = if (dragging) dragLine() else currentLine.coerceIn(0, lines.size - 1)
        val middleTop = (height - lines[shown].getHeight()) / 2f
        drawLine(canvas, lines[shown], middleTop, currentColor)
        var top = middleTop
        for (i in shown - 1 downTo 0) {
            top -= lineSpacing + lines[i].getHeight()
            if (top + lines[i].getHeight() < 0) break
            drawLine(canvas, lines[i], top, normalColor)
        }
        var bottom = middleTop + lines[shown].getHeight()
        for (i in shown + 1 until lines.size) {
            bottom += lineSpacing
            if (bottom > height) break
            drawLine(canvas, lines[i], bottom, normalColor)
            bottom += lines[i].getHeight()
        }
    }

    private fun drawLine(canvas: Canvas, line: LyricLine, top: Float, color: Int) {
        val layout = line.layout ?: return
        paint.color = color
        canvas.save()
        canvas.translate(paddingLeft.toFloat(), top)
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                dragOffset = 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = downY - event.y
                if (draggable && lines.isNotEmpty() && (dragging || abs(dy) > touchSlop)) {
                    dragging = true
                    dragOffset = dy
                    invalidate()
                }
            }
            MotionEvent.ACTION_UP -> {
                if (dragging) {
                    val target = dragLine()
                    dragging = false
                    if (playClickListener?.onPlayClick(this, lines[target].time) == true) {
                        currentLine = target
                    }
                    invalidate()
                } else {
                    tapListener?.onTap(this, event.x, event.y)
                    performClick()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                dragging = false
                invalidate()
            }
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
