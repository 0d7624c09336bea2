/*
 * Supplies the violet-styled parts of the booking flow to AbstractBookingTemplate: fragments for
 * the category, services, calendar and confirmation steps, plus list view holders inflated from
 * violet layouts. Each fragment factory takes the data its step is built from: a category id and
 * name for services, a service id with extra service ids for the calendar, and a CalendarItem with
 * a staff id for confirmation.
 */
package com.ralvevex.app7018.model.template.violet

import android.view.ViewGroup
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.booking.calendar.fragment.VioletBookingCalendarFragment
import com.ralvevex.app7018.fragment.booking.category.VioletBookingCategoryFragment
import com.ralvevex.app7018.fragment.booking.confirm.VioletBookingConfirmFragment
import com.ralvevex.app7018.fragment.booking.services.VioletBookingServicesFragment
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7018.recycler.holder.booking.confirmservice.VioletBookingConfirmServiceViewHolder
import com.ralvevex.app7018.recycler.holder.booking.service.additionalservice.VioletAdditionalServiceViewHolder
import com.ralvevex.app7018.recycler.holder.payment.VioletPaymentTypeViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class VioletBookingTemplate : AbstractBookingTemplate() {

    /**
     * Layout resource for a single booking category item in the violet style.
     */
    override val bookingCategoryLayoutRes = R.layout.item_booking_category_violet

    override fun createCategoryFragment() = VioletBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, categoryName: String) = VioletBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * The additional service ids are passed through as a list next to the single main serviceId.
     * An empty list is handed on unchanged.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>) =
            VioletBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    /**
     * Confirmation is built from the chosen CalendarItem together with the id of the staff member
     * picked for it.
     */
    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int) = VioletBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Each of the three view holder factories inflates its own violet layout into parent and gives
     * the holder the menuController. Only the layout and the holder class differ between them.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): VioletAdditionalServiceViewHolder {
        return VioletAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_violet), menuController)
    }

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): VioletBookingConfirmServiceViewHolder {
        return VioletBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_violet), menuController)
    }

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): VioletPaymentTypeViewHolder {
        return VioletPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_violet), menuController)
    }
}
