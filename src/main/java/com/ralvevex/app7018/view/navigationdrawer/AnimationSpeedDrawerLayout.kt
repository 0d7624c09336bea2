/*
 * DrawerLayout whose open and close animation length can be set through animationDuration. On
 * construction it swaps the OverScroller inside each of DrawerLayout's two private ViewDragHelpers
 * for a DurationScroller. The DurationScroller reads animationDuration at every startScroll and
 * uses it in place of the helper's duration, unless it holds the -1 sentinel. The layout-params
 * overrides give children this class's own LayoutParams type.
 */
package com.ralvevex.app7018.view.navigationdrawer

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.OverScroller
import androidx.customview.widget.ViewDragHelper
import androidx.drawerlayout.widget.DrawerLayout
import timber.log.Timber

class AnimationSpeedDrawerLayout @JvmOverloads constructor(context: Context,
                                                           attrs: AttributeSet? = null,
                                                           defStyle: Int = 0) :
        DrawerLayout(context, attrs, defStyle) {

    /**
     * Milliseconds per drawer scroll, read at each scroll start. At -1 the ViewDragHelper's
     * computed duration is kept; any other value, e.g. 200, makes every later open or close take
     * 200 ms.
     */
    var animationDuration: Int = DEFAULT_ANIMATION_DURATION

    init {
        // Works through private fields by reflection. If a field name is not found, the exception
        // is logged and that side keeps its stock scroller, so animationDuration then has no
        // effect on it.
        for (fieldName in arrayOf("mLeftDragger", "mRightDragger")) {
            try {
                val draggerField = DrawerLayout::class.java.getDeclaredField(fieldName)
                draggerField.isAccessible = true
                val dragger = draggerField.get(this) as ViewDragHelper
                val scrollerField = ViewDragHelper::class.java.getDeclaredField("mScroller")
                scrollerField.isAccessible = true
                scrollerField.set(dragger, DurationScroller(context))
            } catch (e: ReflectiveOperationException) {
                Timber.w(e)
            }
        }
    }

    fun resetAnimationDuration() {
        animationDuration = DEFAULT_ANIMATION_DURATION
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
            LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams = LayoutParams(context, attrs)

    /**
     * The when smart-casts p so that Kotlin picks the most specific copy constructor. A drawer
     * child keeps its gravity and a margin child its margins; without it, all would use the
     * ViewGroup.LayoutParams one.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = when (p) {
        is DrawerLayout.LayoutParams -> LayoutParams(p)
        is MarginLayoutParams -> LayoutParams(p)
        else -> LayoutParams(p)
    }

    private inner class DurationScroller(context: Context) : OverScroller(context) {

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy,
                    if (animationDuration == DEFAULT_ANIMATION_DURATION) duration else animationDuration)
        }
    }

    class LayoutParams : DrawerLayout.LayoutParams {
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: DrawerLayout.LayoutParams) : super(source)
        constructor(source: MarginLayoutParams) : super(source)
        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    open class SimpleDrawerListener : DrawerLayout.SimpleDrawerListener()

    companion object {
        private const val DEFAULT_ANIMATION_DURATION = -1
    }
}
