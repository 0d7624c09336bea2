/*
 * Binds each step of the booking flow to its Substance screen. The category, services, calendar
 * and confirmation fragments are built from the values chosen in the step before, such as a
 * category ID and name, then a service ID. List rows for additional services, confirmed services
 * and payment types are inflated from Substance layouts. The template keeps no state of its own,
 * and each method only forwards its arguments.
 */
package com.ralvevex.app7018.model.template.substance

import android.view.ViewGroup

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.booking.calendar.fragment.SubstanceBookingCalendarFragment
import com.ralvevex.app7018.fragment.booking.category.SubstanceBookingCategoryFragment
import com.ralvevex.app7018.fragment.booking.confirm.SubstanceBookingConfirmFragment
import com.ralvevex.app7018.fragment.booking.services.SubstanceBookingServicesFragment
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7018.recycler.holder.booking.confirmservice.SubstanceBookingConfirmServiceViewHolder
import com.ralvevex.app7018.recycler.holder.booking.service.additionalservice.SubstanceAdditionalServiceViewHolder
import com.ralvevex.app7018.recycler.holder.payment.SubstancePaymentTypeViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class SubstanceBookingTemplate : AbstractBookingTemplate() {

    override fun createCategoryFragment(): SubstanceBookingCategoryFragment
            = SubstanceBookingCategoryFragment.newInstance()

    /**
     * Layout resource for a category row. It is a fixed resource ID, set once when the template is
     * created.
     */
    override val bookingCategoryLayoutRes: Int = R.layout.item_booking_category_substance

    override fun createServicesFragment(categoryId: Int, categoryName: String): SubstanceBookingServicesFragment
            = SubstanceBookingServicesFragment.newInstance(categoryId, categoryName)

    /**
     * The calendar step gets the chosen service, the category name, a description and the IDs of
     * any extra services. An empty list is forwarded unchanged.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
                                        additionalServiceIds: List<Int>): SubstanceBookingCalendarFragment
            = SubstanceBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): SubstanceBookingConfirmFragment
            = SubstanceBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * Each holder factory here inflates its own row layout against parent and passes the caller's
     * MenuController into the holder, so all three holders use the controller they are given.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceAdditionalServiceViewHolder =
            SubstanceAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_substance), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): SubstanceBookingConfirmServiceViewHolder =
            SubstanceBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_substance), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): SubstancePaymentTypeViewHolder =
            SubstancePaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_substance), menuController)
}
