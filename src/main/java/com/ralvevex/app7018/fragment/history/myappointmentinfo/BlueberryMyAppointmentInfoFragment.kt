/*
 * Variant of the appointment-info screen that supplies its own layout, divider drawable and
 * toolbar styling to the base fragment, and adds one combined totals line. The base class holds
 * the loaded appointment and calls initContent with the AppointmentModel. The text getters format
 * amounts from that appointment property. Views are bound by id through the view delegate.
 */
package com.ralvevex.app7018.fragment.history.myappointmentinfo

import android.view.View
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.getBookingServiceDuration
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.extension.android.view

class BlueberryMyAppointmentInfoFragment : BaseMyAppointmentInfoFragment() {

    private val statusBar: View by view(R.id.status_bar)
    private val appointmentTotalInfo: TextView by view(R.id.appointment_total_info)

    override fun getLayoutId() = R.layout.fragment_my_appointment_info_blueberry

    /**
     * Deposit and discount amounts are each placed into a format string resource, not shown as a
     * bare formatted price.
     */
    override fun getDepositAmountText() =
            getString(R.string.SHIPPING_WITH_TEXT, formatPrice(appointment.currency, appointment.deposit))

    override fun getDiscountAmountText() =
            getString(R.string.DISCOUNT_WITH_TEXT, formatPrice(appointment.currency, appointment.discount))

    override fun initToolbar() =
            initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

    /**
     * The base content is filled first, then the totals line is added on top of it.
     */
    override fun initContent(response: AppointmentModel) {
        super.initContent(response)
        // Duration and price are merged into one string through a single format resource, so their
        // order and wording come from that resource.
        appointmentTotalInfo.setText(
                getString(R.string.TOTAL_APPOINTMENT_INFO_BLUEBERRY,
                        getBookingServiceDuration(requireContext(), response.duration),
                        formatPrice(response.currency, response.price)
                )
        )
    }

    override fun getDrawableDividerId() = R.drawable.recycler_profile_line_divider_blueberry

    companion object {

        /**
         * The appointment id is carried in the arguments bundle built by the base class rather
         * than passed to a constructor.
         */
        fun newInstance(appointmentId: Int) =
                BlueberryMyAppointmentInfoFragment().apply {
                    arguments = BaseMyAppointmentInfoFragment.getArgumentsBundle(appointmentId)
                }
    }
}
