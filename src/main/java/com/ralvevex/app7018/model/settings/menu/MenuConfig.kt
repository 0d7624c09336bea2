/*
 * Holds menu settings that Gson fills from the JSON keys navigationMenuItems, menuType and
 * appColors, and derives from them a color, a two-color gradient and whether shop or account
 * entries exist.
 */
package com.ralvevex.app7018.model.settings.menu

import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.settings.brandgradient.BrandGradient
import com.ralvevex.app7018.util.parseColor
import com.google.gson.annotations.SerializedName

data class MenuConfig(@SerializedName("navigationMenuItems")
                      val navigationItems: List<NavigationItem>,
                      @SerializedName("menuType")
                      val menuType: MenuType,
                      @SerializedName("appColors")
                      val appColors: List<String>) {

    /**
     * Throws when appColors is empty or when its first entry is an empty string.
     */
    fun parsedColor(): Int = parseColor(appColors[0].takeIf { it.isNotEmpty() }!!)

    fun gradient(): BrandGradient {
        // Needs at least two entries in appColors.
        return BrandGradient(appColors[0], appColors[1])
    }

    fun isShopAvailable(): Boolean {
        return navigationItems.any { it.type == NavigationItem.MenuType.SHOP }
    }

    fun isProfileAvailable(): Boolean {
        return navigationItems.any { it.type == NavigationItem.MenuType.MY_ACCOUNT }
    }
}
