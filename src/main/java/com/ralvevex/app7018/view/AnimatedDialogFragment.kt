/*
 * Base for dialog fragments that use the DialogAnimation style as their theme, so subclasses share
 * it without overriding getTheme.
 */
package com.ralvevex.app7018.view

import com.ralvevex.app7018.R
import com.ralvevex.app7018.base.dialogfragment.BaseDialogFragment

abstract class AnimatedDialogFragment : BaseDialogFragment() {
    override fun getTheme() = R.style.DialogAnimation
}
