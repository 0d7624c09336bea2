/*
 * Finishes a purchase or a booking by going to the home page, attempting the rating dialog and
 * then showing a long success toast with the matching message. Only a purchase clears the product
 * cart, and it does so before any navigation.
 */
package com.ralvevex.app7018.activity.menu

import android.widget.Toast
import androidx.annotation.StringRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showToast

object PaymentCompletionHelper {

    fun onPurchaseCompleted(menuController: MenuController) {
        menuController.productCartManager.clear()
        goHomeWithMessage(menuController, R.string.PURCHASE_COMPLETED)
    }

    fun onBookingCompleted(menuController: MenuController) {
        goHomeWithMessage(menuController, R.string.BOOKING_CONFIRMED)
    }

    private fun goHomeWithMessage(menuController: MenuController, @StringRes messageRes: Int) {
        menuController.navigationController.goHomePage()
        menuController.navigationController.attemptShowRateDialog()
        showToast(menuController.activity, messageRes, ToastType.SUCCESS, Toast.LENGTH_LONG)
    }
}
