/*
 * An abstract screen that loads one app's details through a presenter and fills a scrollable page
 * with them: description, contact sections, a schedule with an open status, social links, a
 * terms-of-use link and a map with a marker per location. The host activity, cast to
 * MenuController in onAttach, supplies storage, repositories, brand color and navigation.
 * onViewCreated registers with EventBus, runs the subclass hook, builds the presenter and
 * adapters, then starts the request, whose answer comes back through onRequestAppDetailsSuccess or
 * onRequestAppDetailsError. Success stores appDetails and aboutUsHelper, which the map callback,
 * section clicks and permission results then read, so those paths assume a successful load has
 * happened.
 */
package com.ralvevex.app7018.fragment.about.aboutus

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app7018.model.about.appdata.AppDataModel
import com.ralvevex.app7018.model.about.appdata.SectionType
import com.ralvevex.app7018.model.about.appdetailsmodel.AppDetailsModel
import com.ralvevex.app7018.model.about.appdetailsmodel.termsOfUseText
import com.ralvevex.app7018.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7018.model.eventbus.ShareLinkEvent
import com.ralvevex.app7018.model.eventbus.ShareQRCodeEvent
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.recycler.adapter.about.AboutDataAdapter
import com.ralvevex.app7018.recycler.adapter.about.ScheduleRecyclerAdapter
import com.ralvevex.app7018.recycler.adapter.about.SocialLinkRecyclerAdapter
import com.ralvevex.app7018.util.AboutUsHelper
import com.ralvevex.app7018.util.bitmapDescriptorFromVector
import com.ralvevex.app7018.util.showAlertDialog
import com.ralvevex.app7018.util.startSendingEmail
import com.ralvevex.app7018.util.startShareImageIntent
import com.ralvevex.app7018.util.startShareTextIntent
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty
import com.ralvevex.app7018.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.extension.view.destroy
import com.ralvevex.app7018.util.toast.showErrorToast
import com.ralvevex.app7018.view.PlaceholderView
import com.ralvevex.app7018.view.ScrollableMapView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

/**
 * Subclasses supply the layout, title, app-name and status rendering, terms hiding and toolbar
 * offset reaction.
 */
abstract class BaseAboutUsFragment : BaseFragment(), BaseAboutUsContract.View {

    /**
     * Inflated by onCreateView; the layout has to contain every view id bound below.
     */
    @get:LayoutRes
    protected abstract val layoutResId: Int

    /**
     * Set in onAttach, so it is usable from then on, including in the lazy title.
     */
    protected lateinit var menuController: MenuController

    /**
     * Replaced with a new BaseAboutUsPresenter each time onViewCreated runs.
     */
    override lateinit var presenter: BaseAboutUsContract.Presenter

    /**
     * Uses the configured title of the ABOUT navigation item, falling back to R.string.ABOUT_US
     * when that is null or empty; computed once per fragment instance, on the first onResume.
     */
    private val title: String by lazy {
        menuController.menuConfigStorage
            .findNavigationItemTitleByType(NavigationItem.MenuType.ABOUT)
            .takeIfNotNullNorEmpty() ?: getString(R.string.ABOUT_US)
    }

    /**
     * Reads appDetails, so its first access must follow a successful load; once computed it keeps
     * its value for the fragment's lifetime, even across later refreshes.
     */
    private val businessTermsTitle: String by lazy {
        appDetails.termsOfUseText()?.takeIfNotNullNorEmpty() ?: getString(R.string.BUSINESS_TERMS_OF_USE)
    }

    private val webClient by lazy {
        object : WebViewClient() {}
    }

    private val placeHolderView: PlaceholderView by view(R.id.placeholder)
    protected val swipeRefreshView: SwipeRefreshLayout by view(R.id.swipe_refresh)
    protected val toolbarLayout: CollapsingToolbarLayout by view(R.id.collapse_toolbar)
    private val appDescriptionTv: TextView by view(R.id.app_description_tv)
    protected val businessTermsTv: TextView by view(R.id.business_terms_tv)
    protected val statusTv: TextView by view(R.id.status_tv)
    private val appDataRv: RecyclerView by view(R.id.app_data_recycler_view)
    private val scheduleRv: RecyclerView by view(R.id.time_table_recycler)
    private val socialLinksRv: RecyclerView by view(R.id.social_links_recycler)
    private val scrollView: NestedScrollView by view(R.id.about_us_scroll)
    private val mapContainerFl: FrameLayout by view(R.id.map_container)

