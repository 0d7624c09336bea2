/*
 * A profile tab whose look comes from the root view's selected state plus a brand-gradient
 * background. That background is built by substanceTabViewBg running top-left to bottom-right.
 * Selected tabs get black text and default tabs get white text. Icons are ignored.
 */
package com.ralvevex.app7018.view.profiletab

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.annotation.ColorRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.util.extension.android.setTextColorRes
import com.ralvevex.app7018.util.stylefactory.substanceTabViewBg

class SubstanceProfileTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    override fun setSelected() = initViews(true, R.color.substance_profile_black_text)

    override fun setDefault() = initViews(false, android.R.color.white)

    private fun initViews(isSelected: Boolean, @ColorRes textColor: Int) {
        // Selection is shown by flipping the root's selected state, not by recoloring the
        // background here.
        root.isSelected = isSelected
        titleView.setTextColorRes(textColor)
        counterView.setTextColorRes(textColor)
    }

    override fun setIcon(iconId: Int) {
    }

    override fun getLayoutId() = R.layout.profile_tab_substance

    override fun setCardGradientBackground(brandGradient: BrandGradient) {
        root.background = substanceTabViewBg(resources, brandGradient, GradientDrawable.Orientation.TL_BR)
    }
}
