/*
 * Placeholder variant whose button is styled from a brand gradient; plain colours reach only the
 * spinner, since setButtonColor ignores them.
 */
package com.ralvevex.app7018.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorInt

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg

import kotlin.jvm.JvmOverloads

class SubstanceChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyle: Int = 0)
    : BaseChatPlaceholderView(context, attrs, defStyle) {

    override fun getLayoutRes() = R.layout.layout_substance_chat_placeholder

    override fun setButtonColor(gradient: BrandGradient) {
        // Builds the button background from the whole gradient, not just its first colour as the
        // spinner does.
        button.background = substanceButtonBg(resources, gradient)
    }

    override fun setButtonColor(@ColorInt color: Int) {
        // This design is colored by a gradient only; single colors are ignored.
    }
}
