/*
 * Row for the any-staff choice. Its image background is tinted with the menu's brand color once,
 * at construction, because that does not depend on bound data; selection comes from the inherited
 * bind.
 */
package com.ralvevex.app7018.recycler.holder.booking.staff

import android.view.View
import android.widget.ImageView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.extension.android.view

class BookingStaffAnyViewHolder(root: View,
                                menuController: MenuController
) : BaseBookingStaffViewHolder(root) {

    private val imageView: ImageView by view(R.id.image)

    init {
        imageView.colorizeBackgroundShape(menuController.brandColor)
    }
}
