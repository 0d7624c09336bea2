/*
 * Base screen for one purchase, showing its id, order date, product list, shipping, discount and
 * total price. Subclasses supply the layout, the divider, the format strings, the toolbar handling
 * and the shipping and discount text. The purchase id arrives in the arguments bundle built by
 * getArgumentsBundle. Once the view exists, the toolbar and list are set up, then a presenter
 * built from the host's account repository is asked for the purchase. Its answer arrives through
 * onPurchaseReceived or showErrorToast, and both flip the ViewFlipper to the content child.
 */
package com.ralvevex.app7018.fragment.history.mypurchaseinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.annotation.CallSuper
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.settings.Currency
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.recycler.adapter.profile.MyPurchaseInfoProductAdapter
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.getDefaultDate
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast
import timber.log.Timber

abstract class BaseMyPurchaseInfoFragment : BaseFragment(), BaseMyPurchaseInfoContract.View {

    private lateinit var recyclerAdapter: MyPurchaseInfoProductAdapter
    override lateinit var presenter: BaseMyPurchaseInfoContract.Presenter
    protected lateinit var menuController: MenuController

    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val purchaseId: TextView by view(R.id.purchase_id)
    private val purchaseDate: TextView by view(R.id.purchase_date)
    private val recycler: RecyclerView by view(R.id.purchase_recycler)
    private val totalPrice: TextView by view(R.id.purchase_total_price)
    private val shippingPrice: TextView by view(R.id.shipping_price)
    private val discountAmount: TextView by view(R.id.discount_amount)
    private val viewFlipper: ViewFlipper by view(R.id.view_flipper)

    /**
     * The layout from getLayoutId must contain every id bound by the view delegates above, and the
     * two string resources are used as format strings taking the id and the formatted date.
     */
    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    @StringRes
    protected abstract fun getOrderDateStringRes(): Int

    @StringRes
    protected abstract fun getOrderIdStringRes(): Int

    protected abstract fun initToolbar()

    protected abstract fun getShipmentPrice(model: PurchaseModel, currency: Currency): String

    protected abstract fun getDiscountAmount(model: PurchaseModel, currency: Currency): String

    protected abstract fun setToolbarTitle(title: String?)


    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // arguments must have been set, else this throws; a bundle without the key yields 0 as the
        // id.
        val purchaseId = arguments!!.getInt(PURCHASE_ID_EXTRA)
        initToolbar()
        initRecycler()

        // Created after initRecycler so that a result delivered to onPurchaseReceived finds
        // recyclerAdapter already set.
        presenter = BaseMyPurchaseInfoPresenter(this, menuController.myAccountRepository)
        presenter.requestPurchaseProduct(purchaseId)
    }

    override fun isDrawerEnabled() = false

    private fun initRecycler(): RecyclerView {
        recycler.layoutManager = LinearLayoutManager(recycler.context)

        val drawable = ContextCompat.getDrawable(recycler.context, getDrawableDividerId())
        recycler.addItemDecoration(LineDividerItemDecorator(drawable))

        recyclerAdapter = MyPurchaseInfoProductAdapter(menuController)
        recycler.adapter = recyclerAdapter
        return recycler
    }

    /**
     * Overrides must call super, as this fills every shared field; for example, the subclass's id
     * string gets model.id in its placeholder and the date string gets getDefaultDate of
     * orderedDate.
     */
    @CallSuper
    protected open fun initContent(model: PurchaseModel) {
        recycler.setVisible(true)

        purchaseId.text = getString(getOrderIdStringRes(), model.id)
        purchaseDate.text = getString(getOrderDateStringRes(), getDefaultDate(model.orderedDate))

        recyclerAdapter.setModelList(model.products)
        val currency = model.currency
        shippingPrice.text = getShipmentPrice(model, currency)
        discountAmount.text = getDiscountAmount(model, currency)
        totalPrice.text = formatPrice(currency, model.price)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Reapplied on every resume rather than once at view creation.
        setToolbarTitle(getString(R.string.YOUR_PURCHASE_TITLE))
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // Errors also switch to child 1, so the flipper leaves its starting child whether or not a
        // purchase loaded.
        viewFlipper.displayedChild = CONTENT_CHILD
        // context!! throws if the fragment is no longer attached when the error arrives.
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onPurchaseReceived(model: PurchaseModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(model)
    }

    companion object {
        val TAG = BaseMyPurchaseInfoFragment::class.java.simpleName
        protected const val PURCHASE_ID_EXTRA = "PURCHASE_ID_EXTRA"

        private const val CONTENT_CHILD = 1

        /**
         * For example, getArgumentsBundle(42) gives a bundle whose PURCHASE_ID_EXTRA is 42, which
         * onViewCreated reads back.
         */
        fun getArgumentsBundle(purchaseId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(PURCHASE_ID_EXTRA, purchaseId)
            return bundle
        }
    }
}
