/*
 * Backs a profile-editing screen: it loads and saves the account, uploads a profile or cover
 * image, changes the password and keeps the birth-date spinner data. Each repository call gets the
 * presenter's coroutineContext, a success lambda that updates the view and view::showErrorToast
 * for failures. Spinner lists are only built after an account load succeeds: values are computed
 * off the main thread and then appended to the three shared lists on the main thread. The position
 * and value lookups read those lists and match entries by their string text, so they only give
 * useful results once the lists are filled.
 */
package com.ralvevex.app7018.fragment.account.editprofile

import android.net.Uri
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.repository.FileRepository
import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import com.ralvevex.app7018.db.model.feed.REditOwnerModel
import com.ralvevex.app7018.db.repository.feed.EditOwnerRepository
import com.ralvevex.app7018.model.SpinnerModel
import com.ralvevex.app7018.model.account.acountmodel.Account
import com.ralvevex.app7018.model.file.UploadedFileModel
import java.io.Closeable
import java.text.DateFormatSymbols
import org.joda.time.DateTime
import org.joda.time.LocalDate
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class BaseEditProfilePresenter(private val view: BaseEditProfileContract.View, menuController: MenuController)
    : BaseEditProfileContract.Presenter() {

    private val myAccountRepository: MyAccountRepository = menuController.myAccountRepository
    private val fileRepository: FileRepository = menuController.fileRepository
    private val accountManager: AccountManager = menuController.accountManager

    /**
     * Created on the first addEditedOwnerModel call and passed to addCloseable, so it is closed
     * together with the presenter's other resources.
     */
    private var editOwnerRepository: EditOwnerRepository? = null
    override val dayList: MutableList<CharSequence> = mutableListOf()
    override val monthList: MutableList<CharSequence> = mutableListOf()
    override val yearList: MutableList<CharSequence> = mutableListOf()

    companion object {
        private const val MIN_YEAR = 1900
        private const val MAX_MONTH_DAY = 31
    }

    /**
     * Becomes true only once showData has appended every list.
     */
    override fun isListsFilled(): Boolean {
        return !dayList.isEmpty() && !monthList.isEmpty() && !yearList.isEmpty()
    }

    override fun addEditedOwnerModel(rEditOwnerModel: REditOwnerModel) {
        if (editOwnerRepository == null) {
            editOwnerRepository = EditOwnerRepository()
            addCloseable(editOwnerRepository as Closeable)
        }
        editOwnerRepository!!.add(rEditOwnerModel)
    }

    override fun requestGetAccount() {
        myAccountRepository.getAccount(coroutineContext,
                { account ->
                    accountManager.storeAccount(account)
                    view.onAccountReceived(account)
                    // Spinner data is built only after a successful account load, not when the
                    // presenter is created.
                    fillSpinnerLists()
                },
                view::showErrorToast)
    }

    override fun requestChangeImage(isProfileImage: Boolean, uri: Uri) {
        fileRepository.uploadImage(uri, coroutineContext,
                { models: List<UploadedFileModel> ->
                    if (models.isNotEmpty()) {
                        if (isProfileImage) {
                            view.onProfileImageChanged(models.first().fileName)
                        } else {
                            view.onCoverImageChanged(models.first().fileName)
                        }
                    }
                },
                view::showErrorToast)
    }

    override fun requestChangePassword(currentPassword: String, newPassword: String) {
        myAccountRepository.changePassword(currentPassword, newPassword, coroutineContext,
                { view.onPasswordChanged() },
                view::showErrorToast)
    }

    override fun requestSaveAccount(account: Account) {
        myAccountRepository.saveAccount(account, coroutineContext,
                { result ->
                    accountManager.storeAccount(result)
                    // The server's result is stored, but the view is handed the account that was
                    // passed in.
                    view.onAccountSaved(account)
                },
                view::showErrorToast)
    }

    private fun fillSpinnerLists() {
        Timber.d("fillSpinnerLists")
        // fromCallable runs fillSpinnerData on the io scheduler, and showData runs on the main
        // thread; the subscription is tracked through addSubscription.
        addSubscription(Single.fromCallable({ fillSpinnerData() })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { model -> showData(model) })
    }

    private fun fillSpinnerData(): SpinnerModel {
        // Always "1" to "31", whatever month is selected.
        val daysList = (1..MAX_MONTH_DAY).map { it.toString() }
        // The short month array can hold a blank extra entry, which is dropped here; Gregorian
        // locales are left with twelve names.
        val monthList = listOf(*DateFormatSymbols().shortMonths).filter { it.isNotEmpty() }
        val currentYear = LocalDate.now().year
        // Inclusive range, so it holds currentYear minus 1899 entries, oldest first.
        val yearsList = (MIN_YEAR..currentYear).map { it.toString() }
        return SpinnerModel(daysList, monthList, yearsList)
    }

    private fun showData(res: SpinnerModel) {
        Timber.d("showData $res")
        dayList.addAll(res.daysList)
        monthList.addAll(res.monthList)
        yearList.addAll(res.yearsList)
        view.initBirthAdapters(dayList, monthList, yearList)
        view.onListsFilledSuccess()
    }

    override fun getPositionByMonth(date: DateTime): Int {
        // Matches the date's short month text against the names from DateFormatSymbols and returns
        // -1 if none matches or the list is still empty.
        monthList.indices.forEach { if (monthList[it] == date.monthOfYear().asShortText) return it }
        return -1
    }

    override fun getPositionByDay(date: DateTime): Int {
        // For the 5th of a month, "5" matches index 4.
        dayList.indices.forEach { if (dayList[it] == date.dayOfMonth.toString()) return it }
        return -1
    }

    override fun getPositionByYear(date: DateTime): Int {
        yearList.indices.forEach { if (yearList[it] == date.year.toString()) return it }
        return -1
    }

    override fun getMonthByPosition(position: Int): Int {
        // Walks the months of the year to find the one whose short name matches the selected entry
        val month = monthList[position].toString()
        // Starts at the first month of the current year and steps one month at a time up to the
        // last month.
        var d = LocalDate.now().monthOfYear().withMinimumValue()
        val last = LocalDate.now().monthOfYear().withMaximumValue()
        while (!d.isAfter(last)) {
            // Returns the month number, 1 to 12; -1 is returned only if no short name matches.
            if (month == d.monthOfYear().asShortText) return d.monthOfYear
            d = d.plusMonths(1)
        }
        return -1
    }

    override fun getDayByPosition(position: Int): Int {
        // Entries are the strings "1" to "31", so position 0 gives day 1.
        return dayList[position].toString().toInt()
    }

    override fun getYearByPosition(position: Int): Int {
        return yearList[position].toString().toInt()
    }
}
