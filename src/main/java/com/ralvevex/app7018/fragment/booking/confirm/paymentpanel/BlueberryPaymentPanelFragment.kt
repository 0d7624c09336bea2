/*
 * A variant that shows the total and the deposit as two buttons whose text holds a label and a
 * formatted price. The chosen button is filled with the brand color and has white text. The other
 * gets a bordered background and dark blue-grey text. The confirm button is colorized after the
 * base setup. newInstance stores both prices under the keys the base reads in onViewCreated.
 */
package com.ralvevex.app7018.fragment.booking.confirm.paymentpanel

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.stylefactory.blueberryBorderedButtonBg

class BlueberryPaymentPanelFragment : BasePaymentPanelFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_payment_panel_blueberry
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super, so the base has already built the views and wired the confirm
        // listener.
        colorizeButtons(menuController.brandColor, btnConfirm)
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(totalPrice: Double, deposit: Double) {
        // The base calls this from onViewCreated, so view is already set.
        view!!.findViewById<Button>(R.id.btnTotalPrice).apply {
            // Gives text such as the localized total label, a space, then the price formatted with
            // the menu currency.
            text = "${getString(R.string.BOOKING_TOTAL_PRICE)} ${formatPrice(menuController.currency, totalPrice)}"
            setOnClickListener {
                onTotalPriceClicked()
            }
        }

        view!!.findViewById<Button>(R.id.btnDeposit).apply {
            // Hidden when the deposit is exactly 0.0, which includes a missing argument, so only
            // the total can be chosen.
            setVisible(deposit != 0.0)
            text = "${getString(R.string.BOOKING_DEPOSIT)} ${formatPrice(menuController.currency, deposit)}"
            setOnClickListener {
                onDepositClicked()
            }
        }
    }

    /**
     * Sets the styles of both buttons, so the result does not depend on which one was chosen
     * before.
     */
    override fun selectTotalPrice() {
        val brandColor = menuController.brandColor
        view!!.findViewById<Button>(R.id.btnTotalPrice).apply {
            colorizeButtons(brandColor, this)
            setTextColor(Color.WHITE)
        }

        view!!.findViewById<Button>(R.id.btnDeposit).apply {
            background =
                resources.blueberryBorderedButtonBg(brandColor)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }

    /**
     * Mirrors selectTotalPrice with the two buttons swapped.
     */
    override fun selectDeposit() {
        val brandColor = menuController.brandColor
        view!!.findViewById<Button>(R.id.btnDeposit).apply {
            colorizeButtons(brandColor, this)
            setTextColor(Color.WHITE)
        }

        view!!.findViewById<Button>(R.id.btnTotalPrice).apply {
            background = resources.blueberryBorderedButtonBg(brandColor)
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }

    companion object {

        /**
         * Uses the base's argument keys. A deposit of 0.0 hides the deposit button.
         */
        fun newInstance(totalPrice: Double, deposit: Double): BlueberryPaymentPanelFragment {
            val fragment = BlueberryPaymentPanelFragment()

            val args = Bundle()

            args.putDouble(BasePaymentPanelFragment.EXTRA_TOTAL_PRICE, totalPrice)
            args.putDouble(BasePaymentPanelFragment.EXTRA_DEPOSIT, deposit)

            fragment.arguments = args

            return fragment
        }
    }
}
