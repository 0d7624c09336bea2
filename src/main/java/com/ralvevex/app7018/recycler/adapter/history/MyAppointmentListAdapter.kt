/*
 * Backs a RecyclerView of appointments kept in a private list, with each holder built by the menu
 * controller's mainTemplate. Callers feed data through updateAppointments, which either replaces
 * the list or appends a page. declineAppointment marks one row cancelled in place and redraws only
 * that row, so it relies on positions matching the list order.
 */
package com.ralvevex.app7018.recycler.adapter.history

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app7018.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder

class MyAppointmentListAdapter(private val menuController: MenuController) :
        RecyclerView.Adapter<BaseMyAppointmentListViewHolder>() {

    private val appointments = ArrayList<AppointmentModel>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseMyAppointmentListViewHolder {
        return menuController.mainTemplate.createMyAppointmentListAdapterViewHolder(parent, menuController)
    }

    override fun onBindViewHolder(holder: BaseMyAppointmentListViewHolder, position: Int) {
        holder.bind(appointments[position], position)
    }

    override fun getItemCount() = appointments.size

    /**
     * Positions outside 0 until itemCount are ignored, so a stale or negative index does nothing.
     * The model is changed in place rather than replaced, so only that row is rebound.
     */
    fun declineAppointment(appointmentPosition: Int) {
        if (appointmentPosition in 0 until itemCount) {
            val appointment = appointments[appointmentPosition]
            appointment.setStatusCancelled()
            notifyItemChanged(appointmentPosition)
        }
    }

    /**
     * With isPagination false, the list is replaced and every row is redrawn. Otherwise the page
     * is appended: for example, 20 held plus 10 new reports an insert of 10 starting at position
     * 20.
     */
    fun updateAppointments(modelList: List<AppointmentModel>, isPagination: Boolean) {
        if (!isPagination) {
            appointments.clear()
            appointments.addAll(modelList)
            notifyDataSetChanged()
        } else {
            val positionStart = appointments.size
            appointments.addAll(modelList)
            notifyItemRangeInserted(positionStart, modelList.size)
        }
    }
}
