/*
 * A variant that shows the total and the deposit as clickable containers, each with a label and a
 * value text. The chosen container gets a filled gradient background and white text. The other
 * gets a stroked gradient background and dark blue-grey text. The confirm button's background is
 * replaced with the brand gradient after the base setup. newInstance stores both prices under the
 * base's argument keys.
 */
package com.ralvevex.app7018.fragment.booking.confirm.paymentpanel

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg

class SubstancePaymentPanelFragment : BasePaymentPanelFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_booking_payment_panel_substance
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after super, so it overrides whatever background the layout gave the confirm
        // button.
        btnConfirm.background = substanceButtonBg(resources, menuController.brandGradient)
    }

    override fun initViews(totalPrice: Double, deposit: Double) {
        // requireView would throw if no view existed, but the base calls this from onViewCreated.
        requireView().findViewById<TextView>(R.id.tvTotalPriceValue).text =
            formatPrice(menuController.currency, totalPrice)

        requireView().findViewById<ConstraintLayout>(R.id.containerDeposit).apply {
            // Hidden when the deposit is exactly 0.0. Its value text is still filled in below.
            setVisible(deposit != 0.0)
        }
        requireView().findViewById<TextView>(R.id.tvDepositValue).text =
            formatPrice(menuController.currency, deposit)
        // Taps are taken on the whole container, not the separate texts, and go through the base
        // so that isFull and the attention container stay in step.
        requireView().findViewById<ConstraintLayout>(R.id.containerTotalPrice).setOnClickListener {
            onTotalPriceClicked()
        }
        requireView().findViewById<ConstraintLayout>(R.id.containerDeposit).setOnClickListener {
            onDepositClicked()
        }
    }

    /**
     * Sets both backgrounds and all four texts, so the two selection states fully overwrite each
     * other.
     */
    override fun selectTotalPrice() {
        val brandGradient = menuController.brandGradient
        view!!.findViewById<ConstraintLayout>(R.id.containerDeposit).apply {
            background = substanceButtonStrokeBg(resources, brandGradient)
        }
        view!!.findViewById<ConstraintLayout>(R.id.containerTotalPrice).apply {
            background = substanceButtonBg(resources, brandGradient)
        }
        view!!.findViewById<TextView>(R.id.tvDepositLabel).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
        view!!.findViewById<TextView>(R.id.tvDepositValue).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
        view!!.findViewById<TextView>(R.id.tvTotalPriceLabel).apply {
            setTextColor(Color.WHITE)
        }
        view!!.findViewById<TextView>(R.id.tvTotalPriceValue).apply {
            setTextColor(Color.WHITE)
        }
    }

    /**
     * Mirrors selectTotalPrice with the deposit and total views swapped.
     */
    override fun selectDeposit() {
        val brandGradient = menuController.brandGradient
        view!!.findViewById<ConstraintLayout>(R.id.containerDeposit).apply {
            background = substanceButtonBg(resources, brandGradient)
        }
        view!!.findViewById<ConstraintLayout>(R.id.containerTotalPrice).apply {
            background = substanceButtonStrokeBg(resources, brandGradient)
        }
        view!!.findViewById<TextView>(R.id.tvDepositLabel).apply {
            setTextColor(Color.WHITE)
        }
        view!!.findViewById<TextView>(R.id.tvDepositValue).apply {
            setTextColor(Color.WHITE)
        }
        view!!.findViewById<TextView>(R.id.tvTotalPriceLabel).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
        view!!.findViewById<TextView>(R.id.tvTotalPriceValue).apply {
            setTextColor(ContextCompat.getColor(context, R.color.text_dark_blue_grey))
        }
    }

    companion object {

        /**
         * For example, newInstance(120.0, 0.0) shows only the total, which starts out selected.
         */
        fun newInstance(totalPrice: Double, deposit: Double): SubstancePaymentPanelFragment {
            val fragment = SubstancePaymentPanelFragment()

            val args = Bundle()

            args.putDouble(BasePaymentPanelFragment.EXTRA_TOTAL_PRICE, totalPrice)
            args.putDouble(BasePaymentPanelFragment.EXTRA_DEPOSIT, deposit)

            fragment.arguments = args

            return fragment
        }
    }
}