    /**
     * Both are assigned only in onRequestAppDetailsSuccess.
     */
    private lateinit var appDetails: AppDetailsModel
    private lateinit var aboutUsHelper: AboutUsHelper

    private lateinit var socialLinksAdapter: SocialLinkRecyclerAdapter
    private lateinit var scheduleAdapter: ScheduleRecyclerAdapter
    private lateinit var appDataAdapter: AboutDataAdapter

    /**
     * Zero stands for "no id passed" and makes requestAppDetails fall back to the host's app id.
     */
    private var appId: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController, otherwise this cast throws
        // ClassCastException.
        menuController = context as MenuController
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the share item appears.
        setHasOptionsMenu(true)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        Timber.d("onPrepareOptionsMenu")
        // Hides the activity's own menu group while this screen is shown, leaving only this
        // fragment's items.
        menu.setGroupVisible(R.id.group_menu_activity, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Timber.d("onCreateOptionsMenu")
        inflater.inflate(R.menu.menu_fragment_about_us, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        Timber.d("onOptionsItemSelected")
        return when (item.itemId) {
            R.id.menu_item_share -> {
                val sharedUrl = menuController.appConfigStorage.appSettings.sharedUrl
                // The dialog reports the user's choice back as a ShareLinkEvent or
                // ShareQRCodeEvent, handled by the subscribers below.
                ShareAppDialogFragment.newInstance(sharedUrl).show(childFragmentManager, ShareAppDialogFragment.TAG)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(layoutResId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        // Paired with unregister in onDestroyView so the share events reach this fragment only
        // while its view exists.
        EventBus.getDefault().register(this)
        // The subclass hook runs before any shared setup, so subclasses can prepare their views
        // first.
        onViewInflated(view)
        // Throws if the fragment has no arguments; a bundle without the key yields 0, e.g.
        // getArgumentsBundle(42) gives 42 while an empty bundle gives 0 and so the host's app id.
        appId = arguments!!.getInt(APP_ID_EXTRA)
        presenter = BaseAboutUsPresenter(this, menuController.appConfigRepository, menuController.marketingPopupConfig)
        swipeRefreshView.setColorSchemeColors(menuController.brandColor)
        // The spinner is switched off again in the success and error callbacks.
        swipeRefreshView.setOnRefreshListener {
            swipeRefreshView.isRefreshing = true
            requestAppDetails()
        }
        businessTermsTv.setOnClickListener {
            menuController.navigationController.goToBusinessTermsOfUse(businessTermsTitle)
        }

        socialLinksAdapter = SocialLinkRecyclerAdapter(menuController)
        // Social links scroll sideways; schedule and contact lists use the default vertical
        // orientation.
        initRecycler(socialLinksRv, socialLinksAdapter, LinearLayoutManager.HORIZONTAL)
        scheduleAdapter = ScheduleRecyclerAdapter(menuController)
        initRecycler(scheduleRv, scheduleAdapter)
        appDataAdapter = AboutDataAdapter(menuController, sectionClickHandler())
        initRecycler(appDataRv, appDataAdapter)

        requestAppDetails()
    }

    /**
     * Nested scrolling is turned off so the enclosing NestedScrollView scrolls the whole page
     * rather than each list on its own.
     */
    private fun initRecycler(recycler: RecyclerView, recyclerAdapter: RecyclerView.Adapter<*>, orientation: Int = LinearLayoutManager.VERTICAL) {
        recycler.setHasFixedSize(true)
        recycler.layoutManager = LinearLayoutManager(recycler.context, orientation, false)
        recycler.adapter = recyclerAdapter
        recycler.isNestedScrollingEnabled = false
    }

    private fun requestAppDetails() {
        // Without an app id in the arguments the current app is requested
        val appId = if (appId == 0) menuController.appId else appId
        presenter.requestAppDetails(appId)
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume")
        // Re-applied on every resume so the title is correct whenever this screen returns to the
        // foreground.
        setTitle(title)
    }

    override fun onPause() {
        super.onPause()
        Timber.d("onPause")
        swipeRefreshView.destroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.d("onDestroyView")
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Uses aboutUsHelper, which exists only after a successful load.
        aboutUsHelper.onRequestPermissionsResult(requestCode, grantResults)
    }

    /**
     * Centres the camera on the first location at DEFAULT_ZOOM_LEVEL, then adds a pin marker for
     * every location; with null or empty locations the map is left untouched.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        if (!appDetails.locations.isNullOrEmpty()) {
            val coordinates = appDetails.locations[0].coordinates
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
                    LatLng(coordinates.latitude, coordinates.longitude), DEFAULT_ZOOM_LEVEL))
            appDetails.locations.forEach {
                val coordinate = it.coordinates
                googleMap.addMarker(MarkerOptions()
                        .position(LatLng(coordinate.latitude, coordinate.longitude))
                        .icon(bitmapDescriptorFromVector(context!!, R.drawable.ic_about_us_map_pin)))
            }
        }
    }

    override fun onRequestAppDetailsSuccess(appDetails: AppDetailsModel?) {
        Timber.d("onRequestAppDetailsSuccess")
        // A null result shows the placeholder instead of the content.
        if (appDetails != null) {
            scrollView.setVisible(true)
            placeHolderView.setVisible(false)
            swipeRefreshView.isRefreshing = false

            // Stored before the init calls below, since they and the later click and map callbacks
            // read these fields.
            this.appDetails = appDetails
            aboutUsHelper = AboutUsHelper(appDetails)

            // Subclass hook runs before the shared sections are filled.
            onAppDetailsReceived(appDetails)
            initAppName(appDetails.name)
            initAppDetailsList()
            initSchedule()
            initTermsOfUseButton()

            appDescriptionTv.text = appDetails.description
            appDescriptionTv.makeTextViewWithHyperlink()

            socialLinksAdapter.addAll(appDetails.socialLinks)

            // Started last, after appDetails is set, because onMapReady reads it.
            initGoogleMap()

        } else {
            placeHolderView.setVisible(true)
            scrollView.setVisible(false)
        }
    }

    private fun initGoogleMap() {
        Timber.d("initGoogleMap")
        // Skipped when the view is already gone; the map view's lifecycle calls are forwarded by
        // hand, with the fragment arguments passed to onCreate and this fragment as the map-ready
        // callback.
        view?.run {
            findViewById<ScrollableMapView>(R.id.map).run {
                onCreate(arguments)
                onResume()
                getMapAsync(this@BaseAboutUsFragment)
            }
        }
    }

    /**
     * Adds a section only when its helper data is non-empty, in the order location, phone, email;
     * e.g. with no phones the adapter gets two items.
     */
    private fun initAppDetailsList() {
        val appData = mutableListOf<AppDataModel>()
        val simpleLocations = aboutUsHelper.simpleLocations
        if (!simpleLocations.isNullOrEmpty()) {
            val location = AppDataModel(R.string.LOCATION, R.drawable.ic_map_pin, simpleLocations, SectionType.LOCATION)
            appData.add(location)
        }
        val simplePhones = aboutUsHelper.simplePhones
        if (!simplePhones.isNullOrEmpty()) {
            val phones = AppDataModel(R.string.PHONE, R.drawable.ic_about_app_phone, simplePhones, SectionType.PHONE)
            appData.add(phones)
        }
        val emails = aboutUsHelper.email
        if (!emails.isNullOrEmpty()) {
            val email = AppDataModel(R.string.EMAIL, R.drawable.ic_about_email, emails, SectionType.EMAIL)
            appData.add(email)
        }

        appDataAdapter.addAll(appData)
    }

    protected abstract fun onAppDetailsReceived(appDetails: AppDetailsModel)

    private fun isFirstLocationAvailable(): Boolean = appDetails.locations.first().coordinates != null

    protected abstract fun initAppName(name: String)

    private fun initSchedule() {
        // ShopSchedule combines the app's hour offset with its daily schedules; its days fill the
        // list and the same object drives the subclass's status view.
        val shopSchedule = ShopSchedule(appDetails.timeOffsetInHours, appDetails.dailySchedules)
        scheduleAdapter.addAll(shopSchedule.dailySchedules)
        initStatusView(shopSchedule)
    }

    protected abstract fun initStatusView(shopSchedule: ShopSchedule)

    private fun initTermsOfUseButton() {
        businessTermsTv.text = businessTermsTitle
        // The button text is always set, but subclasses hide it when no terms file name is
        // configured.
        if (menuController.appConfigStorage.termsOfUse.fileName.isNullOrEmpty()) {
            hideBusinessTerms()
        }
    }

    protected abstract fun hideBusinessTerms()

    abstract override fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int)

    /**
     * Clears the spinner and shows a toast; the content already on screen stays as it is.
     */
    override fun onRequestAppDetailsError(errorId: Int?, errorMsg: String?) {
        Timber.e("onRequestAppDetailsError")
        swipeRefreshView.isRefreshing = false
        showErrorToast(context!!, errorId, errorMsg)
    }

    /**
     * For locations and phones, more than one entry opens a chooser dialog listing the helper's
     * strings, while a single entry is handled at once with the first item.
     */
    private fun sectionClickHandler(): (SectionType) -> Unit = {
        when (it) {
            SectionType.LOCATION -> {
                val locations = appDetails.locations
                if (locations.count() > 1) {
                    showAlertDialog(context!!, aboutUsHelper.simpleLocations, locationClickHandler())
                } else {
                    locationClickHandler().invoke(locations[0].address)
                }
            }
            SectionType.PHONE -> {
                val phoneNumbers = appDetails.phoneNumbers
                if (phoneNumbers.count() > 1) {
                    showAlertDialog(context!!, aboutUsHelper.simplePhones, phoneNumberClickHandler())
                } else {
                    phoneNumberClickHandler().invoke(phoneNumbers[0].phoneNumber)
                }
            }
            // Email has no chooser and passes the app's email straight to startSendingEmail.
            SectionType.EMAIL -> startSendingEmail(this, appDetails.email)
            else -> {
            }
        }
    }

    /**
     * Handed to the helper together with DEFAULT_ZOOM_LEVEL and this fragment.
     */
    private fun locationClickHandler(): (String) -> Unit = { aboutUsHelper.handleLocationClick(it, DEFAULT_ZOOM_LEVEL, this) }

    private fun phoneNumberClickHandler(): (String) -> Unit = { aboutUsHelper.handlePhoneClick(it, this) }

    /**
     * Runs on the main thread; marks the app as shared through the presenter, then opens a text
     * share with the configured share text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareLinkEventReceived(event: ShareLinkEvent) {
        presenter.setAppSharedTrue()
        val app = menuController.appConfigStorage.appSettings.shareConfig.app
        context!!.startShareTextIntent(app)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShareQrCodeEventReceived(event: ShareQRCodeEvent) {
        presenter.setAppSharedTrue()
        context!!.startShareImageIntent(event.sharedBitmapUri)
    }

    override fun isDrawerEnabled(): Boolean = true

    protected abstract fun onViewInflated(root: View)

    protected abstract fun setTitle(title: String)

    companion object {

        val TAG: String = BaseAboutUsFragment::class.java.simpleName

        // Bundle key written by getArgumentsBundle and read in onViewCreated.
        const val APP_ID_EXTRA = "APP_ID_EXTRA"
        // Zoom used both for the map camera and for location clicks.
        const val DEFAULT_ZOOM_LEVEL = 17F

        // Builds the arguments this fragment expects, holding the app id under APP_ID_EXTRA.
        fun getArgumentsBundle(appId: Int) = Bundle().apply {
            putInt(APP_ID_EXTRA, appId)
        }

        const val ABOUT_BLANK_URL = "about:blank"
    }
}
