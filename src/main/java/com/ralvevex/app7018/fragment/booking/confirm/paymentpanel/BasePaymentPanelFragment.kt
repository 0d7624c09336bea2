/*
 * A bottom sheet that lets the user pay either the full total or a deposit, then confirm. The base
 * inflates the subclass layout and passes the prices from the arguments to initViews. It marks the
 * total as chosen by default and records later taps through onTotalPriceClicked and
 * onDepositClicked, while subclasses only draw the chosen state. On confirm it reports isFull to a
 * listener, which must be set before the tap.
 */
package com.ralvevex.app7018.fragment.booking.confirm.paymentpanel

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.util.extension.android.castActivity
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

abstract class BasePaymentPanelFragment : BottomSheetDialogFragment() {

    protected val btnConfirm by view<Button>(R.id.btnConfirm)

    protected val containerAttention by view<LinearLayout>(R.id.containerAttention)

    protected lateinit var menuController: MenuController
    private lateinit var onConfirmButtonClickListener: OnConfirmButtonClickListener

    // true when the total price is selected, false when the deposit is selected
    private var isFull = true

    override fun onAttach(context: Context) {
        super.onAttach(context)

        Timber.d("onAttach")
        // Resolved on attach so the subclasses can read the brand color, gradient and currency in
        // onViewCreated and initViews.
        menuController = context.castActivity<MenuController>()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutRes(), container, false)
    }

    @LayoutRes
    abstract fun getLayoutRes(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no arguments, initViews is skipped and the prices are never shown. A missing key
        // reads as 0.0.
        arguments?.let { args ->
            initViews(args.getDouble(EXTRA_TOTAL_PRICE), args.getDouble(EXTRA_DEPOSIT))
        }
        // Matches the initial isFull = true. containerAttention is not touched here, so it keeps
        // its layout default.
        selectTotalPrice()
        // Re-enabled on each view creation because a confirm tap leaves it disabled.
        btnConfirm.isEnabled = true
        btnConfirm.setOnClickListener {
            Timber.d("onConfirmButtonClicked")
            // Disabled before notifying, so repeated taps send the choice only once. Nothing here
            // enables it again.
            btnConfirm.isEnabled = false
            onConfirmButtonClickListener.onConfirmButtonClicked(isFull)
        }
    }

    abstract fun initViews(totalPrice: Double, deposit: Double)

    abstract fun selectTotalPrice()

    protected fun onTotalPriceClicked() {
        Timber.d("onTotalPriceClicked")
        selectTotalPrice()
        // The attention container is shown only while the deposit is chosen.
        containerAttention.setVisible(false)
        isFull = true

    }

    protected fun onDepositClicked() {
        Timber.d("onDepositClicked")
        selectDeposit()
        containerAttention.setVisible(true)
        isFull = false
    }

    abstract fun selectDeposit()

    /**
     * Must be called before the user can tap confirm, because reading the lateinit listener
     * earlier throws UninitializedPropertyAccessException.
     */
    fun setOnConfirmButtonClickListener(onConfirmButtonClickListener: OnConfirmButtonClickListener) {
        this.onConfirmButtonClickListener = onConfirmButtonClickListener
    }

    interface OnConfirmButtonClickListener {

        /**
         * isFull is true for the total price and false for the deposit.
         */
        fun onConfirmButtonClicked(isFull: Boolean)
    }

    companion object {

        val TAG: String = BasePaymentPanelFragment::class.java.simpleName

        const val EXTRA_TOTAL_PRICE = "EXTRA_TOTAL_PRICE"
        const val EXTRA_DEPOSIT = "EXTRA_DEPOSIT"
    }
}
