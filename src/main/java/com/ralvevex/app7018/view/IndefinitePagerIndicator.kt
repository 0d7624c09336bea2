/*
 * Draws a horizontal row of filled dots that marks the current page of a ViewPager or
 * RecyclerView, with one dot drawn in the selected color. A ViewPager is attached with
 * attachToViewPager, which registers this view as its page listener. A RecyclerView is attached
 * with attachToRecyclerView, and the caller then reports positions through
 * onScrolledRecyclerStateChanged. Each path updates selectedItemPosition, mirrored when RTL
 * handling applies, and then calls invalidate, so onDraw repaints from the attached adapter's item
 * count. The measured width comes from dotCount, not from the adapter.
 */
package com.ralvevex.app7018.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.dp2px

class IndefinitePagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : View(context, attrs, defStyle), ViewPager.OnPageChangeListener {

    private var recyclerView: RecyclerView? = null
    private var viewPager: ViewPager? = null
    private var dotCount: Int = DEFAULT_DOT_COUNT
    private var fadingDotCount: Int = DEFAULT_FADING_DOT_COUNT

    private var dotRadiusPx: Int
    private var dotSeparationDistancePx: Int
    private var supportRtl: Boolean
    @ColorInt private var dotColor: Int = 0
    @ColorInt private var selectedDotColor: Int = 0
    private val selectedPaint: Paint
    private val unselectedPaint: Paint
    private var selectedItemPosition: Int = 0
    private var intermediateSelectedItemPosition: Int = 0
    private var previousSelectedPosition = 0
    private var offsetPercent: Float = 0.toFloat()

    init {

        // Defaults are converted from dp to pixels first, so the styled attributes below fall back
        // to them.
        dotRadiusPx = dp2px(resources, DEFAULT_DOT_RADIUS_DP.toFloat())
        dotSeparationDistancePx = dp2px(resources, DEFAULT_DOT_SEPARATION_DISTANCE_DP.toFloat())
        supportRtl = true
        dotColor = ContextCompat.getColor(context, R.color.text_feed_blue_grey)
        selectedDotColor = ContextCompat.getColor(context, R.color.pager_selected_indicator_default)

        if (attrs != null) {
            // attribute indices: 0 = dot color, 1 = dot count, 2 = dot radius, 3 = dot separation,
            // 4 = fading dot count, 5 = selected dot color, 7 = RTL support
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.IndefinitePagerIndicator, 0, 0)
            dotCount = a.getInteger(1, DEFAULT_DOT_COUNT)
            fadingDotCount = a.getInt(4, DEFAULT_FADING_DOT_COUNT)
            dotRadiusPx = a.getDimensionPixelSize(2, dotRadiusPx)
            dotColor = a.getColor(0, dotColor)
            selectedDotColor = a.getColor(5, selectedDotColor)
            dotSeparationDistancePx = a.getDimensionPixelSize(3, dotSeparationDistancePx)
            // With attributes present but the RTL attribute absent, RTL mirroring ends up off,
            // while an indicator built without attributes keeps the default of true.
            supportRtl = a.getBoolean(7, false)

        }

        // The paints are built only after both colors are final, so attribute colors take effect.
        selectedPaint = Paint()
        selectedPaint.style = Paint.Style.FILL
        selectedPaint.color = selectedDotColor

