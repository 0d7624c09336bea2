/*
 * Computes a horizontal shift for each list position from the drawer offset, the bend direction
 * and the layout direction.
 */
package com.ralvevex.app7018.activity.menu.drawerinitializer

import com.ralvevex.app7018.view.animation.BendDirection
import com.ralvevex.app7018.view.animation.cutoffFunction

class TranslationManager(private val itemWidth: Int, private val isRtl: Boolean) {

    var itemCount = 0
    var drawerOffset = 0f
    var bendDirection: BendDirection = BendDirection.END

    fun getTranslation(position: Int): Float {
        val translation: Float = when (bendDirection) {
            // Example: itemWidth 100, itemCount 10, position 5 and cutoffFunction 0 give 100 * 1 *
            // (-0.3 / 10 * 5) = -15. START mirrors the position as itemCount - position, and RTL
            // flips the sign.
            BendDirection.END -> {
                itemWidth * (1 - cutoffFunction(drawerOffset)) * (-0.3f / itemCount * position)
            }
            BendDirection.START -> {
                itemWidth * (1 - cutoffFunction(drawerOffset)) * (-0.3f / itemCount * (itemCount - position))
            }
        }
        return if (isRtl) translation * -1 else translation
    }
}
