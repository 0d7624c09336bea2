/*
 * Names the two sides toward which the wave background's edge bends.
 */
package com.ralvevex.app7018.view.animation

enum class BendDirection {
    START,
    END
}
