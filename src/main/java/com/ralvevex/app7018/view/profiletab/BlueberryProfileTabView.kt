/*
 * A profile tab that switches between a selected look and a default look by recoloring its card,
 * icon, divider, title and counter. Both setSelected and setDefault pass through initViews.
 * Selected fills the card with the brand color and turns the rest white. Default uses a white card
 * with grey and blue-grey resources. Gradient backgrounds are ignored by this variant.
 */
package com.ralvevex.app7018.view.profiletab

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.backgroundColorRes
import com.ralvevex.app7018.util.extension.android.setTextColorRes

class BlueberryProfileTabView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : BaseProfileTabView(context, attrs, defStyle) {

    private var iconView: ImageView
    private var dividerView: View

    /**
     * Looked up once and reused by initViews and setIcon, so both ids must exist in the layout.
     */
    init {
        iconView = findViewById(R.id.icon)
        dividerView = findViewById(R.id.divider)
    }

    override fun setSelected() {
        // A brandColor of 0 means no brand color is set. For example, 0 falls back to the
        // blueberry blue resource, while any other value is used as is.
        val cardViewBackgroundColor = if (brandColor != 0) {
            brandColor
        } else {
            ContextCompat.getColor(context, R.color.blueberry_blue_color)
        }
        initViews(
                cardViewBackgroundColor,
                android.R.color.white,
                android.R.color.white,
                android.R.color.white
        )
    }

    override fun setDefault() {
        initViews(
                ContextCompat.getColor(context, android.R.color.white),
                R.color.text_blue_grey_2,
                R.color.background_light_gray,
                R.color.text_dark_blue_grey
        )
    }

    /**
     * The card color arrives already resolved as a color int, while the other three are resource
     * ids that are resolved here.
     */
    private fun initViews(
            @ColorInt cardViewBackground: Int, @ColorRes iconColor: Int,
            @ColorRes dividerColor: Int, @ColorRes textColor: Int
    ) {
        root.setCardBackgroundColor(cardViewBackground)
        // The icon is tinted through its current drawable, so this recolors whatever setIcon last
        // set.
        iconView.drawable.colorizeDrawable(ContextCompat.getColor(context, iconColor))
        dividerView.backgroundColorRes = dividerColor
        titleView.setTextColorRes(textColor)
        counterView.setTextColorRes(textColor)
    }

    override fun setIcon(iconId: Int) {
        iconView.setImageDrawable(ContextCompat.getDrawable(iconView.context, iconId))
    }

    /**
     * Left empty because this variant colors the card with a flat color instead.
     */
    override fun setCardGradientBackground(brandGradient: BrandGradient) {
    }

    override fun getLayoutId() = R.layout.profile_tab_blueberry

}
