/*
 * Decides whether a feed message is sent right away or whether the user is first asked for name
 * and phone data.
 */
package com.ralvevex.app7018.fragment.account.usernamephonesetter

import androidx.fragment.app.FragmentManager
import com.ralvevex.app7018.activity.menu.MenuController

object UserDataPopupHelper {

    fun showEnterUserDataPopupIfNecessary(feedMessage: String, menuController: MenuController, 
                                                  fragmentManager: FragmentManager, makeRequestCallback: MakeRequestCallback) {
        if (menuController.accountManager.isAccountExist()) {
            with(menuController.accountManager.restoreAccount()!!) {
                // Only the first name and phone are checked. If either is missing, the popup is
                // shown and makeRequest is not called, so the message is not sent from here.
                if (firstName.isNullOrEmpty() || phoneNumber.isNullOrEmpty()) {
                    menuController.mainTemplate.createUserNamePhonePopup()
                            .show(fragmentManager, BaseUserDataInputDialog.TAG)
                } else {
                    makeRequestCallback.makeRequest(feedMessage)
                }
            }
        } else {
            makeRequestCallback.makeRequest(feedMessage)
        }
    }

}
