/*
 * Styles a screen's toolbar in one of four ways, using colours or a gradient from MenuController.
 * Every variant ends in initActionBar, which installs the toolbar as the activity's support action
 * bar and then passes it to MenuController.
 */
package com.ralvevex.app7018.util

import android.graphics.Color
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

fun initEssentialStyleToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    val brandColor = menuController.brandColor

    toolbar.setBackgroundColor(brandColor)
    toolbar.setTitleTextColor(Color.WHITE)
    toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white)
    statusBar.setBackgroundColor(brandColor)

    initActionBar(menuController, toolbar)
}

fun initCollapsingToolbar(menuController: MenuController, collapsingToolbar: CollapsingToolbarLayout, toolbar: Toolbar) {
    val brandColor = menuController.brandColor

    initActionBar(menuController, toolbar)
    collapsingToolbar.isTitleEnabled = false
    collapsingToolbar.setContentScrimColor(brandColor)
    collapsingToolbar.setStatusBarScrimColor(brandColor)
    // Runs after initActionBar, so it tints in white whatever children the toolbar has by then,
    // over the brand-coloured scrim.
    colorizeToolbar(toolbar, Color.WHITE)
}

fun initSubstanceToolbar(menuController: MenuController, substanceToolbar: SubstanceToolbarLayout, toolbar: Toolbar) {
    // The title is cleared before the toolbar becomes the action bar.
    toolbar.title = ""
    initActionBar(menuController, toolbar)
    substanceToolbar.setBackgroundGradient(menuController.brandGradient)
}

fun initVioletToolbarAndStatusBar(menuController: MenuController, toolbar: Toolbar, statusBar: View) {
    val brandColor = menuController.brandColor

    toolbar.setBackgroundColor(brandColor)
    statusBar.setBackgroundColor(brandColor)

    initActionBar(menuController, toolbar)
}

fun initActionBar(menuController: MenuController, toolbar: Toolbar) {
    // setSupportActionBar comes first, so MenuController receives a toolbar that is already
    // attached to the activity.
    menuController.activity.setSupportActionBar(toolbar)
    menuController.initActionBar(toolbar)
}
