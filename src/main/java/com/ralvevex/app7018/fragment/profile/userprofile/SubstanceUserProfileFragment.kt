/*
 * Substance-style profile of another user. The toolbar and the title block are
 * SubstanceToolbarLayout and SubstanceTitleLayout views, and the title block holds the name and
 * the avatar. It reuses the base class's loading, its message button and its arguments.
 */
package com.ralvevex.app7018.fragment.profile.userprofile

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7018.model.account.userprofilemodel.fullName
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initSubstanceToolbar
import com.ralvevex.app7018.view.substance.SubstanceTitleLayout
import com.ralvevex.app7018.view.substance.SubstanceToolbarLayout

import timber.log.Timber

class SubstanceUserProfileFragment : BaseUserProfileFragment() {

    private val substanceToolbar: SubstanceToolbarLayout by view(R.id.substance_toolbar)
    private val substanceTitleLayout: SubstanceTitleLayout by view(R.id.substance_title_layout)

    companion object {

        fun newInstance(userId: Int): SubstanceUserProfileFragment {
            return SubstanceUserProfileFragment().apply {
                arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_substance
    }

    override fun initToolbar() {
        initSubstanceToolbar(menuController, substanceToolbar, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        substanceToolbar.setTitle(title)
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        // The profile is stored before the views are touched, so the send-message button has data
        // as soon as the content shows.
        getUserModel(userProfile)
        displayViewFlipperContentChild()
        // Unlike the own-profile substance screen, no location is set here and collapsing is left
        // as the layout defines it.
        with(substanceTitleLayout) {
            setTitle(userProfile.fullName())
            val userImageView = getImageView()
            initUserAvatar(userImageView, userProfile.imageName)
        }
    }
}
