/*
 * Shows the signed-in user's profile in a collapsing app-bar layout. Once the profile arrives, it
 * fills in the avatar, name, location and background image, builds the recycler and view pager
 * through base-class helpers, and wires the log-out and edit buttons. As the bar scrolls, an
 * offset listener shrinks the round photo away when the bar is fully collapsed and restores it
 * otherwise. It uses isPhotoHidden so each animation runs once per transition, and it shows the
 * toolbar menu item only while the photo is hidden.
 */
package com.ralvevex.app7018.fragment.profile.myprofile.blueberry

import android.annotation.SuppressLint
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7018.model.account.AppProfile
import com.ralvevex.app7018.util.initCollapsingToolbar
import com.ralvevex.app7018.util.extension.android.view
import com.google.android.material.appbar.AppBarLayout

import de.hdodenhof.circleimageview.CircleImageView

import timber.log.Timber

class BlueberryMyProfileFragment : BaseMyProfileFragment() {

    /**
     * True while the photo is scaled to zero. It gates the offset listener so each shrink or grow
     * animation starts only when the state changes, not on every offset callback.
     */
    private var isPhotoHidden = false

    private val appBarLayout: AppBarLayout by view(R.id.app_bar_layout)
    private val photoContainerFl: FrameLayout by view(R.id.photo_container)
    private val photoIv: CircleImageView by view(R.id.photo)
    private val userNameTv: TextView by view(R.id.user_name)
    private val backgroundIv: ImageView by view(R.id.background_image)
    private val userLocationTv: TextView by view(R.id.user_location)
    private val userDataLl: LinearLayout by view(R.id.user_data_layout)
    private val logOutProfileBtn: View by view(R.id.logout_profile_button)
    private val editProfileBtn: View by view(R.id.edit_profile_button_label)

    companion object {
        private const val PROFILE_ANIMATION_OFFSET = -370

        // Builds the fragment with the base-class argument bundle carrying the tab to focus.
        fun newInstance(focusTab: Int): BlueberryMyProfileFragment {
            val fragment = BlueberryMyProfileFragment()
            fragment.arguments = getArgumentsBundle(focusTab)
            return fragment
        }
    }

    override fun initToolbar() {
        initCollapsingToolbar(menuController, collapsingToolbarLayout, toolbar)
        initAppBarListener()
    }

    private fun initAppBarListener() {
        // Example with a total scroll range of 300: offset -300 gives 1.0, so a shown photo
        // shrinks to 0 and the menu item appears; offset -150 gives 0.5, so a hidden photo grows
        // back to 1 and the item is hidden.
        appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(layout: AppBarLayout, offset: Int) {
                val scrollRange = appBarLayout.totalScrollRange.toFloat()
                // 0.0 fully open, 1.0 closed
                val offsetRange = Math.abs(offset) / scrollRange

                if (offsetRange == 1f && !isPhotoHidden) {
                    animatePhotoContainer(0f, true)
                } else if (offsetRange < 1f && isPhotoHidden) {
                    animatePhotoContainer(1f, false)
                } else if (offsetRange == 1f && isPhotoHidden) {
                    // Keep the menu item visible while the bar stays collapsed
                    menuItem?.isVisible = true
                }
            }
        })
    }

    /**
     * One flag sets both the menu item's visibility and isPhotoHidden, so the item is visible
     * exactly when the photo is hidden. Both values change at once, while the scale animation runs
     * on afterwards.
     */
    private fun animatePhotoContainer(scaleValue: Float, visibility: Boolean) {
        photoContainerFl
            .animate()
            .scaleX(scaleValue)
            .scaleY(scaleValue)
            .start()
        menuItem?.isVisible = visibility
        isPhotoHidden = visibility
    }

    override fun setToolbarTitle(title: String) {
        toolbar.title = title
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        val editItem = menu.findItem(R.id.menu_item_edit)
        // A menu item with an action view does not trigger onOptionsItemSelected by itself when
        // tapped, so the action view's click is forwarded to keep the edit item working.
        editItem.actionView.setOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                onOptionsItemSelected(editItem)
            }
        })
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onMyProfileReceived(appProfile: AppProfile) {
        Timber.d("onMyProfileReceived")

        displayViewFlipperContentChild()

        userDataLl.startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_up))
        initBackgroundView(appProfile)
        initUserAvatar(photoIv, appProfile.imageName)
        userNameTv.text = appProfile.fullName
        userLocationTv.text = getLocation(appProfile)

        initRecycler(appProfile)

        createViewPagerAdapter()
        initAdapters()
        initViewPager()

        // Logs out first, then navigates to the home page, in that order.
        logOutProfileBtn.setOnClickListener {
            val navigationController = menuController.navigationController
            navigationController.goLogOut()
            navigationController.goHomePage()
        }

        editProfileBtn.setOnClickListener { menuController.navigationController.goEditProfile() }
    }

    private fun initBackgroundView(appProfile: AppProfile) {
        menuController
            .imageDownloader
            .downloadArtyGeekImage(backgroundIv, appProfile.backgroundImage, R.drawable.background_profile_toolbar)
    }

    override fun getMenuId() = R.menu.menu_fragment_profile_blueberry

    override fun getLayoutId() = R.layout.fragment_my_profile_blueberry
}
