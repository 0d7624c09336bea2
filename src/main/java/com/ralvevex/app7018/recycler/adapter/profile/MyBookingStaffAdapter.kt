/*
 * Shows an appointment's staff members as a list. setModelList replaces the adapter's private copy
 * and triggers a full rebind. Rows are inflated from the main template's staff item layout, and
 * each view holder also receives the menu controller. The holder's bindModel then draws one
 * AppointmentStaff per position.
 */
package com.ralvevex.app7018.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.appointment.AppointmentStaff
import com.ralvevex.app7018.recycler.holder.profile.MyBookingStaffViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class MyBookingStaffAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<MyBookingStaffViewHolder>() {

    private val modelList: MutableList<AppointmentStaff> = mutableListOf()

    /**
     * The holder gets the menu controller as well as the view, unlike the service adapter's
     * holder, so it can reach template or menu features itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingStaffViewHolder {
        return MyBookingStaffViewHolder(parent.inflate(
            menuController.mainTemplate.getMyAppointmentInfoStaffItemLayoutId()), menuController)
    }

    override fun onBindViewHolder(holder: MyBookingStaffViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Clears before adding, so a repeated call replaces the rows instead of appending to them, and
     * an empty list leaves no rows.
     */
    fun setModelList(modelList: List<AppointmentStaff>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
