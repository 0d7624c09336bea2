/*
 * User-info header for a feed item that adds its own layout and a popup menu to the base view.
 * Clicks reach the base handler first; a menu-button click then opens the popup with item flags
 * computed at that moment.
 */
package com.ralvevex.app7018.view.feed.substance

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View

import androidx.annotation.MenuRes

import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.showPopup
import com.ralvevex.app7018.view.feed.BaseFeedUserInfoView

import kotlin.Triple

class SubstanceFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) : BaseFeedUserInfoView(context,
  attrs, defStyleAttr) {

  @MenuRes
  private val menuResource: Int = R.menu.menu_item_feed_substance

  /**
   * Each triple pairs a menu item id with a Boolean from isMyFeed() and no callback; report gets
   * the opposite Boolean to edit and delete.
   */
  private fun menuItemsVisibility() = listOf<Triple<Int, Boolean, (() -> Unit)?>>(
    Triple(R.id.menu_item_report, !isMyFeed(), null),
    Triple(R.id.menu_item_edit, isMyFeed(), null),
    Triple(R.id.menu_item_delete, isMyFeed(), null))

  override fun onClick(v: View) {
    super.onClick(v)
    when (v.id) {
      // The !! throws NullPointerException if menuBtn is null when the click arrives.
      R.id.menu_button -> showPopup(menuResource, menuBtn!!, this, menuItemsVisibility())
    }
  }

  override fun getLayoutId(): Int = R.layout.feed_user_info_substance_layout
}
