/*
 * Shows the details of one appointment. It reads the appointment id from its arguments, asks a
 * presenter for the model, and fills the id, date, service and staff lists, plus deposit and
 * discount texts. Subclasses supply the layout, divider drawable, toolbar setup and amount texts.
 * The base class wires these in onViewCreated, after onAttach has cast the host context to
 * MenuController. The presenter calls back onAppointmentReceived, which switches the ViewFlipper
 * to content and stores the model that the decline button reads. Declining asks for confirmation,
 * sends the request through the presenter, and on success goes through CalendarHelper before
 * returning.
 */
package com.ralvevex.app7018.fragment.history.myappointmentinfo

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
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
import com.ralvevex.app7018.model.history.appointment.AppointmentService
import com.ralvevex.app7018.model.history.appointment.AppointmentStaff
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentStatus
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.setStatusCancelled
import com.ralvevex.app7018.recycler.adapter.profile.MyBookingServiceAdapter
import com.ralvevex.app7018.recycler.adapter.profile.MyBookingStaffAdapter
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.util.CalendarHelper
import com.ralvevex.app7018.util.getDefaultDate
import com.ralvevex.app7018.util.msToHours
import com.ralvevex.app7018.util.builder.ConfirmationDialogBuilder
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.showInfoToast
import com.ralvevex.app7018.util.extension.android.showSuccessToast
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.toast.showErrorToast

import timber.log.Timber

abstract class BaseMyAppointmentInfoFragment : BaseFragment(), BaseMyAppointmentInfoContract.View {

    companion object {
        val TAG = BaseMyAppointmentInfoFragment::class.java.simpleName
        private const val APPOINTMENT_ID_EXTRA = "APPOINTMENT_ID_EXTRA"
        /**
         * Index of the ViewFlipper child holding the appointment content; both the success and the
         * error callbacks switch to it.
         */
        private const val CONTENT_CHILD = 1

        /**
         * Builds the arguments onViewCreated expects; a fragment created without this bundle fails
         * at arguments!!.
         */
        fun getArgumentsBundle(appointmentId: Int): Bundle {
            val bundle = Bundle()
            bundle.putInt(APPOINTMENT_ID_EXTRA, appointmentId)
            return bundle
        }
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    @DrawableRes
    protected abstract fun getDrawableDividerId(): Int
    protected abstract fun getDepositAmountText(): String
    protected abstract fun getDiscountAmountText(): String
    protected abstract fun initToolbar()

    /**
     * Assigned in onAttach, so the hosting activity must implement MenuController or the cast
     * throws ClassCastException.
     */
    protected lateinit var menuController: MenuController
    private val viewFlipper:   ViewFlipper      by view(R.id.view_flipper)
    private val appointmentIdTv:    TextView        by view(R.id.appointment_id)
    private val appointmentDateTv:  TextView        by view(R.id.appointment_date)
    private val depositAmountTv:    TextView        by view(R.id.deposit_amount)
    private val discountAmountTv:   TextView        by view(R.id.discount_amount)
    private val declineBookingBtn:  Button          by view(R.id.decline_booking_button)
    protected val toolbar: Toolbar by view(R.id.toolbar)
    private val serviceRv:  RecyclerView    by view(R.id.service_recycler)
    private val staffRv:    RecyclerView    by view(R.id.staff_recycler)
    private lateinit var calendarHelper: CalendarHelper

    private lateinit var recyclerAdapterService: MyBookingServiceAdapter
    private lateinit var recyclerAdapterStaff: MyBookingStaffAdapter

    /**
     * Assigned only in initContent, so it must not be read before the first appointment response
     * has arrived.
     */
    protected lateinit var appointment: AppointmentModel
    /**
     * Not injected: onViewCreated creates a new presenter each time the view is built.
     */
    lateinit override var presenter: BaseMyAppointmentInfoContract.Presenter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        menuController = context as MenuController
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        // getInt returns 0 when the key is absent, so a bundle lacking APPOINTMENT_ID_EXTRA
        // requests appointment 0.
        val appointmentId: Int = arguments!!.getInt(APPOINTMENT_ID_EXTRA)
        // Built here because onAppointmentDeclined and onRequestPermissionsResult both use it, and
        // the helper receives this fragment.
        calendarHelper = CalendarHelper(this)
        initToolbar()
        setToolbarTitle()
        initRecyclers()
        initDeclineButton()
        // The request comes last so the toolbar, recyclers and button already exist when the
        // presenter calls back into initContent.
        presenter = BaseMyAppointmentInfoPresenter(this, menuController)
        presenter.requestAppointmentInfo(appointmentId)
    }

    private fun setToolbarTitle() {
        toolbar.setTitle(R.string.APPOINTMENTS)
    }

