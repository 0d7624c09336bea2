/*
 * Lets a screen expose the image view used for its like animation.
 */
package com.ralvevex.app7018.util

import android.widget.ImageView

interface AnimatedLikeViewProvider {

    val animatedLikeView: ImageView
}
