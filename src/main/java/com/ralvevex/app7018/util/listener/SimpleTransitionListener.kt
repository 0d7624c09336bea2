/*
 * Empty Transition.TransitionListener base; subclasses override only the callbacks they want.
 * TargetApi tells lint to treat this class as KitKat-level code, so callers still have to avoid it
 * on older devices.
 */
package com.ralvevex.app7018.util.listener

import android.annotation.TargetApi
import android.os.Build
import android.transition.Transition

@TargetApi(Build.VERSION_CODES.KITKAT)
open class SimpleTransitionListener: Transition.TransitionListener {

    override fun onTransitionCancel(transition: Transition) { }

    override fun onTransitionEnd(transition: Transition) { }

    override fun onTransitionPause(transition: Transition) { }

    override fun onTransitionResume(transition: Transition) { }

    override fun onTransitionStart(transition: Transition) { }
}
