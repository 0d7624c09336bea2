/*
 * Animates the drawer's contents as the drawer offset changes. Each assignment to drawerOffset
 * shifts the visible RecyclerView rows horizontally through a TranslationManager, sets the special
 * buttons' alpha with cutoffFunction, and passes the offset to the wave background. bendDirection
 * is stored in the translation manager and copied to the background, so both use the same
 * direction.
 */
package com.ralvevex.app7018.activity.menu.drawerinitializer

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ralvevex.app7018.util.extension.android.activity
import com.ralvevex.app7018.util.extension.android.screenWidth
import com.ralvevex.app7018.view.animation.BendDirection
import com.ralvevex.app7018.view.animation.WaveBackgroundView
import com.ralvevex.app7018.view.animation.cutoffFunction

internal class AnimationController(private val layoutManager: LinearLayoutManager,
                                   private val specialBtns: List<View>,
                                   private val background: WaveBackgroundView,
                                   isRtl: Boolean) {

    private val translationManager: TranslationManager

    var drawerOffset: Float = 0f
        set(offset) {
            field = offset
            updateItemShift(drawerOffset)
            updateSpecialButtonAlpha()
            updateBackground()
            translationManager.drawerOffset = offset
        }

    init {
        // The screen width comes from the first special button's activity, so specialBtns must be
        // non-empty or first() throws NoSuchElementException.
        translationManager = TranslationManager(specialBtns.first().activity.screenWidth, isRtl)
    }

    var bendDirection: BendDirection
        get() = translationManager.bendDirection
        set(bendDirection) {
            translationManager.bendDirection = bendDirection
            background.bendDirection = bendDirection
        }

    private fun updateBackground() {
        background.offset = drawerOffset
    }

    private fun updateSpecialButtonAlpha() {
        for (view in specialBtns) {
            // The END direction uses a stretch of 0.9 and every other direction uses 0.99.
            val stretch = if (bendDirection == BendDirection.END) 0.9f else 0.99f
            view.alpha = cutoffFunction(drawerOffset, stretch)
        }
    }

    private fun updateItemShift(progress: Float) {
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        // With rows 2 through 7 visible, the count is 5. With no visible rows, both positions are
        // -1 and the count is 0.
        translationManager.itemCount = lastVisiblePosition - firstVisiblePosition

        // At a fully open offset of 1f, every visible row is reset to zero shift without asking
        // the translation manager.
        if (progress == 1f) {
            for (i in firstVisiblePosition..lastVisiblePosition) {
                layoutManager.findViewByPosition(i)?.translationX = 0f
            }
            return
        }

        for (i in firstVisiblePosition..lastVisiblePosition) {
            // The safe call skips any position that has no laid-out view.
            layoutManager.findViewByPosition(i)?.let {
                val translationForPos =
                        translationManager.getTranslation(i - firstVisiblePosition)
                it.translationX = translationForPos
            }
        }
    }
}
