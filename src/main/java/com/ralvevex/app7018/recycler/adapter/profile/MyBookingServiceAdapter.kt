/*
 * Shows an appointment's services as a list. The caller hands over a whole list through
 * setModelList, which replaces the adapter's own copy and rebinds every row. Each row is inflated
 * from the layout id that the menu controller's main template supplies, and the view holder's
 * bindModel then fills it with one AppointmentService.
 */
package com.ralvevex.app7018.recycler.adapter.profile

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.appointment.AppointmentService
import com.ralvevex.app7018.recycler.holder.profile.MyBookingServiceViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class MyBookingServiceAdapter(private val menuController: MenuController) :
    RecyclerView.Adapter<MyBookingServiceViewHolder>() {

    private val modelList: MutableList<AppointmentService> = mutableListOf()

    /**
     * The item layout comes from the template at creation time, so every row uses the same layout
     * and viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyBookingServiceViewHolder {
        return MyBookingServiceViewHolder(parent.inflate(
            menuController.mainTemplate.getMyAppointmentInfoServiceItemLayoutId()))
    }

    override fun onBindViewHolder(holder: MyBookingServiceViewHolder, position: Int) {
        holder.bindModel(modelList[position])
    }

    override fun getItemCount(): Int {
        return modelList.size
    }

    /**
     * Copies the entries into the private list, so later edits to the caller's list only show
     * after another call; an empty list clears the screen.
     */
    fun setModelList(modelList: List<AppointmentService>) {
        this.modelList.clear()
        this.modelList.addAll(modelList)
        notifyDataSetChanged()
    }
}
