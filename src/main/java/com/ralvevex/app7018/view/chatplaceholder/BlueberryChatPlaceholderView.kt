/*
 * Placeholder variant whose button and icon take one solid colour; setColor with a gradient leaves
 * the button unchanged and colours only the spinner.
 */
package com.ralvevex.app7018.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorInt

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.stylefactory.filledRoundedButtonBg

import kotlin.jvm.JvmOverloads

class BlueberryChatPlaceholderView @JvmOverloads constructor(context: Context,
                                                             attrs: AttributeSet? = null,
                                                             defStyle: Int = 0)
    : BaseChatPlaceholderView(context, attrs, defStyle) {

    override fun getLayoutRes() = R.layout.layout_blueberry_chat_placeholder

    override fun setButtonColor(gradient: BrandGradient) {
        // This design is colored by a single color only; gradients are ignored.
    }

    override fun setButtonColor(@ColorInt color: Int) {
        // Replaces the button background with a filled rounded shape in the given colour.
        button.background = filledRoundedButtonBg(resources, color)
        // Tints the drawable currently set on the icon.
        icon.drawable.colorizeDrawable(color)
    }
}
