/*
 * Runs a checkout screen for a cart of products passed in the fragment arguments. The user picks
 * store pickup or home delivery, cash or card with a payment provider, and an optional coupon. The
 * screen keeps the subtotal, shipping, discount and total labels current, validates the contact
 * fields and the terms checkbox, and sends a purchase request through FinalizePurchasePresenter.
 * Subclasses supply the layout, how a button looks when selected, the progress states and the
 * mandatory-field marks, while this base class holds all checkout state. Presenter callbacks and
 * EventBus events move the flow forward: coupon results re-run initPrice, and a successful
 * purchase either shows the after-feedback dialog or finishes payment.
 */
package com.ralvevex.app7018.fragment.shop.finalize

import android.animation.LayoutTransition
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.activity.menu.PaymentCompletionHelper
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7018.fragment.shop.finalize.deliveryprovider.DeliveryProviderDialogFragment
import com.ralvevex.app7018.model.account.AccountAddress
import com.ralvevex.app7018.model.eventbus.login.LogInEvent
import com.ralvevex.app7018.model.eventbus.shop.DismissDialogEvent
import com.ralvevex.app7018.model.eventbus.shop.FinalizePurchaseEvent
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackModel
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackShowPlace
import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackTarget
import com.ralvevex.app7018.model.settings.AppSettings
import com.ralvevex.app7018.model.settings.deliveryprovider.DeliveryProvider
import com.ralvevex.app7018.model.settings.deliveryprovider.minPriceForFreeShipping
import com.ralvevex.app7018.model.settings.deliveryprovider.shippingPrice
import com.ralvevex.app7018.model.shop.coupon.CouponModel
import com.ralvevex.app7018.model.shop.coupon.CouponType
import com.ralvevex.app7018.model.shop.coupon.DiscountedProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.purchase.PurchaseRequestBuilder
import com.ralvevex.app7018.model.shop.purchase.PurchaseResponse
import com.ralvevex.app7018.model.shop.purchase.purchasedelivery.DeliveryInfo
import com.ralvevex.app7018.model.shop.purchase.purchasedelivery.DeliveryType
import com.ralvevex.app7018.model.shop.purchase.purchasedelivery.PurchaseDelivery
import com.ralvevex.app7018.model.shop.purchase.purchaserequestmodel.PurchasePaymentType
import com.ralvevex.app7018.model.tool.isOpenNow
import com.ralvevex.app7018.recycler.adapter.payment.ShopPaymentTypeAdapter
import com.ralvevex.app7018.recycler.adapter.shop.DiscountedProductRecyclerAdapter
import com.ralvevex.app7018.util.PendingUIExecutor
import com.ralvevex.app7018.util.formatDiscountedPrice
import com.ralvevex.app7018.util.formatPrice
import com.ralvevex.app7018.util.getCountryName
import com.ralvevex.app7018.util.getUserCountry
import com.ralvevex.app7018.util.setTermsAndPrivacySpannable
import com.ralvevex.app7018.util.showFeedbackPopup
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.activity
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.util.extension.android.optionalView
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.trimmedText
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.ToastType
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.util.toast.showToast
import com.ralvevex.app7018.util.validation.CellPhoneValidator
import com.ralvevex.app7018.util.validation.EmailValidator
import com.ralvevex.app7018.util.validation.EmptyEditTextValidator
import com.ralvevex.app7018.util.validation.NotSelectedCheckboxValidator
import com.ralvevex.app7018.util.validation.ValidationHelper
import com.ralvevex.app7018.view.coupon.BaseCouponView
import com.ralvevex.app7018.view.deliveryaddress.BaseDeliveryAddressContainer
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Base for the checkout screens; it is also the listener for coupon button clicks, and EventBus
 * delivers login, feedback-dismiss and finalize events to it while it is resumed.
 */
abstract class BaseFinalizePurchaseFragment : BaseFragment(), FinalizePurchaseContract.View {

    companion object {
        val TAG: String = BaseFinalizePurchaseFragment::class.java.simpleName
        /**
         * Key under which getArgumentsBundle stores the cart and onViewCreated reads it back.
         */
        private const val CART_EXTRA = "CART_EXTRA"
    }

    /**
     * Assigned in onViewCreated, not onCreate; as a lateinit, any use before that throws
     * UninitializedPropertyAccessException.
     */
    override lateinit var presenter: FinalizePurchasePresenter
    /**
     * The host activity cast in onCreate; this fragment must live in a MenuActivity, or the cast
     * throws ClassCastException.
     */
    protected lateinit var menuController: MenuController
    private lateinit var appSettings: AppSettings

