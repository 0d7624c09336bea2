package com.ralvevex.app7018.fragment.history.myappointmentlist

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel
import timber.log.Timber

class MyAppointmentListPresenter(private val view: MyAppointmentListContract.View,
                                 private val menuController: MenuController) : MyAppointmentListContract.Presenter() {

    private var lastId: Int? = null

    override fun requestDeclineBooking(appointmentModel: AppointmentModel) {
        Timber.d("requestDeclineBooking")
        menuController.bookingRepository.declineBooking(
            appointmentModel.referenceNumber,
            coroutineContext,
            {
                view.onAppointmentDeclined(appointmentModel)
            },
            view::showErrorToast)
    }

    override fun requestMyAppointmentsPaginationInfo(isPagination: Boolean) {
        Timber.d("requestMyAppointmentsPaginationInfo")
        lastId = if (isPagination) lastId else null
        menuController.myAccountRepository
            .getMyAppointmentPaginationInfo(lastId, coroutineContext, { response: PaginationResponse<AppointmentModel> ->
                response.data?.let {
                    if (it.isNotEmpty()) {
                        lastId = it.last().bookingInfoId
                    }
                }
                view.onAppointmentPaginationInfoRequestSuccess(response, isPagination)
                view.hideLoading()
            }, { errorId, errorMsg ->
                view.showErrorToast(errorId, errorMsg!!)
                view.hideLoading()
            })
    }
}
