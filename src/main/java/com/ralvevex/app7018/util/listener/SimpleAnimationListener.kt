/*
 * Empty Animation.AnimationListener; subclasses override only the callbacks they need, and the
 * rest do nothing.
 */
package com.ralvevex.app7018.util.listener

import android.view.animation.Animation

open class SimpleAnimationListener: Animation.AnimationListener {

    override fun onAnimationRepeat(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationStart(animation: Animation?) {}
}
