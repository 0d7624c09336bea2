/*
 * Declares the booking flow's factory contract. A concrete subclass supplies the category screen's
 * layout, the category, services, calendar and confirmation screens, and the view holders for
 * additional services, confirmed services and payment types. Callers see only the Base* return
 * types, so a different subclass can replace every screen and row. Kotlin requires any
 * non-abstract subclass to override all eight members.
 */
package com.ralvevex.app7018.model.template.abstracttemplate

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app7018.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app7018.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app7018.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.recycler.holder.booking.confirmservice.BaseBookingConfirmServiceViewHolder
import com.ralvevex.app7018.recycler.holder.booking.service.additionalservice.BaseAdditionalServiceViewHolder
import com.ralvevex.app7018.recycler.holder.payment.BasePaymentTypeViewHolder

abstract class AbstractBookingTemplate
{
    // @get: puts the annotation on the getter, so lint checks that overrides return a layout
    // resource id.
    @get:LayoutRes
    abstract val bookingCategoryLayoutRes: Int

    abstract fun createCalendarFragment(serviceId: Int, categoryName: String, description: String,
        additionalServiceIds: List<Int>): BaseBookingCalendarFragment

    abstract fun createConfirmationFragment(calendarItem: CalendarItem, selectedStaffId: Int): BaseBookingConfirmFragment

    abstract fun createServicesFragment(categoryId: Int, categoryName: String): BaseBookingServicesFragment

    abstract fun createCategoryFragment(): BaseBookingCategoryFragment

    // These three holder getters take parent before menuController, which is the reverse of the
    // chat holder factories in AbstractMainTemplate.
    abstract fun getAdditionalServiceViewHolder(parent: ViewGroup,
        menuController: MenuController): BaseAdditionalServiceViewHolder

    abstract fun getConfirmServiceViewHolder(parent: ViewGroup,
        menuController: MenuController): BaseBookingConfirmServiceViewHolder

    abstract fun getPaymentTypeViewHolder(parent: ViewGroup, menuController: MenuController): BasePaymentTypeViewHolder
}