    private lateinit var logInDialogFragment: BaseLoginDialogFragment
    private lateinit var deliveryProviderDialogFragment: DeliveryProviderDialogFragment
    protected lateinit var providers: List<DeliveryProvider>
    private lateinit var cart: List<ProductModel>
    /**
     * Read from appSettings once, on first access; reassigning appSettings in onLogInSuccessEvent
     * does not change it.
     */
    private val isPickFromStoreAvailable: Boolean by lazy { appSettings.isPickFromStoreAvailable }
    /**
     * Set only in onRequestMakePurchaseSuccess; finishPurchase reads it, so finishPurchase may run
     * only after a successful purchase.
     */
    private lateinit var response: PurchaseResponse
    private lateinit var accountManager: AccountManager

    /**
     * Filled by onRequestFeedbackQuestionsSuccess; the before model is shown at once, and the
     * after model is shown once the purchase succeeds.
     */
    private var beforeFeedbackQuestions: FeedbackModel? = null
    private var afterFeedbackQuestions: FeedbackModel? = null

    /**
     * Total coupon discount subtracted from the total in initPrice; 0.0 hides the discount row.
     */
    private var valueDiscount = 0.0
    private var selectedDeliveryProvider: DeliveryProvider? = null
    /**
     * These three values are copied from the selected provider in initShippingPrice and read by
     * initPrice.
     */
    private var isMinimumPriceEnabled = false
    private var minPriceForFreeShipping = 0.0
    private var shippingPrice = 0.0
    /**
     * Set by setupCoupon; while true, initShippingPrice forces the shipping price to 0 even when
     * another provider is picked later.
     */
    private var isFreeShippingCoupon = false

    protected var isAccountExist = false
    protected val toolbar: Toolbar by view(R.id.toolbar)
    protected val rootLayout: LinearLayout by view(R.id.root_view_container)
    protected val logInBtn: Button by view(R.id.log_in_btn)
    protected val dividerAfterLogInBtn: View? by optionalView(R.id.dividerAfterLogInBtn)
    protected val phoneTv: TextView by view(R.id.phoneLabelTv)
    protected val phoneTil: TextInputLayout by view(R.id.phone_input_layout)
    protected val phone: TextView by view(R.id.phoneLabelTv)
    protected val phoneEt: TextInputEditText by view(R.id.phone_et)
    protected val firstNameTv: TextView by view(R.id.firstNameLabelTv)
    protected val firstNameTil: TextInputLayout by view(R.id.first_name_input_layout)
    protected val firstNameEt: TextInputEditText by view(R.id.first_name_et)
    protected val lastNameTv: TextView by view(R.id.lastNameLabelTv)
    protected val lastNameTil: TextInputLayout by view(R.id.last_name_input_layout)
    protected val lastNameEt: TextInputEditText by view(R.id.last_name_et)
    protected val emailTv: TextView by view(R.id.emailLabelTv)
    protected val emailTil: TextInputLayout by view(R.id.email_input_layout)
    protected val emailEt: TextInputEditText by view(R.id.email_et)
    private val deliveryMethodContainer: View by view(R.id.delivery_method_container)
    private val pickFromStoreBtn: Button by view(R.id.pick_from_store_btn)
    private val deliverToHomeBtn: Button by view(R.id.deliver_to_home_btn)
    private val payCashBtn: Button by view(R.id.pay_cash_btn)
    private val payCardBtn: Button by view(R.id.pay_card_btn)
    protected val rvPaymentTypes: RecyclerView by view(R.id.rv_payment_types)
    private val paymentTypeContainer: View by view(R.id.payment_type_container)
    private val commentEt: EditText by view(R.id.comment_et)
    private val subTotalPriceTv: TextView by view(R.id.subtotal_price_tv)
    private val deliveryTitleTv: TextView by view(R.id.delivery_title)
    private val deliveryPriceTv: TextView by view(R.id.deliveryPriceTv)
    private val discountTitleTv: TextView by view(R.id.discount_title_tv)
    private val discountPriceTv: TextView by view(R.id.discount_price_tv)
    private val discountedProductsRv: RecyclerView by view(R.id.discounted_product_list_recycler)
    private val totalPriceTv: TextView by view(R.id.total_price_tv)
    protected val couponView: BaseCouponView by view(R.id.coupon_view)
    protected val deliveryAddressContainer: BaseDeliveryAddressContainer by view(R.id.delivery_address_container)
    protected val createAccountCb: AppCompatCheckBox by view(R.id.create_account)
    protected val tvWithErrorMsg: TextView by view(R.id.tv_with_error_msg)
    protected val agreeWithTermsCb: AppCompatCheckBox by view(R.id.agree_with_terms_cb)
    protected val agreeWithTermsTv: TextView by view(R.id.agree_with_terms_tv)
    protected val confirmPurchaseBtn: View by view(R.id.confirm_purchase_btn)

