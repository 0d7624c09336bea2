/*
 * Binds one staff member row: the base bind first toggles the selection mark, then the photo and
 * name are filled from the Staff model.
 */
package com.ralvevex.app7018.recycler.holder.booking.staff

import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.booking.Staff
import com.ralvevex.app7018.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

class BookingStaffDefaultViewHolder(root: View,
                                    private val menuController: MenuController)
    : BaseBookingStaffViewHolder(root) {

    private val imageView: CircleImageView by view(R.id.image)
    private val nameView: TextView by view(R.id.name)

    fun bind(staff: Staff, isSelected: Boolean) {
        super.bind(isSelected)
        // A non-empty image goes to the downloader along with image_placeholder, and a null or
        // empty one shows placeholder_user_image instead. This check is what makes the !!
        // assertion hold.
        if (staff.image.isNullOrEmpty().not()) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, staff.image!!, R.drawable.image_placeholder)
        } else {
            imageView.setImageResource(R.drawable.placeholder_user_image)
        }
        nameView.text = staff.name
    }
}
