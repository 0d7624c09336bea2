/*
 * Blueberry version of the booking theme: it supplies the category, services, calendar and
 * confirmation fragments, plus the view holders for additional services, confirmed services and
 * payment types. Each factory either passes its arguments unchanged to a Blueberry fragment's
 * newInstance or inflates a Blueberry item layout into the parent and wraps it with the
 * MenuController.
 */
package com.ralvevex.app7018.model.template.blueberry

import android.view.ViewGroup
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.booking.calendar.fragment.BlueberryBookingCalendarFragment
import com.ralvevex.app7018.fragment.booking.category.BlueberryBookingCategoryFragment
import com.ralvevex.app7018.fragment.booking.confirm.BlueberryBookingConfirmFragment
import com.ralvevex.app7018.fragment.booking.services.BlueberryBookingServicesFragment
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractBookingTemplate
import com.ralvevex.app7018.recycler.holder.booking.confirmservice.BlueberryBookingConfirmServiceViewHolder
import com.ralvevex.app7018.recycler.holder.booking.service.additionalservice.BlueberryAdditionalServiceViewHolder
import com.ralvevex.app7018.recycler.holder.payment.BlueberryPaymentTypeViewHolder
import com.ralvevex.app7018.util.extension.android.inflate

class BlueberryBookingTemplate : AbstractBookingTemplate() {

    /**
     * Override return types are narrowed to the Blueberry classes. Kotlin allows this because they
     * are subtypes of what the base declares, so callers holding this class directly get the
     * concrete type.
     */
    override fun createCategoryFragment(): BlueberryBookingCategoryFragment =
            BlueberryBookingCategoryFragment.newInstance()

    override fun createServicesFragment(categoryId: Int, 
                                        categoryName: String): BlueberryBookingServicesFragment {
        return BlueberryBookingServicesFragment.newInstance(categoryId, categoryName)
    }

    /**
     * The arguments reach the calendar fragment in the same order they are received, including the
     * list of additional service ids.
     */
    override fun createCalendarFragment(serviceId: Int, categoryName: String, 
                                        description: String, additionalServiceIds : List<Int>) : BlueberryBookingCalendarFragment =
            BlueberryBookingCalendarFragment.newInstance(serviceId, categoryName, description, additionalServiceIds)

    override fun createConfirmationFragment(calendarItem: CalendarItem,
                                            selectedStaffId: Int): BlueberryBookingConfirmFragment =
            BlueberryBookingConfirmFragment.newInstance(calendarItem, selectedStaffId)

    /**
     * The three holder factories differ only in layout and class, and each one inflates its layout
     * through the inflate extension on this parent.
     */
    override fun getAdditionalServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryAdditionalServiceViewHolder =
            BlueberryAdditionalServiceViewHolder(parent.inflate(R.layout.item_booking_additional_service_blueberry), menuController)

    override fun getConfirmServiceViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryBookingConfirmServiceViewHolder =
            BlueberryBookingConfirmServiceViewHolder(parent.inflate(R.layout.item_booking_confirm_service_blueberry), menuController)

    override fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BlueberryPaymentTypeViewHolder =
            BlueberryPaymentTypeViewHolder(parent.inflate(R.layout.item_payment_type_blueberry), menuController)

    /**
     * A getter, not a stored value, so the layout id is read from R on each access.
     */
    override val bookingCategoryLayoutRes: Int
        get() = R.layout.item_booking_category_blueberry

}