    private fun initRecyclers() {
        serviceRv.layoutManager = LinearLayoutManager(serviceRv.context)
        // Each recycler gets its own decorator, using the subclass's divider drawable; getDrawable
        // may return null.
        val serviceItemDividerDrawable: Drawable? = ContextCompat.getDrawable(serviceRv.context, getDrawableDividerId())
        serviceRv.addItemDecoration(LineDividerItemDecorator(serviceItemDividerDrawable))
        recyclerAdapterService = MyBookingServiceAdapter(menuController)
        serviceRv.adapter = recyclerAdapterService

        staffRv.layoutManager = LinearLayoutManager(staffRv.context)
        val staffItemDividerDrawable: Drawable? = ContextCompat.getDrawable(staffRv.context, getDrawableDividerId())
        staffRv.addItemDecoration(LineDividerItemDecorator(staffItemDividerDrawable))
        recyclerAdapterStaff = MyBookingStaffAdapter(menuController)
        staffRv.adapter = recyclerAdapterStaff
    }

    private fun initDeclineButton() {
        val mainTemplate = menuController.mainTemplate
        mainTemplate.initButton(declineBookingBtn, menuController)
        declineBookingBtn.setOnClickListener {
            // The click decides from the loaded model: cancellable appointments get a confirmation
            // dialog, others an explanatory toast.
            if (appointment.isAbleToCancel)
                showWouldLikeToDeclineDialog()
            else
                showCantDeclineToast()
        }
    }

    @CallSuper
    protected open fun initContent(response: AppointmentModel) {
        appointment = response
        appointmentIdTv.text = getString(R.string.ORDER_ID_WITH_NUMBER, response.bookingId.toString())
        appointmentDateTv.text = getString(R.string.ORDER_DATE_WITH_TEXT, getDefaultDate(response.bookingDate))

        initRecyclerServices(response.appointmentServices)
        initRecyclerStaff(response.appointmentStaffs)

        depositAmountTv.text = getDepositAmountText()
        discountAmountTv.text = getDiscountAmountText()

        // Only BOOKED appointments show the decline button; even then, a tap still checks
        // isAbleToCancel.
        declineBookingBtn.setVisible(response.status == AppointmentStatus.BOOKED)
    }

    private fun initRecyclerServices(appointmentServices: List<AppointmentService>) {
        recyclerAdapterService.setModelList(appointmentServices)
    }

    private fun initRecyclerStaff(appointmentStaffs: List<AppointmentStaff>?) {
        // A null or empty staff list hides the staff recycler and leaves its adapter untouched.
        if (!appointmentStaffs.isNullOrEmpty()) {
            staffRv.setVisible(true)
            recyclerAdapterStaff.setModelList(appointmentStaffs!!)
        } else {
            staffRv.setVisible(false)
        }
    }

    override fun isDrawerEnabled(): Boolean {
        return false
    }

    override fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?) {
        // The error path also switches to the content child, so the flipper does not stay on its
        // other child after a failed request.
        viewFlipper.displayedChild = CONTENT_CHILD
        showErrorToast(context!!, errorId, errorMsg)
    }

    override fun onAppointmentDeclined(appointmentModel: AppointmentModel) {
        Timber.d("onAppointmentDeclined")
        // The success toast, the local status change and navigation back all wait for the calendar
        // step. The status change is applied to the stored appointment, not to the model passed
        // in.
        calendarHelper.requestPermissionAndDeleteFromAndroidCalendar(appointmentModel) {
            showSuccessToast(R.string.APPOINTMENT_WAS_DECLINED)
            appointment.setStatusCancelled()
            activity!!.onBackPressed()
        }
    }

    override fun onAppointmentReceived(response: AppointmentModel) {
        viewFlipper.displayedChild = CONTENT_CHILD
        initContent(response)
    }

    private fun showWouldLikeToDeclineDialog() {
        Timber.d("showWouldLikeToDeclineDialog")
        ConfirmationDialogBuilder(context!!, menuController)
            .setDescription(R.string.WOULD_LIKE_TO_DECLINE)
            .setNegativeButton(R.string.CANCEL, { dialog -> dialog.dismiss() })
            .setPositiveButton(R.string.DECLINE, { dialog ->
                dialog.dismiss()
                // The dialog is dismissed before the decline request is sent; the result arrives
                // through onAppointmentDeclined or showErrorToast.
                presenter.requestDeclineBooking(appointment)
            })
            .show()
    }

    private fun showCantDeclineToast() {
        // The cancellation window comes from the app settings in milliseconds and is passed
        // through msToHours for the message.
        val cancellationTimeStampMs = menuController.appConfigStorage.appSettings.bookingCancellationTimeMs
        showInfoToast(getString(R.string.CANT_DECLINE_BEFORE_TIME, msToHours(cancellationTimeStampMs)))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded after super, so the calendar helper receives the grant results for
        // permissions it requested through this fragment.
        calendarHelper.onRequestCalendarPermissionsResult(requestCode, grantResults)
    }
}
