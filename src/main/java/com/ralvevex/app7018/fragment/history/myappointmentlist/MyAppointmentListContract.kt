package com.ralvevex.app7018.fragment.history.myappointmentlist

import androidx.annotation.StringRes
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.fragment.BasePaginationListView
import com.ralvevex.app7018.model.PaginationResponse
import com.ralvevex.app7018.model.history.appointment.appointmentmodel.AppointmentModel

interface MyAppointmentListContract {

    interface View : BasePaginationListView {

        fun onAppointmentPaginationInfoRequestSuccess(response: PaginationResponse<AppointmentModel>, isPagination: Boolean)

        fun onAppointmentDeclined(appointmentModel: AppointmentModel)

        fun showErrorToast(@StringRes errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {

        abstract fun requestMyAppointmentsPaginationInfo(isPagination: Boolean)

        abstract fun requestDeclineBooking(appointmentModel: AppointmentModel)
    }
}
