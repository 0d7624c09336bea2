/*
 * Shows the confirmation screen after an approved web payment, with a brand-coloured thanks button
 * that completes either a shop purchase or a booking. newInstance stores the fromShop flag in the
 * arguments, and onThanksClicked reads it back to pick the PaymentCompletionHelper call. The host
 * activity, kept as MenuController from onCreate, supplies the brand colour and toolbar styling.
 * The drawer option is reported as disabled.
 */
package com.ralvevex.app7018.fragment.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.activity.menu.PaymentCompletionHelper
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.util.initEssentialStyleToolbarAndStatusBar
import com.ralvevex.app7018.util.stylefactory.filledRoundedButtonBg

import kotlinx.android.synthetic.main.fragment_web_payment_approved.view.*

import timber.log.Timber

class WebPaymentApprovedFragment : Fragment(), OnDrawerOptionEnabled {

    private lateinit var menuController: MenuController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the host is not a MenuActivity; it is assigned here so the
        // lateinit is set before onViewCreated and the click handler read it.
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_payment_approved, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        val toolbar = requireView().toolbar
        val statusBar = requireView().statusBar

        initEssentialStyleToolbarAndStatusBar(menuController, toolbar, statusBar)

        val thanksBtn = requireView().thanksBtn
        val gradientBg = filledRoundedButtonBg(thanksBtn.resources, menuController.brandColor)
        thanksBtn.background = gradientBg
        thanksBtn.setOnClickListener { onThanksClicked() }
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")

        val toolbar = requireView().toolbar
        // The title is set on every resume, not only when the view is created, so it is applied
        // again whenever the fragment comes back to the foreground.
        toolbar.title = getString(R.string.PAYMENT)
    }

    private fun onThanksClicked() {
        Timber.d("onThanksClicked")

        // Missing arguments or a missing key count as false, so newInstance(true) completes a
        // purchase, while newInstance(false) or a bare constructor completes a booking.
        if (arguments?.getBoolean(EXTRA_FROM_SHOP) ?: false) {
            PaymentCompletionHelper.onPurchaseCompleted(menuController)
        } else {
            PaymentCompletionHelper.onBookingCompleted(menuController)
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    companion object {

        val TAG: String = WebPaymentApprovedFragment::class.java.simpleName

        private const val EXTRA_FROM_SHOP = "EXTRA_FROM_SHOP"

        fun newInstance(fromShop: Boolean): WebPaymentApprovedFragment {
            val fragment = WebPaymentApprovedFragment()
            val args = Bundle()
            args.putBoolean(EXTRA_FROM_SHOP, fromShop)
            fragment.arguments = args
            return fragment
        }
    }
}
