/*
 * Custom round checkbox that draws a colored circle and a tick on its own canvas. Colors, stroke
 * width, initial state and a style code come from XML attributes, and the code selects a FillStyle
 * or XorStyle strategy. onDraw moves the origin to the center and hands the canvas to that style.
 * Every click listener, including the do-nothing one installed at construction, is wrapped in
 * ClickWrapper. The wrapper toggles the checked state, redraws and notifies the
 * OnCheckChangeListener before calling the wrapped listener.
 */
package cn.mellenia.art.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.View
import cn.mellenia.art.R

class HookCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * These shadow View's width and height. They are set in onSizeChanged and used to center the
     * drawing.
     */
    private var width = 0
    private var height = 0
    private var radius = 0F
    /**
     * A single paint is shared by both styles, and each draw step resets its color and style
     * before use.
     */
    private  var paint: Paint? = null
    private var checkSize = 0F
    private var checked = false

    private var checkedColor = 0
    private var uncheckedColor = 0
    private var checkedStrokeColor = 0
    private var uncheckedStrokeColor = 0
    private var xferMode: PorterDuffXfermode? = null
    private var strokeWidth = 0F
    private var style: BaseStyle? = null
    private var listener: OnCheckChangeListener? = null

    /**
     * Runs after the property initializers above, so the values read from attributes are not reset
     * by them.
     */
    init {
        initPaint(context, attrs, defStyleAttr)
    }

    private fun measureSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        var size = MeasureSpec.getSize(measureSpec)
        when (mode) {
            // EXACTLY keeps the given size. AT_MOST caps DEFAULT_SIZE at the limit, so 80 within
            // 50 gives 50. UNSPECIFIED uses DEFAULT_SIZE, in pixels.
            MeasureSpec.EXACTLY -> {
            }//精确模式
            MeasureSpec.AT_MOST -> //最大模式
                size = DEFAULT_SIZE.coerceAtMost(size)
            else -> size = DEFAULT_SIZE
        }
        return size
    }

    private fun initPaint(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        readAttributes(context, attrs, defStyleAttr)
        paint = Paint()
        paint?.run {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = uncheckedColor
            strokeWidth = this@HookCheckBox.strokeWidth
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
        }

        setLayerType(LAYER_TYPE_SOFTWARE, null)
        // XOR clears pixels where the check stroke overlaps the filled circle, so XorStyle shows
        // the check as a cut-out.
        xferMode = PorterDuffXfermode(PorterDuff.Mode.XOR)

        //设置一个空的onClickListener,保证onClick会调用ClickWrapper的onClick()
        setOnClickListener(NoOpClickListener)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // Defaults used when attributes are absent: checked fill, unchecked fill, checked stroke
        // and unchecked stroke colors.
        val defChecked = Color.argb(255, 254, 201, 77)
        val defUnchecked = Color.argb(255, 234, 234, 234)
        val defCheckedStroke = Color.argb(255, 53, 40, 33)
        val defUnCheckedStroke = Color.argb(255, 255, 255, 255)
        val defStrokeWidth = dpToPx(context, 1.5f).toFloat()
        var style = 1

        if (attrs != null) {
            val typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.HookCheckBox, defStyleAttr, 0)
            checkedColor =
                typedArray.getColor(0, defChecked)
            uncheckedColor =
                typedArray.getColor(5, defUnchecked)
            checkedStrokeColor = typedArray.getColor(
                1,
                defCheckedStroke
            )
            uncheckedStrokeColor = typedArray.getColor(
                6,
                defUnCheckedStroke
            )
            style = typedArray.getInt(4, 1)
            checked = typedArray.getBoolean(2, false)
            strokeWidth = typedArray.getDimension(3, defStrokeWidth)
            typedArray.recycle()
        } else {
            checkedColor = defChecked
            uncheckedColor = defUnchecked
            checkedStrokeColor = defCheckedStroke
            uncheckedStrokeColor = defUnCheckedStroke
            strokeWidth = defStrokeWidth
            checked = false
            style = 1
        }
        // Style code 2 selects XorStyle and 1 selects FillStyle. Any other code returns early and
        // leaves style null, so onDraw draws nothing.
        this.style = if (style == 2) XorStyle() else if (style == 1) FillStyle() else return
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The offscreen layer lets XOR combine the check only with this view's circle, not with
        // whatever lies beneath the view.
        val savedLayer = canvas.saveLayer(
            -width / 2.0f, -height / 2.0f, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG
        )

        // The origin moves to the center, so the styles draw the circle and tick around (0, 0).
        canvas.translate((width / 2).toFloat(), (height / 2).toFloat())

        style?.drawBackground(canvas)

        style?.drawCheck(canvas)

        canvas.restoreToCount(savedLayer)

    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
            measureSize(widthMeasureSpec),
            measureSize(heightMeasureSpec)
        )
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        width = w
        height = h
        // Example: 80x80 gives a radius of 40 * 0.9 = 36 and a check arm of 40 * 0.8 = 32.
        radius = width.coerceAtMost(height) / 2.0f * 0.9f
        checkSize = width.coerceAtMost(height) / 2.0f * 0.8f
    }

    fun setOnCheckChangeListener(l: OnCheckChangeListener?) {
        listener = l
    }

    override fun setOnClickListener(l: OnClickListener?) {
        //保存传进来的onClickListener,方便调用他的onClick()
        super.setOnClickListener(ClickWrapper(l))
    }

    fun isChecked() = checked

    /**
     * Sets the state without toggling, redraws and notifies the listener with the new value. It
     * returns this so calls can be chained.
     */
    fun setChecked(check: Boolean): HookCheckBox {
        checked = check
        invalidate()
        listener?.onCheckChanged(checked)
        return this
    }

    /**
     * Drawing shared by both styles, with colors chosen by the current checked state.
     */
    open inner class BaseStyle {
        open fun drawBackground(canvas: Canvas) {
            if (this@HookCheckBox.isChecked()) {
                paint?.color = checkedColor
            } else {
                paint?.color = uncheckedColor
            }
            paint?.let { canvas.drawCircle( 0f, 0f, radius, it) }
        }

        open fun drawCheck(canvas: Canvas) {
            if (isChecked()) {
                paint?.color = checkedStrokeColor
            } else {
                paint?.color = uncheckedStrokeColor
            }
            // The style is left at STROKE after drawing. FillStyle and XorStyle set it again at
            // the start of each background draw.
            paint?.style = Paint.Style.STROKE
            canvas.save()

            // The tick is an L shape with a long arm of checkSize and a short arm of half that. It
            // is shifted left and down from the center and turned 45 degrees counter-clockwise.
            canvas.translate(-radius / 8, radius / 3)
            canvas.rotate(-45f)
            val path = Path().apply {
                reset()
                moveTo(0f, 0f)
                lineTo(checkSize, 0f)
                moveTo(0f, 0f)
                lineTo(
                    0f, -checkSize / 2
                )
            }
            paint?.let { canvas.drawPath(path, it) }
            canvas.restore()
        }
    }


     inner class FillStyle: BaseStyle() {
         override fun drawBackground(canvas: Canvas) {
             paint?.style = Paint.Style.FILL
             super.drawBackground(canvas)
         }
     }

    /**
     * When unchecked, only a ring outline is drawn and no check. When checked, a filled circle is
     * drawn with the check XORed out of it.
     */
    inner class XorStyle : BaseStyle() {
        override fun drawBackground(canvas: Canvas) {
            if (this@HookCheckBox.isChecked()) {
                paint?.style = Paint.Style.FILL
            } else {
                paint?.style = Paint.Style.STROKE
            }
            super.drawBackground(canvas)
        }

        override fun drawCheck(canvas: Canvas) {
            if (this@HookCheckBox.isChecked()) {
                paint?.xfermode = xferMode
                super.drawCheck(canvas)
                // Cleared so the next background draw uses normal painting.
                paint?.xfermode = null
            }
        }
    }


    /**
     * Wraps the listener passed to setOnClickListener, which may be null.
     */
    inner class ClickWrapper constructor(private var originListener: OnClickListener? = null) : OnClickListener {
        override fun onClick(v: View?) {
            // The state changes before the wrapped listener runs, so that listener already sees
            // the new isChecked value.
            checked = !checked
            invalidate()
            listener?.onCheckChanged(checked)
            originListener?.onClick(v)
        }
    }

    interface OnCheckChangeListener {
        fun onCheckChanged(isCheck: Boolean)
    }


    companion object {
        private const val DEFAULT_SIZE = 80
        private const val STYLE_FILL = 1
        private const val STYLE_XOR = 2

        /**
         * Adds 0.5 before truncating so the result is rounded: 1.5 dp at density 3 gives 4.5 + 0.5
         * = 5 px.
         */
        fun dpToPx(context: Context, dipValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (dipValue * scale + 0.5f).toInt()
        }
    }


}
