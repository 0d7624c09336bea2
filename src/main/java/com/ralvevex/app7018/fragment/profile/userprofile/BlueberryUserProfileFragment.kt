/*
 * Blueberry-style profile of another user, with a collapsing toolbar, a background image, a
 * circular photo and a name line. When the profile arrives, the flipper shows its content, the
 * profile is stored for the send-message button, and the views are filled.
 */
package com.ralvevex.app7018.fragment.profile.userprofile

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.account.userprofilemodel.UserProfile
import com.ralvevex.app7018.model.account.userprofilemodel.fullName
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.initCollapsingToolbar

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryUserProfileFragment : BaseUserProfileFragment() {

    companion object {

        fun newInstance(userId: Int): BlueberryUserProfileFragment {
            return BlueberryUserProfileFragment().apply {
                arguments = BaseUserProfileFragment.getArgumentsBundle(userId)
            }
        }
    }

    private val backgroundView: ImageView by view(R.id.background_image)
    private val photoView: CircleImageView by view(R.id.photo)
    private val userNameView: TextView by view(R.id.user_name)

    override fun getLayoutId(): Int {
        return R.layout.fragment_user_profile_blueberry
    }

    override fun initToolbar() {
        // collapsingToolbarLayout and toolbar come from the base class, and the shared helper
        // wires them to the menu controller.
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
    }

    override fun setToolbarTitle(title: String) {
        // The title goes on the plain toolbar, not on the collapsing layout.
        toolbar.title = title
    }

    override fun onUserProfileReceived(userProfile: UserProfile) {
        Timber.d("onUserProfileReceived")
        displayViewFlipperContentChild()

        backgroundView.setBackgroundResource(R.drawable.background_profile_toolbar)
        // Storing the profile here is what lets the inherited send-message button open a chat, so
        // this call must stay in every path that shows a profile.
        getUserModel(userProfile)
        initUserAvatar(photoView, userProfile.imageName)
        // fullName is an extension function on UserProfile, imported from its model package.
        userNameView.text = userProfile.fullName()
    }
}
