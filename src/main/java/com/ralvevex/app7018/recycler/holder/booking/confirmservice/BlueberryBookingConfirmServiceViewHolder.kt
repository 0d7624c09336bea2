/*
 * Blueberry-styled confirmation row that reuses the main-style layout and binding without changes.
 */
package com.ralvevex.app7018.recycler.holder.booking.confirmservice

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController

class BlueberryBookingConfirmServiceViewHolder(
        root: View,
        menuController: MenuController
) : MainStylesBookingConfirmServiceViewHolder(root, menuController)