    /**
     * The error handling and the finishing step after the purchase request go through runPending
     * on this executor.
     */
    private val afterMorphingExecutor = PendingUIExecutor(1100)
    private var paymentType = PurchasePaymentType.NOT_SELECTED
    /**
     * -1 means no payment provider; confirmPurchase refuses a card payment while this stays
     * negative.
     */
    private var paymentProvider = -1
    private var deliveryType = DeliveryType.NOT_SELECTED
    protected var brandColor = -1
    /**
     * Rebuilt on each valid confirm click; requestMakePurchase, also reached from
     * onFinalizePurchaseEvent, needs it to exist.
     */
    private lateinit var purchaseRequestBuilder: PurchaseRequestBuilder

    private lateinit var userInfoValidator: ValidationHelper
    protected lateinit var agreeTermsValidator: NotSelectedCheckboxValidator

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected abstract val termsAndPrivacyTextColor: Int

    /**
     * updatePaymentType and updateDeliveryType call this on the chosen button and unSelectButton
     * on the other one of each pair.
     */
    protected abstract fun selectButton(button: Button)

    protected abstract fun unSelectButton(button: Button)

    protected abstract fun initButtonsBackground()

    /**
     * Called before the purchase request is sent; setProgressSuccess follows a success, and
     * setProgressError runs inside afterMorphingExecutor after a failure.
     */
    protected abstract fun setProgressStart()

    protected abstract fun setProgressSuccess()

    protected abstract fun setProgressError()

    /**
     * Called from initViews after the delivery options are set up and before the payment methods.
     */
    protected abstract fun setMandatoryFields()

