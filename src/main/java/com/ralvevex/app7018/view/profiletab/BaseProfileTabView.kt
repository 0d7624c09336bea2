/*
 * Abstract profile tab card whose init inflates the subclass layout into this FrameLayout and
 * binds its tab, title and count views, so every subclass layout needs those ids. Subclasses style
 * the card through the abstract state, icon and gradient methods, while touch handling may call
 * performClick for tabs that are not clickable.
 */
package com.ralvevex.app7018.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient

abstract class BaseProfileTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    protected var titleView: TextView
    protected var counterView: TextView
    protected var root: CardView
    var brandColor: Int = 0
    private var startClickTime: Long = 0

    /**
     * Parses the displayed text, so non-numeric text passed to setCounter makes this throw
     * NumberFormatException.
     */
    val counter: Int
        get() = Integer.valueOf(counterView.text.toString())

    init {
        // Runs during construction, before subclass properties are initialized, so getLayoutId
        // must not read them.
        View.inflate(context, getLayoutId(), this)

        root = findViewById(R.id.tab)
        titleView = findViewById(R.id.title)
        counterView = findViewById(R.id.count)
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun setSelected()
    abstract fun setDefault()
    abstract fun setIcon(iconId: Int)
    abstract fun setCardGradientBackground(brandGradient: BrandGradient)

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setCounter(count: String) {
        counterView.text = count
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> startClickTime = event.eventTime
            MotionEvent.ACTION_UP -> if (!isClickable) handleClickEvent(event.eventTime)
        }
        return super.onTouchEvent(event)
    }

    private fun handleClickEvent(endClickTime: Long) {
        // Press at 1000 ms and release at 1800 ms gives 800, which is under 5000, so the click
        // fires.
        if (endClickTime - startClickTime < MAX_CLICK_DURATION) {
            performClick()
        }
    }

    companion object {

        private const val MAX_CLICK_DURATION = 5000

    }

}
