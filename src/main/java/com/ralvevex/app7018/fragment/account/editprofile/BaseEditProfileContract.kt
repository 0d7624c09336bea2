/*
 * Defines how an edit-profile view and its presenter talk to each other. The presenter loads,
 * saves and edits account data. The view receives the results through its callbacks. Birth-date
 * pickers are backed by the presenter's day, month and year lists.
 */
package com.ralvevex.app7018.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app7018.base.fragment.BasePresenter
import com.ralvevex.app7018.db.model.feed.REditOwnerModel
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.model.account.acountmodel.Account
import org.joda.time.DateTime

interface BaseEditProfileContract {

    interface View : OnDrawerOptionEnabled {
        fun onAccountReceived(account: Account)
        fun onAccountSaved(account: Account)
        fun onProfileImageChanged(imageName: String)
        fun onCoverImageChanged(imageName: String)
        /**
         * This has an empty default body, so a view that never changes passwords need not override
         * it; the same holds for initBirthAdapters.
         */
        fun onPasswordChanged() {}
        fun onListsFilledSuccess()
        fun initBirthAdapters(days: List<CharSequence>, months: List<CharSequence>, years: List<CharSequence>) {}
        /**
         * Both arguments are nullable, so an implementation must handle a resource id, a message,
         * or neither being given.
         */
        fun showErrorToast(errorId: Int?, errorMsg: String?)
    }

    abstract class Presenter : BasePresenter() {
        abstract val dayList: List<CharSequence>
        abstract val monthList: List<CharSequence>
        abstract val yearList: List<CharSequence>
        abstract fun isListsFilled(): Boolean
        abstract fun addEditedOwnerModel(rEditOwnerModel: REditOwnerModel)
        abstract fun requestGetAccount()
        abstract fun requestChangeImage(isProfileImage: Boolean, uri: Uri)
        abstract fun requestChangePassword(currentPassword: String, newPassword: String)
        abstract fun requestSaveAccount(account: Account)

        /**
         * These six methods convert between a DateTime's fields and picker positions in either
         * direction.
         */
        abstract fun getPositionByMonth(date: DateTime): Int
        abstract fun getPositionByDay(date: DateTime): Int
        abstract fun getPositionByYear(date: DateTime): Int
        abstract fun getMonthByPosition(position: Int): Int
        abstract fun getDayByPosition(position: Int): Int
        abstract fun getYearByPosition(position: Int): Int
    }
}
