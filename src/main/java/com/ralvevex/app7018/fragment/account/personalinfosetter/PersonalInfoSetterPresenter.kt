/*
 * Drives a dialog that edits the client's contact details. attemptSetInfo copies the inputs into
 * fields and checks only the parts the view shows. The first failing check shows its error and
 * stops without a request. Otherwise it builds a ClientContactInfo holding only the visible parts
 * and sends it to the server. On success the view is told and the same visible parts are written
 * into the local account. When the view reports contact info as disabled, the dialog simply
 * closes. The lateinit fields must be set by attemptSetInfo before the validators or the success
 * callback read them.
 */
package com.ralvevex.app7018.fragment.account.personalinfosetter

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.AccountManager
import com.ralvevex.app7018.component.network.repository.MyAccountRepository
import com.ralvevex.app7018.model.account.ClientContactInfo
import com.ralvevex.app7018.util.validation.isValidCellPhone
import com.ralvevex.app7018.util.validation.isValidEmail
import timber.log.Timber

class PersonalInfoSetterPresenter(private val view: PersonalInfoSetterContract.View,
                                  menuController: MenuController) : PersonalInfoSetterContract.Presenter() {
    private val myAccountRepository: MyAccountRepository
    private val accountManager: AccountManager
    /**
     * Assigned at the start of each attemptSetInfo; reading them earlier throws
     * UninitializedPropertyAccessException, and the success callback reads whatever values they
     * hold when it runs.
     */
    private lateinit var firstName: String
    private lateinit var lastName: String
    private lateinit var phoneNumber: String
    private lateinit var email: String
    private val isFirstNameValid: Boolean
        /**
         * Each read has a side effect: an empty name, for example "", returns false and also shows
         * the error on the view.
         */
        private get() {
            val isValid = firstName.length > 0
            if (!isValid) {
                Timber.d("isFirstNameValid, firstName[$firstName] is wrong")
                view.showFirstNameInvalid()
            }
            return isValid
        }

    private val isLastNameValid: Boolean
        private get() {
            val isValid = lastName.length > 0
            if (!isValid) {
                Timber.d("isLastNameValid, lastName[$lastName] is wrong")
                view.showLastNameInvalid()
            }
            return isValid
        }

    private val isPhoneValid: Boolean
        private get() {
            val isValid = isValidCellPhone(phoneNumber)
            if (!isValid) {
                Timber.d("isPhoneValid, phone[$phoneNumber] is wrong")
                view.showPhoneInvalid()
            }
            return isValid
        }

    private val isEmailValid: Boolean
        private get() {
            val isValid = isValidEmail(email)
            if (!isValid) {
                Timber.d("isEmailValid, email[$email] is wrong")
                view.showEmailInvalid()
            }
            return isValid
        }

    override fun attemptSetInfo(firstName: String,
                                lastName: String,
                                phoneNumber: String,
                                email: String) {
        Timber.d("attemptSetInfo")
        this.firstName = firstName
        this.lastName = lastName
        this.phoneNumber = phoneNumber
        this.email = email
        if (view.isContactInfoEnabled()) {
            val contactInfo = ClientContactInfo()
            if (view.isUserNameVisible()) {
                // The check short-circuits, so an invalid first name stops evaluation and only its
                // error is shown, not the last-name one.
                if (!isFirstNameValid || !isLastNameValid) {
                    // Returning here sends no request and does not call closeDialog.
                    return
                }
                contactInfo.firstName = this.firstName
                contactInfo.lastName = this.lastName
            }
            if (view.isPhoneVisible()) {
                if (!isPhoneValid) {
                    return
                }
                contactInfo.phoneNumber = this.phoneNumber
            }
            if (view.isEmailVisible()) {
                if (!isEmailValid) {
                    return
                }
                contactInfo.email = this.email
            }
            // Parts the view hides are never assigned and keep ClientContactInfo's defaults.
            requestChangeContactInfo(contactInfo)
        } else {
            // Disabled contact info skips validation and the request entirely.
            view.closeDialog()
        }
    }

    private fun requestChangeContactInfo(clientContactInfo: ClientContactInfo) {
        Timber.d("requestChangeContactInfo")
        // The local account changes only after server success, and again only for the parts the
        // view currently reports as visible.
        myAccountRepository.changeContactInfo(clientContactInfo, coroutineContext, {
            view.onChangeContactInfoSuccess()
            if (view.isUserNameVisible()) {
                accountManager.setAccountUserName(firstName, lastName)
            }
            if (view.isPhoneVisible()) {
                accountManager.setAccountPhoneNumber(phoneNumber)
            }
            if (view.isEmailVisible()) {
                accountManager.setAccountEmail(email)
            }
        }, view::showErrorMessage
        )
    }

    init {
        myAccountRepository = menuController.myAccountRepository
        accountManager = menuController.accountManager
    }
}
