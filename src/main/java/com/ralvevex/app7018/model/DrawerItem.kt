/*
 * Holds one drawer entry: a title, an item id, an optional icon resource and menu type, a
 * changeable counter and a click callback.
 */
package com.ralvevex.app7018.model

import com.ralvevex.app7018.model.settings.NavigationItem

data class DrawerItem(val iconId: Int?,
                      val title: String,
                      val type: NavigationItem.MenuType?,
                      val itemId: Int,
                      var counter: Int,
                      val onClickedListener: Runnable)
