/*
 * Image view that redraws its picture inside a speech-bubble shape built by BubbleDrawable. Border
 * width, arrow size, corner radius, inner padding and arrow side are read from XML attributes at
 * construction. Each time an image is set or the view is laid out or resized, the view's size
 * minus its padding becomes a rectangle. The source drawable is turned into a bitmap, and a fresh
 * BubbleDrawable is built from both. onDraw paints that bubble directly instead of the normal
 * image drawing, and a side measured as zero is derived from the other side, first in measuring
 * and again from the image's aspect ratio.
 */
package cn.mellenia.art.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import cn.mellenia.art.R
import cn.mellenia.art.bubble.BubbleDrawable

class BubbleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    AppCompatImageView(context, attrs, defStyle) {

    /**
     * drawable转成bitmap。
     *
     * @param drawable drawable
     * @return bitmap
     */
    private fun toBitmap(drawable: Drawable): Bitmap? {
        // Rasterizes at the view's width for both sides, so the bitmap is square. If the width is
        // still zero, drawableToBitmap falls back to a 25 dp square, and a BitmapDrawable is
        // passed through unchanged.
        return drawableToBitmap(context, drawable, width, width, 25)
    }

    /**
     * 获取Drawable
     *
     * @param res 资源ID
     * @return res
     */
    @Suppress("DEPRECATION")
    private fun loadDrawable(res: Int): Drawable {
        // Resource ID zero means no resource, so it is rejected with IllegalArgumentException
        // before the lookup.
        require(res != 0) { "getDrawable res can not be zero" }
        return context.resources.getDrawable(res)
    }

    /**
     * 读取属性。
     *
     * @param attrs 属性设置
     */
    private fun readAttributes(attrs: AttributeSet?) {
        // With no attribute set, the fields keep their initial values: zero sizes and the arrow
        // location for code 0.
        if (attrs != null) {
            // Getter indices are positions within R.styleable.BubbleImageView. Each attribute
            // missing from XML falls back to the matching BubbleBuilder default.
            val ta =
                context.obtainStyledAttributes(attrs, R.styleable.BubbleImageView)
            val builder = BubbleDrawable.BubbleBuilder
            //边框宽度
            borderWidth = ta.getDimension(
                4,
                builder.defaultBorderWidth()
            )
            //箭头尺寸
            arrowSize = ta.getDimension(
                1,
                builder.defaultArrowSize()
            )
            //角半径
            radius = ta.getDimension(
                0,
                builder.defaultRadius()
            )
            //内边距
            padding = ta.getDimension(
                3,
                builder.defaultPadding()
            )
            //箭头位置
            val arrowLoc = ta.getInt(
                2,
                0
            )
            // The raw integer, 0 when absent, is mapped by BubbleDrawable.ArrowLocation.fromInt.
            arrowLocation = BubbleDrawable.ArrowLocation.fromInt(arrowLoc)
            // Recycled only after every value is read, since a recycled TypedArray must not be
            // used again.
            ta.recycle()
        }
    }

    /**
     * 以最大尺寸为基准自适应尺寸。
     */
    private fun refreshSize() {
        //
        // 以最大尺寸为基准自适应尺寸，计算原理为：
        // 首先计算出宽高比（widthFactor：heightFactor），
        // 如果最大边长（maxSize）大于0，并（并，就是必须的意思）其他边小于等于0，
        // 则其他边长可由 maxSize / widthFactor * heightFactor 计算得到
        //
        var width = width
        // Local copies shadow the view's width and height, so deriving a side never changes the
        // view itself.
        var height = height
        val source = sourceDrawable
        if (source != null) {
            val widthFactor = source.intrinsicWidth
            val heightFactor = source.intrinsicHeight
            // Example: width 200, height 0 and an image of 100x50 give height 200 / 100 * 50 =
            // 100. The factor checks keep images with no intrinsic size (reported as -1) or a zero
            // size out of the division.
            if (width > 0 && height <= 0 && widthFactor > 0) {
                height = width / widthFactor * heightFactor
            }
            if (height > 0 && width <= 0 && heightFactor > 0) {
                width = height / heightFactor * widthFactor
            }
        }
        // Runs even without a source drawable. buildBubble then does nothing while either side is
        // zero or less after padding.
        applySize(width, height)
    }

    /**
     * 根据宽高计算实际尺寸。
     *
     * @param width  宽度
     * @param height 高度
     */
    private fun applySize(width: Int, height: Int) {
        //
        // 同时应用原始pading属性
        //
        buildBubble(
            paddingLeft, width - paddingRight,
            paddingTop, height - paddingBottom
        )
    }

