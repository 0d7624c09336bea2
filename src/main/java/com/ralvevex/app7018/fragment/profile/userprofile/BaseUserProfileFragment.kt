/*
 * Base for screens that show another user's profile. The user id travels in the arguments bundle.
 * getBundleData reads it, and requestProfileData hands it to the presenter. Subclasses draw the
 * result and call getUserModel to store it. The send-message button reads that stored profile to
 * open a chat.
 */
package com.ralvevex.app7018.fragment.profile.userprofile

import android.os.Bundle
import android.widget.Button

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.profile.BaseProfileFragment
import com.ralvevex.app7018.model.account.usermodel.fromUserProfile
import com.ralvevex.app7018.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7018.util.extension.android.view

import timber.log.Timber

abstract class BaseUserProfileFragment : BaseProfileFragment(), BaseUserProfileContract.View {

    companion object {

        val TAG: String = BaseUserProfileFragment::class.java.simpleName

        private const val USER_ID_EXTRA = "USER_ID_EXTRA"

        /**
         * The only writer of USER_ID_EXTRA here, so newInstance methods should build their
         * arguments with it.
         */
        fun getArgumentsBundle(userId: Int): Bundle {
            return Bundle().apply {
                putInt(USER_ID_EXTRA, userId)
            }
        }
    }

    private val sendMessageBtn: Button by view(R.id.send_message_button)

    override lateinit var presenter: BaseUserProfileContract.Presenter
    private var userId: Int = 0
    private lateinit var userProfile: UserProfile

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Timber.d("onViewCreated")

        menuController.mainTemplate.initButton(sendMessageBtn, menuController)
        // userProfile is lateinit, so this listener relies on a subclass having called
        // getUserModel before the button is tapped. If the profile already has a conversation,
        // that room is opened. Otherwise a new chat room is started from a user model built out of
        // the profile.
        sendMessageBtn.setOnClickListener {
            val navigationController = menuController.navigationController
            val conversation = userProfile.conversation
            if (conversation != null) {
                navigationController.goExistedChatRoom(conversation)
            } else {
                navigationController.goInitialChatRoom(fromUserProfile(userProfile))
            }
        }
    }

    override fun getBundleData() {
        // arguments!! throws if the fragment was created without a bundle. A bundle without the
        // key yields 0, the default of Bundle.getInt.
        userId = arguments!!.getInt(USER_ID_EXTRA)
    }

    override fun initPresenter() {
        // The presenter is built against this fragment as its view, so the repository results come
        // back to onUserProfileReceived.
        presenter = BaseUserProfilePresenter(this, menuController.myAccountRepository)
    }

    override fun requestProfileData() {
        presenter.requestUserProfile(userId)
    }

    override fun getTitle() {
        val title = getString(R.string.USER_ACCOUNT)
        this.title = title
    }

    /**
     * Despite its name, this only stores the profile for the send-message button and returns
     * nothing.
     */
    protected fun getUserModel(userProfile: UserProfile) {
        this.userProfile = userProfile
    }

    override fun isDrawerEnabled(): Boolean {
        return true
    }
}
