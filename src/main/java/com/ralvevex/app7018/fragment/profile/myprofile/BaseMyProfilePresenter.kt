/*
 * Fetches the current user's profile from the account repository on the presenter's coroutine
 * context and passes either the profile or the error code and message to the view. The title is
 * the configured navigation item title for MY_ACCOUNT; the fragment replaces it with a default
 * when it is null or empty.
 */
package com.ralvevex.app7018.fragment.profile.myprofile

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.settings.NavigationItem

class BaseMyProfilePresenter(
    private val view: BaseMyProfileContract.View,
    private val menuController: MenuController
) : BaseMyProfileContract.Presenter() {

    override fun getTitle() = menuController.menuConfigStorage.findNavigationItemTitleByType(NavigationItem.MenuType.MY_ACCOUNT)

    override fun requestMyProfile() {
        menuController.myAccountRepository.getAppProfile(
                coroutineContext,
                {
                    view.onMyProfileReceived(it)
                },
                { errorCode, errorMessage ->
                    view.onProfileRequestError(errorCode, errorMessage)
                })
    }
}
