/*
 * Shows the staff member of a booking: an avatar loaded into a circular image view through
 * MenuController's image downloader, with name and comment text.
 */
package com.ralvevex.app7018.recycler.holder.profile

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.appointment.AppointmentStaff

import de.hdodenhof.circleimageview.CircleImageView

class MyBookingStaffViewHolder(root: View, private val menuController: MenuController) : RecyclerView.ViewHolder(root) {

    private val staffImage = root.findViewById<CircleImageView>(R.id.staff_image)
    private val staffUserName = root.findViewById<TextView>(R.id.staff_user_name)
    private val staffComment = root.findViewById<TextView>(R.id.staff_comment)

    fun bindModel(model: AppointmentStaff) {
        val imageDownloader = menuController.imageDownloader
        // The placeholder here is a fixed drawable, while the purchase ingredient row takes its
        // placeholder from the main template.
        imageDownloader.downloadArtyGeekImage(staffImage, model.imageName, R.drawable.image_placeholder)
        staffUserName.text = model.name
        // The comment is set directly from the model, with no formatting applied.
        staffComment.text = model.comment
    }

}
