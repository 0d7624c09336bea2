/*
 * Shows one booking service with its title, its image or a placeholder, its duration and price,
 * and a list of extra services, then moves on to the booking calendar. The service arrives as a
 * parcelable argument. onViewCreated builds the presenter from it, wires the adapter to the
 * presenter's click handler and fills the views. The next button sends the service id, title,
 * description and chosen extra ids onward.
 */
package com.ralvevex.app7018.fragment.booking.additionalservices

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.base.fragment.BaseFragment
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.recycler.adapter.booking.service.additionalservice.AdditionalServiceAdapter
import com.ralvevex.app7018.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app7018.util.initActionBar
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg

import timber.log.Timber

class VioletBookingAdditionalServicesFragment : BaseFragment(), BookingAdditionalServicesContract.View {

    companion object {
        val TAG: String = VioletBookingAdditionalServicesFragment::class.java.simpleName
        private const val EXTRA_BOOKING_SERVICE = "EXTRA_BOOKING_SERVICE"

        /**
         * Create the fragment through this factory, because onViewCreated reads the service back
         * from the arguments bundle and throws a NullPointerException if there are no arguments.
         */
        fun newInstance(bookingService: BookingService): VioletBookingAdditionalServicesFragment {
            val fragment = VioletBookingAdditionalServicesFragment()

            val bundle = Bundle()
            bundle.putParcelable(EXTRA_BOOKING_SERVICE, bookingService)

            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var menuController: MenuController
    private val toolbar: Toolbar by view(R.id.toolbar)
    private val titleTv: TextView by view(R.id.additional_service_title)
    private val imageView: ImageView by view(R.id.additional_service_image)
    private val placeholderIv: ImageView by view(R.id.placeholder)
    private val durationTv: TextView by view(R.id.booking_additional_service_duration)
    private val priceTv: TextView by view(R.id.booking_additional_service_price)
    private val additionalServicesRv: RecyclerView by view(R.id.recycler_additional_services)
    private lateinit var additionalRecyclerAdapter: AdditionalServiceAdapter
    private val nextBtn: Button by view(R.id.next_button)
    override lateinit var presenter: BookingAdditionalServicesContract.Presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement MenuController or this cast throws ClassCastException.
        // onViewCreated relies on the stored controller for the toolbar, button styling, images
        // and navigation.
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        return inflater.inflate(R.layout.fragment_booking_additional_services_violet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")
        initActionBar(menuController, toolbar)

        val bookingService: BookingService = arguments!!.getParcelable(EXTRA_BOOKING_SERVICE)

        // The presenter must exist before initAdditionalRecyclerView binds its click method and
        // before fillViews asks it for text. The adapter in turn must exist before fillViews sets
        // its items.
        presenter = BookingAdditionalServicesPresenter(menuController, bookingService)
        initViews(bookingService)
        initAdditionalRecyclerView()
        fillViews(bookingService)
    }

    override fun onResume() {
        super.onResume()
        // Blanks the toolbar title each time the fragment resumes.
        toolbar.title = ""
    }


    /**
     * Returns false so the drawer stays off on this screen.
     */
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    private fun initViews(bookingService: BookingService) {
        nextBtn.background = substanceButtonBg(nextBtn.resources, menuController.brandGradient)
        nextBtn.setOnClickListener {
            Timber.d("onNextButtonClick")
            // getAdditionalServiceIds returns the presenter's own list, so it holds every id
            // toggled in the adapter up to the moment of the click.
            menuController.navigationController.goBookingCalendar(presenter.getServiceId(), bookingService.title, bookingService.description, presenter.getAdditionalServiceIds())
        }
    }

    private fun initAdditionalRecyclerView() {
        additionalServicesRv.setHasFixedSize(true)
        additionalServicesRv.layoutManager = LinearLayoutManager(additionalServicesRv.context, LinearLayoutManager.VERTICAL, false)
        // The bound reference captures the presenter created in onViewCreated, so each item toggle
        // updates that presenter's id list.
        additionalRecyclerAdapter = AdditionalServiceAdapter(menuController, presenter::additionalServiceItemClick)
        additionalServicesRv.addItemDecoration(VerticalSpaceItemDecoration(additionalServicesRv.context))
        additionalServicesRv.adapter = additionalRecyclerAdapter
    }

    private fun fillViews(bookingService: BookingService) {
        titleTv.text = bookingService.title

        // A null or empty image string counts as no image: the placeholder is shown, the image
        // view is hidden and no download starts.
        val hasImage = !bookingService.image.isNullOrEmpty()
        placeholderIv.setVisible(!hasImage)
        imageView.setVisible(hasImage)
        if (hasImage) {
            menuController.imageDownloader.downloadArtyGeekImage(imageView, bookingService.image)
        }

        durationTv.text = presenter.getFormattedDuration(bookingService.duration)
        priceTv.text = presenter.getFormattedPrice(bookingService.prices)
        additionalRecyclerAdapter.setAdditionalServices(bookingService.additionalServices)
    }
}
