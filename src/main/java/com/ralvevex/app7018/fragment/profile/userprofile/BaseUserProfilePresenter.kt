/*
 * Fetches a user's profile through MyAccountRepository with the coroutineContext from
 * BasePresenter. The view's own methods are passed as the success and error callbacks, so results
 * go straight to the view.
 */
package com.ralvevex.app7018.fragment.profile.userprofile

import com.ralvevex.app7018.component.network.repository.MyAccountRepository

import timber.log.Timber

class BaseUserProfilePresenter(
    private val view: BaseUserProfileContract.View,
    private val myAccountRepository: MyAccountRepository
) : BaseUserProfileContract.Presenter() {

    override fun requestUserProfile(userId: Int) {
        Timber.d("requestUserProfile")
        myAccountRepository.getUserProfile(userId, coroutineContext, view::onUserProfileReceived, view::onProfileRequestError)
    }
}