        unselectedPaint = Paint()
        unselectedPaint.style = Paint.Style.FILL
        unselectedPaint.color = dotColor

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The first center sits one radius in, so the first dot touches the left edge. Each later
        // center moves by separation plus diameter: with radius 3 and separation 7, the centers
        // are 3, 16 and 29.
        var xCoordinate = dotRadiusPx.toFloat()
        val width = getPagerItemCount()
        (0 until width).forEach { i ->
            if (i  == selectedItemPosition) {
                canvas.drawCircle(xCoordinate, getDotYCoordinate().toFloat(), dotRadiusPx.toFloat(), selectedPaint)
            } else {
                canvas.drawCircle(xCoordinate, getDotYCoordinate().toFloat(), dotRadiusPx.toFloat(), unselectedPaint)
            }
            xCoordinate += dotSeparationDistancePx + dotRadiusPx * 2
        }
    }

    fun resetState() {
        selectedItemPosition = 0
        intermediateSelectedItemPosition = 0
        previousSelectedPosition = 0
        invalidate()
    }

    /**
     * Both measure specs are ignored. The height is one dot diameter.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = getCalculatedWidth()
        val height = dotRadiusPx * 2
        setMeasuredDimension(width, height)
    }

    private fun getDotYCoordinate(): Int {
        return dotRadiusPx
    }

    private fun getCalculatedWidth(): Int {
        // Spans dotCount dots: with 4 dots, separation 7 and radius 3, the width is 3 * (7 + 6) +
        // 6 = 45 px.
        return (dotCount - 1) * (dotSeparationDistancePx + dotRadiusPx * 2) + dotRadiusPx * 2
    }

    /**
     * Unregisters from any pager first, so pager callbacks stop moving the selection. A
     * RecyclerView pushes no updates by itself.
     */
    fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = null
        this.recyclerView = recyclerView
    }

    fun attachToViewPager(viewPager: ViewPager?) {
        this.recyclerView = null
        this.viewPager?.removeOnPageChangeListener(this)
        this.viewPager = viewPager
        this.viewPager?.addOnPageChangeListener(this)

        // Needs a non-null pager, because the !! throws otherwise. This syncs the selection to the
        // pager's current page without waiting for a callback.
        this.selectedItemPosition = this.viewPager!!.currentItem
    }

    /**
     * A RecyclerView takes precedence over a ViewPager. The attached one must have an adapter. The
     * result is 0 when nothing is attached, so nothing is drawn.
     */
    private fun getPagerItemCount(): Int {
        return recyclerView?.let {
            recyclerView?.adapter!!.itemCount
        } ?: viewPager?.let {
            viewPager?.adapter!!.count
        } ?: 0
    }

    private fun isRtl(): Boolean {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL
    }

    /**
     * Mirrors an index across the item count: with 5 items, position 1 maps to 3.
     */
    private fun getRTLPosition(position: Int): Int {
        return getPagerItemCount() - position - 1
    }

    /**
     * Only records the scroll position and a signed offset, with the offset sign flipped in LTR.
     * It does not change which dot is selected.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        if (supportRtl && isRtl()) {
            intermediateSelectedItemPosition = getRTLPosition(position)
            offsetPercent = positionOffset * 1
        } else {
            intermediateSelectedItemPosition = position
            offsetPercent = positionOffset * -1
        }
        invalidate()
    }

    override fun onPageSelected(position: Int) {
        // The old selection is kept in the intermediate field before it is replaced.
        intermediateSelectedItemPosition = selectedItemPosition
        selectedItemPosition = if (supportRtl && isRtl()) {
            getRTLPosition(position)
        } else {
            position
        }
        invalidate()
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    /**
     * The position comes from the caller. The selected dot changes only when it differs from the
     * last position passed here, so repeated reports of the same item only trigger a redraw.
     */
    fun onScrolledRecyclerStateChanged(position: Int) {

        val getIntermediateItemPositionFunction:(View?) -> Unit = {view ->
            val viewHolder = recyclerView?.findContainingViewHolder(view!!)
            val adapterPosition = viewHolder?.adapterPosition!!
            intermediateSelectedItemPosition = if (isRtl()) {
                getRTLPosition(adapterPosition)
            } else {
                adapterPosition
            }
        }

        val calculateAndSetPositionsFunction:(Int) -> Unit = {positionPassed ->
            intermediateSelectedItemPosition = if (supportRtl && isRtl()) {
                getRTLPosition(positionPassed)
            } else {
                positionPassed
            }
        }

        // fails when the recycler view has no linear layout manager
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager

        calculateAndSetPositionsFunction(position)

        if (previousSelectedPosition != position) {
            selectedItemPosition = intermediateSelectedItemPosition
            previousSelectedPosition = position
        }
        invalidate()
    }

    companion object {

        /**
         * The radius and separation defaults are in dp and are converted to pixels in init.
         */
        private const val DEFAULT_DOT_COUNT = 4
        private const val DEFAULT_DOT_RADIUS_DP = 3
        private const val DEFAULT_DOT_SEPARATION_DISTANCE_DP = 7
        private const val DEFAULT_FADING_DOT_COUNT = 1
    }
}