    /**
     * 构建气泡负载并创建实际Drawable。
     *
     * @param left   左边距
     * @param right  右边距
     * @param top    上边距
     * @param bottom 下边距
     */
    private fun buildBubble(left: Int, right: Int, top: Int, bottom: Int) {
        // An empty or inverted rectangle, as before layout or when padding exceeds the size,
        // leaves the previous bubble and bitmap untouched.
        if (right <= left || bottom <= top) {
            return
        }
        val rect = RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
        if (sourceDrawable != null) {
            // With no source drawable, the last bitmap is reused, including one passed to
            // setImageBitmap.
            bitmap = toBitmap(sourceDrawable!!)
        }
        // A new BubbleDrawable is built on every size or image change and is rendered in BITMAP
        // mode with the bitmap above.
        bubble = BubbleDrawable.BubbleBuilder()
            .rect(rect)
            .arrowLocation(arrowLocation)
            .radius(radius)
            .arrowSize(arrowSize)
            .borderWidth(borderWidth)
            .renderType(BubbleDrawable.RenderType.BITMAP)
            .padding(padding)
            .bitmap(bitmap)
            .build()
    }

    /**
     * Image as supplied by the caller. The bubble is rebuilt from it, and super only ever receives
     * the bubble.
     */
    private var sourceDrawable: Drawable? = null
    private var borderWidth = 0f
    private var radius = 0f
    private var arrowSize = 0f
    private var padding = 0f
    private var arrowLocation: BubbleDrawable.ArrowLocation = BubbleDrawable.ArrowLocation.fromInt(0)
    private var bitmap: Bitmap? = null

    /**
     * 气泡信息。
     */
    private var bubble: BubbleDrawable? = null

    /**
     * Runs after the property initializers above, so the attribute values read here are not reset
     * by them.
     */
    init {
        readAttributes(attrs)
    }

    public override fun onDraw(canvas: Canvas) {
        // The save count is recorded so the padding translation is undone after drawing.
        val saveCount = canvas.saveCount
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        // super.onDraw is not called, and only the bubble field is drawn. A bubble rebuilt during
        // layout therefore shows without being set on super again.
        if (bubble != null) {
            bubble!!.draw(canvas)
        }
        canvas.restoreToCount(saveCount)
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Rebuilds the bubble for the final size, deriving a zero side from the image's aspect
        // ratio.
        refreshSize()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        //
        // 以最大尺寸为基准自适应尺寸值为0的边，计算原理为：
        // 如果最大边长超过0，且其他边小于等于0，就用最大边长赋给值为0的边。
        //
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        // Example: a measured width of 120 and a height of 0 give 120x120.
        if (measuredWidth > 0 && measuredHeight <= 0) {
            setMeasuredDimension(measuredWidth, measuredWidth)
        }
        if (measuredHeight > 0 && measuredWidth <= 0) {
            setMeasuredDimension(measuredHeight, measuredHeight)
        }
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero-sized changes are skipped. refreshSize in onLayout covers those by deriving the
        // missing side.
        if (w > 0 && h > 0) {
            applySize(w, h)
        }
    }

    /**
     * 设置图片
     *
     * @param mBitmap bitmap图片
     */
    override fun setImageBitmap(mBitmap: Bitmap) {
        // The bitmap is kept directly. toBitmap returns this same bitmap, because the source is a
        // BitmapDrawable.
        bitmap = mBitmap
        sourceDrawable = BitmapDrawable(resources, mBitmap)
        refreshSize()
        // super receives the bubble, which may be null or an older one if the view has no size
        // yet. onDraw later uses the bubble rebuilt at layout.
        super.setImageDrawable(bubble)
    }

    /**
     * 设置图片(drawable)
     *
     * @param drawable 图片
     */
    override fun setImageDrawable(drawable: Drawable?) {
        if (drawable == null) {
            // Null is ignored, so the previous image and bubble stay.
            return
        }
        this.sourceDrawable = drawable
        refreshSize()
        super.setImageDrawable(bubble)
    }

    /**
     * 设置图片(使用资源ID)
     *
     * @param res 图片资源ID
     */
    override fun setImageResource(res: Int) {
        setImageDrawable(loadDrawable(res))
    }

    companion object {
        fun dpToPx(context: Context, dp: Int): Int {
            val r = context.resources
            // Converts dp to pixels using the display density. toInt truncates, so 25 dp at
            // density 2.75 gives 68.75, returned as 68.
            val px = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp.toFloat(), r.displayMetrics
            )
            return px.toInt()
        }

        fun drawableToBitmap(
            mContext: Context,
            drawable: Drawable?,
            width: Int,
            height: Int,
            defaultSize: Int
        ): Bitmap? {
            if (drawable == null) {
                return null
            }
            // A bitmap drawable's own bitmap is returned as is, ignoring the requested size.
            if (drawable is BitmapDrawable) {
                return drawable.bitmap
            }
            try {
                // Create an empty bitmap
                val bitmap: Bitmap = if (width > 0 && height > 0) {
                    // ARGB_8888 keeps transparency around the drawn content.
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                } else {
                    // Use default size instead
                    Bitmap.createBitmap(
                        dpToPx(mContext, defaultSize), dpToPx(mContext, defaultSize),
                        Bitmap.Config.ARGB_8888
                    )
                }
                val canvas = Canvas(bitmap)
                // Bounds span the whole bitmap, so the drawable is stretched to fill it.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)
                return bitmap
            } catch (e: OutOfMemoryError) {
                // Not enough memory: fall through and return null
            }
            // Reached only after an OutOfMemoryError while allocating or drawing, in which case
            // callers get null.
            return null
        }
    }
}
