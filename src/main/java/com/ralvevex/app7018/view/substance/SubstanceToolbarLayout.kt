/*
 * Wraps screen content in a collapsing app bar. The constructor inflates the toolbar layout, and
 * children added later from XML or code are moved into its inner content container. The app bar's
 * offset tells a SubstanceTitleLayout found among those children whether the toolbar is still
 * expanded, and vertical move events are offered to that title layout before normal dispatch.
 * Public methods scroll the content, collapse the bar, set or disable the collapsing title and
 * paint a brand gradient behind the toolbar.
 */
package com.ralvevex.app7018.view.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.NestedScrollView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.model.settings.brandgradient.colors
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

class SubstanceToolbarLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0, defStyleRes: Int = 0) : FrameLayout(context, attrs, defStyleAttr, defStyleRes),
        AppBarLayout.OnOffsetChangedListener {

    private var appBarLayout: AppBarLayout? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private var mainContentContainer: FrameLayout? = null
    private var nestedScrollView: NestedScrollView? = null
    private var toolbarBackground: View? = null
    /**
     * Y of the latest ACTION_DOWN, handed to the title layout with each move event that follows.
     */
    private var actionDownY: Float = 0F
    private var titleLayout: SubstanceTitleLayout? = null

    init {
        View.inflate(context, R.layout.toolbar_substance, this)
        appBarLayout = findViewById(R.id.app_bar_layout)
        collapsingToolbar = findViewById(R.id.collapse_toolbar)
        mainContentContainer = findViewById(R.id.main_content_container)
        toolbarBackground = findViewById(R.id.toolbar_background)
        nestedScrollView = findViewById(R.id.nested_scroll_view)
        initToolbarTitleFont()
        appBarLayout?.addOnOffsetChangedListener(this)
    }

    private fun initToolbarTitleFont() {
        val font = ResourcesCompat.getFont(context, R.font.avenir_black)
        collapsingToolbar?.setCollapsedTitleTypeface(font)
        collapsingToolbar?.setExpandedTitleTypeface(font)
    }

    /**
     * While toolbar_substance is being inflated, mainContentContainer is still null, so those
     * views go to this FrameLayout. After that, every child is placed in the container. The title
     * layout is searched for again after each add because it can arrive with any child.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (mainContentContainer == null) {
            super.addView(child, index, params)
        } else {
            mainContentContainer?.addView(child, index, params)
        }
        titleLayout = findViewById(R.id.substance_title_layout)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        titleLayout?.let {
            // Down events only record their Y. Move events this layout would not intercept go to
            // the title layout first, and if it consumes them, normal dispatch is skipped.
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> actionDownY = ev.y
                MotionEvent.ACTION_MOVE -> {
                    if (!onInterceptTouchEvent(ev)) {
                        it.setActionDownY(actionDownY)
                        if (it.dispatchTouchEvent(ev)) return true
                    }
                }
            }
            return super.dispatchTouchEvent(ev)
        } ?: return super.dispatchTouchEvent(ev)
    }

    fun scrollToPosition(position: Int) {
        // Posted, not run at once, so the scroll happens after work already queued on the view's
        // thread, such as a pending layout.
        nestedScrollView?.post { nestedScrollView?.scrollTo(0, position) }
    }

    fun collapseToolbar() {
        appBarLayout?.setExpanded(false)
    }

    fun setTitleDisable() {
        collapsingToolbar?.isTitleEnabled = false
    }

    fun setTitle(title: String) {
        collapsingToolbar?.title = title
    }

    fun setBackgroundGradient(gradient: BrandGradient) {
        // Colors spread evenly from left to right in the order colors() returns them.
        val gd = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradient.colors())
        toolbarBackground?.background = gd
    }

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        // True unless fully collapsed. For example, with a total scroll range of 200, offsets 0 to
        // -199 give true and -200 gives false.
        val isShow = (Math.abs(verticalOffset) != appBarLayout.totalScrollRange)
        titleLayout?.setToolbarExpanded(isShow)
    }
}
