/*
 * Stores the menu configuration and its navigation items and answers lookups by type or id;
 * findNavigationItemId returns null when there is no item of that type, which MenuActivity uses to
 * check for a CHAT entry.
 */
package com.ralvevex.app7018.component

import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.settings.NavigationItem.MenuType
import com.ralvevex.app7018.model.settings.menu.MenuConfig

interface MenuConfigStorage {
    val menuConfig: MenuConfig
    val navigationItems: List<NavigationItem>

    fun isValid(): Boolean

    fun store(menuConfig: MenuConfig)

    fun disposeCache()

    fun findNavigationItemTitleByType(type: MenuType): String

    fun findNavigationItemTitleById(itemId: Int): String

    fun findNavigationItemId(type: MenuType): Int?
}