    /**
     * Most visibility and price branches below key off this; PICK_FROM_STORE and NOT_SELECTED both
     * count as not delivering.
     */
    protected fun isDeliverySelected() = deliveryType == DeliveryType.DELIVERY

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onPrepareOptionsMenu is called and can hide the activity's menu group.
        setHasOptionsMenu(true)
        menuController = getActivity() as MenuActivity
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        brandColor = menuController.brandColor
        isAccountExist = accountManager.isAccountExist()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        Timber.d("onViewCreated")
        toolbar.title = getString(R.string.CHECK_OUT)
        // With no arguments the cart is empty, so every price shown is 0.
        cart = arguments?.getParcelableArrayList(CART_EXTRA) ?: arrayListOf()
        presenter = FinalizePurchasePresenter(this, menuController)
        // Feedback questions are requested only for a logged-in account with purchase feedback
        // enabled.
        if (isAccountExist && appSettings.hasPurchaseFeedback) {
            presenter.requestFeedbackQuestions(FeedbackTarget.PURCHASE)
        }
        providers = menuController.appConfigStorage.deliveryProviders
        // A dialog restored by the system after a rotation is taken up again, so that it gets the listener
        deliveryProviderDialogFragment = (childFragmentManager.findFragmentByTag(DeliveryProviderDialogFragment.TAG) as? DeliveryProviderDialogFragment)
                ?.apply { onSelectProviderListener = onDeliveryChangedListener }
                ?: DeliveryProviderDialogFragment.newInstance(providers as ArrayList<DeliveryProvider>, onDeliveryChangedListener)
        logInDialogFragment = menuController.shopTemplate.createLoginDialogFragment()
        // Order matters: initViews needs providers and the provider dialog, because
        // initDeliveryMethods may show that dialog at once; the validators are built last, over
        // views that are already bound.
        initViews()
        initOnClickListeners()
        initValidators()
    }

    private fun initViews() {
        initProfileData()
        initViewsVisibility()
        // Runs before the delivery and payment setup, which call selectButton and unSelectButton
        // on these buttons.
        initButtonsBackground()
        initDeliveryOptionsView()
        setMandatoryFields()
        initPaymentMethods()
        initPaymentProviderRecycler()
        setTermsAndPrivacySpannable(agreeWithTermsTv, fragmentManager!!, termsAndPrivacyTextColor)
        // The root layout must declare a layout transition for this call; with it enabled, size
        // changes animate when the address or card containers appear or vanish.
        rootLayout.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }

    private fun initViewsVisibility() {
        // Login button, divider and create-account checkbox are shown only to guests.
        logInBtn.setVisible(!isAccountExist)
        dividerAfterLogInBtn?.setVisible(!isAccountExist)
        createAccountCb.setVisible(!isAccountExist)
    }

    /**
     * Pickup wins as the default when both methods are on. Both on: PICK_FROM_STORE, both buttons
     * shown, address hidden. Only delivery with at least one provider: DELIVERY, address shown.
     * Neither: NOT_SELECTED and the whole method block hidden.
     */
    private fun initDeliveryOptionsView() {
        val isDeliveryAvailable = appSettings.isDeliveryPaymentAvailable && providers.isNotEmpty()
        deliveryType = if (isPickFromStoreAvailable) DeliveryType.PICK_FROM_STORE else if (isDeliveryAvailable) DeliveryType.DELIVERY else DeliveryType.NOT_SELECTED
        deliveryMethodContainer.setVisible(isPickFromStoreAvailable || isDeliveryAvailable)
        // Brings the address container in line with the default type chosen just above.
        animateDeliveryAddressVisibility()
        deliverToHomeBtn.setVisible(isDeliveryAvailable)
        pickFromStoreBtn.setVisible(isPickFromStoreAvailable)

        if (isDeliveryAvailable) {
            if (deliveryType == DeliveryType.NOT_SELECTED) {
                animateDeliveryAddressVisibility()
            }
            // The address is prefilled only when delivery can be chosen at all.
            initDeliveryAddressContainer()
        }

        initDeliveryMethods()
    }

    /**
     * Scales the address container to full size when delivery is selected and to zero otherwise;
     * ViewPropertyAnimator runs the attached closures when the animation starts or ends.
     */
    private fun animateDeliveryAddressVisibility() {
        deliveryAddressContainer.apply {
            if (isDeliverySelected()) {
                animate()
                        .withStartAction(BaseFinalizePurchaseFragmentAnimateDeliveryAddressVisibilityClosure1x1(this))
                        .scaleX(1f)
                        .scaleY(1f)
                        .start()
            } else {
                animate()
                        .scaleX(0f)
                        .scaleY(0f)
                        .withEndAction(BaseFinalizePurchaseFragmentAnimateDeliveryAddressVisibilityClosure1x2(this))
                        .start()
            }
        }
    }

    /**
     * Each time delivery becomes the type, the provider resets to the first configured one and the
     * provider dialog opens. After any change, shipping and prices are recomputed.
     */
    private fun initDeliveryMethods() {
        updateDeliveryType()

        if (isDeliverySelected()) {
            selectedDeliveryProvider = providers.firstOrNull()
            onDeliveryClickListener()
        }

        initShippingPrice()
    }

    /**
     * Overrides must call super, because this sets up the adapter and the default provider. The
     * adapter callback stores the chosen provider's type. The first configured provider is
     * preselected; a null or empty list leaves paymentProvider at -1.
     */
    @CallSuper
    protected open fun initPaymentProviderRecycler() {
        val providerAdapter = ShopPaymentTypeAdapter(menuController, { paymentProvider = it })
        rvPaymentTypes.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(this.activity)
            adapter = providerAdapter
            appSettings.paymentProviders.takeIfNotNullNorEmpty()?.run {
                providerAdapter.addAll(this)
                paymentProvider = this.first().type.value()
            }
        }
    }

    /**
     * couponView reports its clicks back to this fragment through onApplyButtonClicked; a delivery
     * click in the address container opens the provider dialog.
     */
    private fun initOnClickListeners() {
        logInBtn.setOnClickListener { onLoginClicked() }
        payCashBtn.setOnClickListener { onPayCashClicked() }
        payCardBtn.setOnClickListener { onPayCardClicked() }
        deliverToHomeBtn.setOnClickListener { onDeliveryHomeClicked() }
        pickFromStoreBtn.setOnClickListener { onPickFromStoreClicked() }
        confirmPurchaseBtn.setOnClickListener { onAddPaymentInfoClicked() }
        couponView.setOnButtonsClickListener(this)
        deliveryAddressContainer.setOnDeliveryClickListener(onDeliveryClickListener)
    }

    /**
     * A true isAccountExist is taken to mean restoreAccount returns an account, else the !!
     * throws. onLogInSuccessEvent calls this again to fill the fields after login.
     */
    private fun initProfileData() {
        if (accountManager.isAccountExist()) {
            val account = accountManager.restoreAccount()
            firstNameEt.setText(account!!.firstName)
            lastNameEt.setText(account.lastName)
            emailEt.setText(account.email)
            phoneEt.setText(account.phoneNumber)
        }
    }

    /**
     * Cash is preferred. Both enabled: CASH, with the card provider list hidden and the card
     * button visible but unselected. Only card: CREDIT_CARD, with the list shown. Neither:
     * NOT_SELECTED, and updatePaymentType then highlights the cash button.
     */
    private fun initPaymentMethods() {
        if (appSettings.isCashPaymentAvailable) {
            payCashBtn.setVisible(true)
            paymentType = PurchasePaymentType.CASH
            hideCardPayments()
        }

        if (appSettings.isCreditCardPaymentAvailable) {
            payCardBtn.setVisible(true)
            if (paymentType == PurchasePaymentType.NOT_SELECTED) {
                paymentType = PurchasePaymentType.CREDIT_CARD
                showCardPayments()
            }
        }

        updatePaymentType()
    }

    /**
     * Handed to the provider dialog: stores the picked provider, recomputes shipping and closes
     * the dialog.
     */
    protected val onDeliveryChangedListener = { it: DeliveryProvider ->
        selectedDeliveryProvider = it
        initShippingPrice()
        hideDeliveryOptionDialog()
    }

    /**
     * The isAdded check keeps the same dialog instance from being shown a second time while it is
     * already attached.
     */
    private val onDeliveryClickListener = {
        if (!deliveryProviderDialogFragment.isAdded) deliveryProviderDialogFragment.show(childFragmentManager, DeliveryProviderDialogFragment.TAG)
    }

    /**
     * Example: a provider charging 5 with a free-shipping coupon gives 0, and without one gives 5.
     * No provider gives 0. A provider kept while delivery is not selected leaves the old shipping
     * values as they were.
     */
    private fun initShippingPrice() {
        selectedDeliveryProvider?.let {
            if (isDeliverySelected()) {
                val currencyId = menuController.currency.id
                isMinimumPriceEnabled = it.isMinimumPriceEnabled
                minPriceForFreeShipping = it.minPriceForFreeShipping(currencyId)
                shippingPrice = if (isFreeShippingCoupon) 0.0 else it.shippingPrice(currencyId)
                deliveryAddressContainer.delivery = it.name
            }
        } ?: run {
            shippingPrice = 0.0
        }
        initPrice(shippingPrice)
    }

    /**
     * Account holders get their stored address with the country code turned into a name; guests
     * get only the country of the device.
     */
    private fun initDeliveryAddressContainer() {
        when (isAccountExist) {
            true -> {
                accountManager.restoreAccount()?.accountAddress?.let {
                    deliveryAddressContainer.apply {
                        setAddress(it.address)
                        setCity(it.city)
                        setCountry(getCountryName(it.country))
                        setZipCode(it.zipCode)
                    }
                }
            }
            false -> {
                deliveryAddressContainer.apply {
                    setCountry(getCountryName(requireContext().getUserCountry()))
                }
            }
        }
    }

    /**
     * The free-shipping threshold is compared with the subtotal before any discount. Example: with
     * the threshold on at 30, a subtotal of 40 ships free. A subtotal of 20 with 5 shipping and a
     * 3 discount shows a total of 22. The shipping labels are hidden unless delivering, but
     * shipping is still added to the total.
     */
    private fun initPrice(shippingPriceValue: Double) {
        val subtotalPrice = calcTotalPrice()
        val currency = menuController.currency
        subTotalPriceTv.text = formatPrice(currency, subtotalPrice)

        val shippingPrice = if (isMinimumPriceEnabled && subtotalPrice >= minPriceForFreeShipping) {
            0.0
        } else {
            shippingPriceValue
        }

        deliveryTitleTv.setVisible(isDeliverySelected())
        deliveryPriceTv.apply {
            setVisible(isDeliverySelected())
            text = formatPrice(currency, shippingPrice)
        }

        val priceWithDelivery = subtotalPrice + shippingPrice
        val priceWithDeliveryFormatted = formatPrice(currency, priceWithDelivery)

        if (valueDiscount != 0.0) {
            discountTitleTv.setVisible(true)
            discountPriceTv.apply {
                setVisible(true)
                text = formatDiscountedPrice(currency, valueDiscount)
            }
            val priceWithDiscount = priceWithDelivery - valueDiscount
            totalPriceTv.text = formatPrice(currency, priceWithDiscount)
        } else {
            discountTitleTv.setVisible(false)
            discountPriceTv.setVisible(false)
            totalPriceTv.text = priceWithDeliveryFormatted
        }
    }

    /**
     * Sums each product's totalPrice in the current currency; an empty cart gives 0.0.
     */
    private fun calcTotalPrice(): Double {
        var totalPrice = 0.0
        cart.forEach {
            totalPrice += it.totalPrice(menuController.currency.id)
        }
        return totalPrice
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Registered only while resumed, so this fragment receives no events posted while it is
        // paused.
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        // Matches the register call in onResume.
        EventBus.getDefault().unregister(this)
        activity?.hideKeyboard()
    }


    private fun onLoginClicked() {
        // Avoids showing the same dialog instance twice.
        if (!logInDialogFragment.isAdded) {
            logInDialogFragment.show(childFragmentManager, BaseLoginDialogFragment.TAG)
        }
    }

    /**
     * Switching to cash re-marks the buttons and collapses the card provider list; card does the
     * opposite.
     */
    private fun onPayCashClicked() {
        paymentType = PurchasePaymentType.CASH
        updatePaymentType()
        hideCardPayments()
    }

    private fun onPayCardClicked() {
        paymentType = PurchasePaymentType.CREDIT_CARD
        updatePaymentType()
        showCardPayments()
    }

    private fun showCardPayments() {
        // Made visible before scaling up, because hideCardPayments may have left it hidden by its
        // end action.
        paymentTypeContainer.apply {
            setVisible(true)
            animate()
                    .scaleX(1f)
                    .scaleY(1f)
                    .start()
        }
    }

    private fun hideCardPayments() {
        paymentTypeContainer.apply {
            animate()
                    .scaleX(0f)
                    .scaleY(0f)
                    .withEndAction(BaseFinalizePurchaseFragmentHideCardPaymentsClosure1x1(this))
                    .start()
        }
    }

    /**
     * initDeliveryMethods resets the provider to the first one and opens the chooser, then the
     * address container is revealed.
     */
    private fun onDeliveryHomeClicked() {
        deliveryType = DeliveryType.DELIVERY
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    private fun onPickFromStoreClicked() {
        deliveryType = DeliveryType.PICK_FROM_STORE
        // Clearing the provider makes initShippingPrice set shipping to 0 for pickup.
        selectedDeliveryProvider = null
        initDeliveryMethods()
        animateDeliveryAddressVisibility()
    }

    /**
     * The address is checked only when delivering. Because && stops early, later validators are
     * not evaluated once an earlier one fails.
     */
    private val areAllFieldsValid: Boolean
        get() = if (isDeliverySelected()) {
            userInfoValidator.isValid() && deliveryAddressContainer.areInputsValid() && agreeTermsValidator.isValid()
        } else {
            userInfoValidator.isValid() && agreeTermsValidator.isValid()
        }

    private fun onAddPaymentInfoClicked() {
        Timber.d("onAddPaymentInfoClicked")
        // Re-syncs the address container with the current delivery type before validating.
        animateDeliveryAddressVisibility()

        if (areAllFieldsValid) {
            val delivery = PurchaseDelivery().apply {
                deliveryType = if (isDeliverySelected()) DeliveryType.DELIVERY else DeliveryType.PICK_FROM_STORE
            }

            // The address and provider id are attached only for delivery; pickup carries just the
            // contact details.
            if (isDeliverySelected() && deliveryAddressContainer.areInputsValid()) {
                initPurchaseDelivery(delivery)
            }
            initDeliveryInfo(delivery)
            activity?.hideKeyboard()
            // A fresh builder on each click, so values from an earlier attempt do not carry over;
            // payment type and provider are added later in requestMakePurchase.
            purchaseRequestBuilder = PurchaseRequestBuilder().apply {
                setProducts(cart)
                setDelivery(delivery)
                setComment(commentEt.text.toString())
                setCouponCode(couponView.couponCode)
                setCreateAsNewClient(createAccountCb.isChecked)
            }
            confirmPurchase()
        }
    }

    /**
     * Expects a selected provider, which initDeliveryMethods sets to the first one whenever
     * delivery is chosen; the !! throws if none is set.
     */
    private fun initPurchaseDelivery(delivery: PurchaseDelivery) {
        val accountAddress = AccountAddress().apply {
            country = deliveryAddressContainer.getCountry()
            city = deliveryAddressContainer.getCity()
            address = deliveryAddressContainer.getAddress()
            zipCode = deliveryAddressContainer.getZipCode()
        }
        delivery.apply {
            address = accountAddress
            shipmentProviderId = selectedDeliveryProvider!!.id
        }
    }

    private fun initDeliveryInfo(delivery: PurchaseDelivery) {
        delivery.deliveryInfo = DeliveryInfo(
                firstName = firstNameEt.trimmedText(),
                lastName = lastNameEt.trimmedText(),
                phoneNumber = phoneEt.trimmedText(),
                email = emailEt.trimmedText())
    }

    /**
     * Checks run in order and return before setProgressStart, so a rejection leaves the UI idle.
     * When the shop is not always open, a missing schedule counts as closed. A card payment
     * without a provider (-1) is refused.
     */
    private fun confirmPurchase() {
        Timber.d("onConfirmPurchaseClicked")
        if (!appSettings.isShopAvailableAllTime) {
            val isDayOpened = menuController.appConfigStorage.shopSchedule?.isOpenNow(menuController.appConfigStorage.timeOffset) ?: false

            if (!isDayOpened) {
                showToast(requireContext(), R.string.SHOP_IS_NOT_WORKING_BECAUSE_TIME, ToastType.INFO)
                return
            }
        }

        if (paymentType == PurchasePaymentType.CREDIT_CARD && paymentProvider < 0) {
            showErrorToast(requireContext(), R.string.CHOOSE_CREDIT_SYSTEM_LABEL)
            return
        }
        activity?.hideKeyboard()
        requestMakePurchase()
    }

    /**
     * Payment type and provider are applied here, so each call, including one from
     * onFinalizePurchaseEvent, uses the current selection.
     */
    private fun requestMakePurchase() {
        setProgressStart()
        purchaseRequestBuilder.setPaymentType(paymentType.type)
        purchaseRequestBuilder.setPaymentProvider(paymentProvider)
        presenter.requestMakePurchase(purchaseRequestBuilder.build())
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // Hides the activity's menu group while checkout is shown.
        menu?.setGroupVisible(R.id.group_menu_activity, false)
    }

    /**
     * Only active questions are kept; if several share a show place, the last one wins. The before
     * set is shown straight away.
     */
    override fun onRequestFeedbackQuestionsSuccess(feedbackResponse: List<FeedbackModel>) {
        feedbackResponse.filter { it.isActive }
                .forEach {
                    when (it.typeOfShow) {
                        FeedbackShowPlace.BEFORE -> beforeFeedbackQuestions = it
                        FeedbackShowPlace.AFTER -> afterFeedbackQuestions = it
                        else -> Unit
                    }
                }
        childFragmentManager.showFeedbackPopup(beforeFeedbackQuestions)
    }

    override fun onRequestFeedbackQuestionsError(errorId: Int?, errorMsg: String?) {
        showErrorToast(requireContext(), errorId, errorMsg)
    }

    override fun onRequestCouponDiscountSuccess(couponModel: CouponModel) {
        couponView.onCouponVerifySuccess()
        setupCoupon(couponModel)
    }

    /**
     * A free-shipping coupon zeroes shipping and reprices without asking for product discounts.
     * Any other type asks the presenter for per-product discounts, answered in
     * onGetDiscountedProductsSuccess.
     */
    private fun setupCoupon(couponModel: CouponModel) {
        isFreeShippingCoupon = couponModel.type == CouponType.FREE_SHIPPING
        if (isFreeShippingCoupon) {
            shippingPrice = 0.0
            initPrice(shippingPrice)
        } else {
            presenter.getDiscountedProducts(cart, couponModel)
        }
    }

    /**
     * Stores the total discount and reprices with the current shipping value.
     */
    override fun onGetDiscountedProductsSuccess(productModels: List<DiscountedProductModel>, totalDiscount: Double) {
        valueDiscount = totalDiscount
        couponView.onCouponVerifySuccess()
        initPrice(shippingPrice)
        initDiscountedProductRecycler(productModels)
    }

    /**
     * A new adapter each time, so a later coupon replaces the earlier discounted list instead of
     * adding to it.
     */
    private fun initDiscountedProductRecycler(productModels: List<DiscountedProductModel>) {
        val adapter = DiscountedProductRecyclerAdapter(menuController)
        discountedProductsRv.apply {
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
        }
        adapter.addAll(productModels)
    }

    override fun onRequestCouponDiscountError(@StringRes errorId: Int?, errorMsg: String?) {
        showErrorToast(requireContext(), errorId, errorMsg)
        couponView.onCouponVerifyError()
    }

    /**
     * When after-purchase feedback exists, finishing is deferred until onDismissDialogEvent
     * reports that dialog closed.
     */
    override fun onRequestMakePurchaseSuccess(response: PurchaseResponse) {
        Timber.d("onRequestMakePurchaseSuccess")
        this.response = response
        setProgressSuccess()
        if (afterFeedbackQuestions != null) {
            childFragmentManager.showFeedbackPopup(afterFeedbackQuestions)
        } else {
            finishPurchase()
        }
    }

    override fun onRequestMakePurchaseError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestMakePurchaseError")
        afterMorphingExecutor.runPending {
            setProgressError()
            showErrorToast(requireActivity(), errorId, errorMsg)
        }
    }

    /**
     * A response with neither a redirect URL nor parameters completes at once; otherwise the
     * presenter runs the payment step with the response.
     */
    private fun finishPurchase() {
        afterMorphingExecutor.runPending {
            if (response.redirectUrl.isNullOrEmpty() && response.parameters.isNullOrEmpty()) {
                PaymentCompletionHelper.onPurchaseCompleted(menuController)
            } else {
                presenter.runPayment(requireActivity(), menuController, response)
            }
        }
    }

    /**
     * Any type other than CREDIT_CARD, including NOT_SELECTED, highlights the cash button.
     */
    private fun updatePaymentType() {
        if (paymentType == PurchasePaymentType.CREDIT_CARD) {
            selectButton(payCardBtn)
            unSelectButton(payCashBtn)
        } else {
            selectButton(payCashBtn)
            unSelectButton(payCardBtn)
        }
    }

    /**
     * Any type other than PICK_FROM_STORE, including NOT_SELECTED, highlights the delivery button.
     */
    private fun updateDeliveryType() {
        if (deliveryType == DeliveryType.PICK_FROM_STORE) {
            selectButton(pickFromStoreBtn)
            unSelectButton(deliverToHomeBtn)
        } else {
            selectButton(deliverToHomeBtn)
            unSelectButton(pickFromStoreBtn)
        }
    }

    private fun hideDeliveryOptionDialog() {
        deliveryProviderDialogFragment.dismiss()
    }

    /**
     * Must run after the views are bound; areAllFieldsValid uses both validators built here.
     */
    private fun initValidators() {
        agreeTermsValidator = NotSelectedCheckboxValidator(agreeWithTermsCb, tvWithErrorMsg, R.string.THIS_CHECKBOX_NEED_TO_BE_CHECKED)

        userInfoValidator = ValidationHelper()
                .add(CellPhoneValidator(phoneTil, phoneEt))
                .add(EmptyEditTextValidator(firstNameTil, firstNameEt, R.string.WRONG_FIRST_NAME_VALIDATION))
                .add(EmptyEditTextValidator(lastNameTil, lastNameEt, R.string.WRONG_LAST_NAME_VALIDATION))
                .add(EmailValidator(emailEt, emailTil,
                        defaultStrokeColor = ContextCompat.getColor(emailEt.context, R.color.battleship_grey_text),
                        errorStrokeColor = ContextCompat.getColor(emailEt.context, R.color.violet_red)))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinalizePurchaseEvent(event: FinalizePurchaseEvent) {
        Timber.d("onFinalizePurchaseEvent")
        requestMakePurchase()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDismissDialogEvent(event: DismissDialogEvent) {
        Timber.d("onDismissDialogEvent")
        if (event.showPosition == FeedbackShowPlace.AFTER) {
            finishPurchase()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLogInSuccessEvent(event: LogInEvent) {
        Timber.d("onLogInSuccessEvent")
        appSettings = menuController.appConfigStorage.appSettings
        accountManager = menuController.accountManager
        isAccountExist = accountManager.isAccountExist()
        initProfileData()
        initViewsVisibility()
    }

    override fun onApplyButtonClicked(couponText: String) {
        // An empty code is refused locally without calling the presenter.
        if (couponText.isEmpty()) {
            showErrorToast(requireContext(), R.string.ERROR_COUPON_CODE_IS_INVALID)
        } else {
            presenter.requestCouponDiscount(couponText, cart)
        }
    }

    override fun isDrawerEnabled() = false

    /**
     * Wraps the cart in an ArrayList because putParcelableArrayList takes one; onViewCreated reads
     * it back under CART_EXTRA.
     */
    fun getArgumentsBundle(cart: List<ProductModel>): Bundle = Bundle().apply {
        putParcelableArrayList(CART_EXTRA, ArrayList(cart))
    }
}
