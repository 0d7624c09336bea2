/*
 * Routes screen changes in the menu activity. It builds fragments through the menu controller's
 * templates and swaps them into the single menu_container, or starts separate activities for
 * fullscreen media, PDFs and image galleries. A drawer pick from getDrawerRunnables can be parked
 * in pendingFragmentRunnable until the action bar controller reports the menu closed through
 * onMenuClosed, while direct go* calls replace at once. Every replacement first closes the side
 * menu, and most are skipped when a visible fragment with the same tag already exists. Back stack
 * changes feed updateMenuState, which has no effect on the action bar until initActionBar has run.
 */
package com.ralvevex.app7018.activity.menu.navigationcontroller

import android.content.Intent
import android.os.Bundle
import android.transition.TransitionInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import android.transition.Fade

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.FullscreenExoVideoPlayerActivity
import com.ralvevex.app7018.activity.FullscreenImageActivity
import com.ralvevex.app7018.activity.fullscreenimagegallery.BaseFullscreenImageGalleryActivity
import com.ralvevex.app7018.activity.menu.LoggedUserSessionHelper
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.activity.menu.NavigationController
import com.ralvevex.app7018.activity.menu.actionbarcontroller.BaseActionBarController
import com.ralvevex.app7018.flow.about.policies.PoliciesActivity
import com.ralvevex.app7018.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app7018.fragment.account.MyAccountFragment
import com.ralvevex.app7018.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app7018.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app7018.fragment.addon.BaseAddonFragment
import com.ralvevex.app7018.fragment.booking.additionalservices.VioletBookingAdditionalServicesFragment
import com.ralvevex.app7018.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app7018.fragment.booking.category.BaseBookingCategoryFragment
import com.ralvevex.app7018.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app7018.fragment.booking.services.BaseBookingServicesFragment
import com.ralvevex.app7018.fragment.changepassword.SubstanceChangePasswordFragment
import com.ralvevex.app7018.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app7018.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app7018.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app7018.fragment.comments.BaseCommentsFragment
import com.ralvevex.app7018.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app7018.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app7018.fragment.events.list.BaseEventsFragment
import com.ralvevex.app7018.fragment.feed.likes.FeedLikesFragment
import com.ralvevex.app7018.fragment.feed.newpost.BaseNewPostFragment
import com.ralvevex.app7018.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app7018.fragment.feed.report.ReportFeedFragment
import com.ralvevex.app7018.fragment.gallery.albums.BaseGalleryAlbumsFragment
import com.ralvevex.app7018.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app7018.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app7018.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app7018.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app7018.fragment.interfaces.OnDrawerOptionEnabled
import com.ralvevex.app7018.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7018.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app7018.fragment.shop.WebPaymentApprovedFragment
import com.ralvevex.app7018.fragment.shop.WebPaymentFragment
import com.ralvevex.app7018.fragment.shop.category.BaseShopCategoriesFragment
import com.ralvevex.app7018.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7018.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7018.fragment.shop.productdetails.BlueberryProductDetailsFragment
import com.ralvevex.app7018.fragment.shop.productdetails.aboutproduct.BaseAboutProductFragment
import com.ralvevex.app7018.fragment.shop.productlist.BaseProductListFragment
import com.ralvevex.app7018.fragment.shop.subproduct.BlueberryIngredientsListFragment
import com.ralvevex.app7018.model.account.usermodel.User
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.chat.ChatInitialMessage
import com.ralvevex.app7018.model.chat.chatconversationdata.chatRoomWithAdmin
import com.ralvevex.app7018.model.chat.chatconversationdata.existedChatRoomWithUser
import com.ralvevex.app7018.model.chat.chatconversationdata.initialChatRoomWithUser
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.chat.search.chatconversation.fromMessage
import com.ralvevex.app7018.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7018.model.eventbus.chat.UpdateMenuAdapterEvent
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.settings.NavigationItem.MenuType
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.util.compareTag
import com.ralvevex.app7018.util.clearCookies
import com.ralvevex.app7018.util.listener.OnBackPressListener
import com.ralvevex.app7018.view.dialog.RateDialogHelper

import org.greenrobot.eventbus.EventBus
import timber.log.Timber

/**
 * Implements NavigationController for the menu activity, listens to the fragment back stack, and
 * receives menu-closed callbacks from the action bar controller that it creates through the
 * injected factory. The factory is called only in initActionBar, with this instance as the
 * listener.
 */
class NavigationControllerImpl(
        val activity: MenuActivity,
        private val sideMenu: SideMenu,
        private val createActionBarController: (Toolbar, BaseActionBarController.OnMenuClosedListener) -> BaseActionBarController)
    : NavigationController, FragmentManager.OnBackStackChangedListener, BaseActionBarController.OnMenuClosedListener {

    /**
     * All lookups, transactions and back stack pops go through this manager, and they target
     * R.id.menu_container.
     */
    private val fragmentManager = activity.supportFragmentManager

    /**
     * The `as` cast runs during construction, so it throws ClassCastException if the activity does
     * not implement MenuController. Templates, popups, config and account data are all reached
     * through it.
     */
    private val menuController = activity as MenuController

    /**
     * Stays null until initActionBar runs. Until then the safe calls in updateMenuState turn the
     * drawer neither on nor off.
     */
    private var actionBarController: BaseActionBarController? = null

    /**
     * Holds at most one deferred drawer replacement. A second drawer pick made before the menu
     * closes overwrites the first, so only the latest one runs in onMenuClosed.
     */
    private var pendingFragmentRunnable: Runnable? = null

    /**
     * Set only by replaceFragment, after its existence check passes. The transition variants and
     * back stack pops leave it unchanged. replaceFragmentWithTransitionForGallery treats it as the
     * outgoing fragment.
     */
    private var currentFragment: Fragment? = null

    /**
     * Inflated once at construction. The same transition instance is then assigned to every
     * fragment that uses a shared element.
     */
    private val fragmentTransition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_transition)

    /**
     * Used as the gallery pager's enter and return transitions and as the outgoing fragment's exit
     * transition.
     */
    private val fragmentBackTransition = TransitionInflater.from(activity).inflateTransition(R.transition.image_shared_element_back_transition)

    init {
        // After this registration, every committed replacement and every pop calls
        // onBackStackChanged and so re-evaluates the drawer state.
        fragmentManager.addOnBackStackChangedListener(this)
        // Loads the configured popups at construction, before any drawer runnable can call
        // runPopupIfNeed for a menu type.
        menuController.popupService.updatePopups(menuController.appConfigStorage.appPopups)
    }

    fun initActionBar(toolbar: Toolbar) {
        // Passing this as the OnMenuClosedListener links the drawer close to onMenuClosed, which
        // is what runs deferred drawer navigation.
        actionBarController = createActionBarController.invoke(toolbar, this)
    }

    /**
     * Posts UpdateMenuAdapterEvent only when the container does not show chat history, chat search
     * or a chat room. While one of those screens is on top, nothing is posted.
     */
    fun onChatMessageReceived() {
        val fragment = fragmentManager.findFragmentById(R.id.menu_container)
        when (fragment) {
            is BaseChatHistoryFragment, is BaseChatSearchFragment, is BaseChatRoomFragment -> Unit
            else -> EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    /**
     * Acts only when the container currently shows a chat room. A null conversationId skips
     * removing the unread entry, but the update event is still posted.
     */
    fun onChatRoomOpened(conversationId: String?) {
        val currentFragment = fragmentManager.findFragmentById(R.id.menu_container)
        if (currentFragment is BaseChatRoomFragment) {
            conversationId?.let { menuController.unreadMessagesConfig.removeUnreadChat(it) }
            EventBus.getDefault().post(UpdateMenuAdapterEvent())
        }
    }

    override fun onBackStackChanged() {
        Timber.d("onBackStackChanged")
        updateMenuState()
    }

    /**
     * Fragments that do not implement OnDrawerOptionEnabled leave the action bar controller as it
     * was, and the options menu is not invalidated for them. For those that do, isDrawerEnabled
     * decides between turnOn and turnOff.
     */
    fun updateMenuState() {
        val currentFragment = fragmentManager.findFragmentById(R.id.menu_container)
        if (currentFragment is OnDrawerOptionEnabled) {
            Timber.d("updateMenuState, instanceof OnDrawerOptionEnabled")
            if (currentFragment.isDrawerEnabled()) {
                actionBarController?.turnOn()
            } else {
                actionBarController?.turnOff()
            }
            activity.invalidateOptionsMenu()
        }
    }

    /**
     * Returns a Runnable without running it, so each fragment is created only when the caller runs
     * it. In every branch runPopupIfNeed is called right after openDrawerFragment. When
     * addToBackStack is true, the popup therefore runs before the fragment is committed, because
     * the commit waits for onMenuClosed. itemId is read only by the ADDONS branch.
     */
    override fun getDrawerRunnables(type: MenuType, itemId: Int, addToBackStack: Boolean): Runnable {
        return when (type) {
            MenuType.FEED ->
                Runnable {
                    val fragment = menuController.feedTemplate.createFeedFragment()
                    openDrawerFragment(fragment, addToBackStack, BaseNewsFeedFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.SHOP ->
                Runnable {
                    val fragment = menuController.shopTemplate.createCategoriesFragment()
                    openDrawerFragment(fragment, addToBackStack, BaseShopCategoriesFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.MY_ACCOUNT ->
                Runnable {
                    val fragment = menuController.mainTemplate.createMyProfileFragment()
                    openDrawerFragment(fragment, addToBackStack, BaseMyProfileFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.ABOUT ->
                Runnable {
                    val fragment = menuController.mainTemplate.createAboutUsFragment(menuController.appId)
                    openDrawerFragment(fragment, addToBackStack, BaseAboutUsFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.GALLERY ->
                Runnable {
                    // The appSettings flag decides the gallery root. When it is true, the albums
                    // list opens; otherwise the files fragment opens, created with a null album.
                    if (menuController.appConfigStorage.appSettings.isAlbumsOnlyShown) {
                        openDrawerFragment(menuController.galleryTemplate.createGalleryAlbumsFragment(), addToBackStack, BaseGalleryAlbumsFragment.TAG)
                    } else {
                        openDrawerFragment(menuController.galleryTemplate.createGalleryFilesFragment(null), addToBackStack, BaseGalleryFilesFragment.TAG)
                    }
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.CHAT ->
                Runnable {
                    val fragment = menuController.mainTemplate.createChatHistoryFragment()
                    openDrawerFragment(fragment, addToBackStack, BaseChatHistoryFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.MY_SETTINGS ->
                Runnable {
                    val fragment = MySettingsFragment.newInstance()
                    openDrawerFragment(fragment, addToBackStack, MySettingsFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.BOOKING ->
                Runnable {
                    val fragment = menuController.bookingTemplate.createCategoryFragment()
                    openDrawerFragment(fragment, addToBackStack, BaseBookingCategoryFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.EVENTS ->
                Runnable {
                    val fragment = menuController.mainTemplate.createEventsFragment()
                    openDrawerFragment(fragment, addToBackStack, BaseEventsFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            MenuType.ADDONS ->
                Runnable {
                    // itemId goes to the addon fragment. isFragmentExist never treats
                    // BaseAddonFragment as existing, so a different addon can replace a visible
                    // one that has the same tag.
                    val fragment = menuController.mainTemplate.createAddonFragment(itemId)
                    openDrawerFragment(fragment, addToBackStack, BaseAddonFragment.TAG)
                    menuController.popupService.runPopupIfNeed(type)
                }
            // This throws when getDrawerRunnables is called with TOURS, not later when a Runnable
            // would have been run.
            MenuType.TOURS -> throw IllegalArgumentException("Unexpected type TOURS")
        }
    }

    /**
     * With addToBackStack true, the replacement is stored and the menu is closed. The commit then
     * happens only when onMenuClosed runs the stored Runnable, with back stack and existence
     * checks both on. With false, the fragment replaces the container at once, outside the back
     * stack and without the existence check.
     */
    private fun openDrawerFragment(fragment: Fragment, addToBackStack: Boolean, tag: String) {
        if (addToBackStack) {
            pendingFragmentRunnable = Runnable { replaceFragment(fragment, true, tag, addToBackStack) }
            sideMenu.isMenuOpen = false
        } else {
            replaceFragment(fragment, false, tag, addToBackStack)
        }
    }

    /**
     * Reached from feed notifications (type 7). The existence check leaves an already visible feed
     * in place, although the popup check still runs.
     */
    private fun goFeed() {
        Timber.d("goFeed()")
        val fragment = menuController.feedTemplate.createFeedFragment()
        replaceFragment(fragment, true, BaseNewsFeedFragment.TAG, true)
        menuController.popupService.runPopupIfNeed(MenuType.FEED)
    }

    /**
     * Passes 1 to createMyProfileFragment, where goMyBookings passes 2. Both use the
     * BaseMyProfileFragment tag, so the call is skipped while any profile fragment with that tag
     * is visible, whatever argument it was created with.
     */
    private fun goMyPurchases() {
        Timber.d("goMyPurchases")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(1), true, BaseMyProfileFragment.TAG, true)
    }

    private fun goMyBookings() {
        Timber.d("goMyBookings")
        replaceFragment(menuController.mainTemplate.createMyProfileFragment(2), true, BaseMyProfileFragment.TAG, true)
    }

    override fun goMyCart() {
        Timber.d("goMyCart")
        replaceFragment(menuController.shopTemplate.createCartFragment(), true, BaseCartFragment.TAG, true)
    }

    /**
     * A null intent or missing extras does nothing. A missing type extra reads as -1 and is
     * handled by intent action. Types 0–3 open purchases, 4, 5, 6 and 8 open bookings, and 7 opens
     * the feed. Any other number, such as 9, is logged and ignored. Example: extras from
     * createNotificationExtras(5, data, id) give type 5, which leads to goMyBookings.
     */
    fun handleNotificationIntent(intent: Intent?) {
        if (intent != null && intent.extras != null) {
            val extras = intent.extras ?: return
            val type = extras.getInt(NOTIFICATION_TYPE_EXTRA, NOTIFICATION_TYPE_DEFAULT_VALUE)
            Timber.d("handleNotificationIntent, " +
                    "type=$type" +
                    ", data=" + extras.getString(NOTIFICATION_DATA) +
                    ", id=" + extras.getString(NOTIFICATION_ID))
            when (type) {
                NOTIFICATION_TYPE_DEFAULT_VALUE -> handleNotificationDefaultType(intent)
                // purchase notifications
                0, 1, 2, 3 -> goMyPurchases()
                // booking notifications
                4, 5, 6, 8 -> goMyBookings()
                // feed notification
                7 -> goFeed()
            }
        }
    }

    /**
     * Handles only the chat-opened action. The ChatMessage parcelable stored under
     * CHAT_MESSAGE_EXTRA is turned into a conversation by fromMessage, and that conversation's
     * room is opened. Any other action is only logged.
     */
    private fun handleNotificationDefaultType(intent: Intent) {
        when (intent.action) {
            "ACTION_CHAT_NOTIFICATION_OPENED" -> {
                Timber.v("ACTION_CHAT_NOTIFICATION_OPENED")
                val chatMessage = intent.getParcelableExtra<ChatMessage>("CHAT_MESSAGE_EXTRA")
                goExistedChatRoom(fromMessage(chatMessage))
            }
            else -> Timber.v("handleNotificationIntent, action ${intent.action}")
        }
    }

    /**
     * A fragment without a tag is compared as an empty string. If the on-screen tag matches one of
     * the listed account, profile, chat, booking or event calendar tags by compareTag, one pop is
     * queued first. The login or sign-in screen is then requested in every case, even when the
     * container is empty.
     */
    fun onUnauthorizedReceived() {
        Timber.d("onUnauthorizedReceived")
        fragmentManager.findFragmentById(R.id.menu_container)?.let { fragment ->
            val tag = fragment.tag ?: ""
            when {
                compareTag(tag, MyAccountFragment.TAG,
                        BaseMyProfileFragment.TAG,
                        BaseUserProfileFragment.TAG,
                        BaseChatHistoryFragment.TAG,
                        BaseChatRoomFragment.TAG,
                        BaseBookingCategoryFragment.TAG,
                        BaseBookingCalendarFragment.TAG,
                        BaseEventCalendarFragment.TAG) -> fragmentManager.popBackStack()
            }
        }
        goLoginSignIn()
    }

    override fun goHomePage() {
        Timber.d("goHomePage")
        // Does nothing unless the activity is at least STARTED, so this reset is never performed
        // while the activity is stopped.
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            return
        }
        activity.invalidateOptionsMenu()
        // The range is computed once. Because popBackStack only queues, the count does not shrink
        // during the loop. Example: with 3 entries, three pops are queued, leaving the fragment
        // committed without back stack, which is the drawer's direct replacement.
        for (i in 0 until fragmentManager.backStackEntryCount) {
            fragmentManager.popBackStack()
        }
    }

    override fun goPdfView(pdfFileName: String, title: String) {
        Timber.d("goPdfView, pdfFileName $pdfFileName")
        // Opens a separate activity, so the fragment back stack and side menu are left untouched.
        PoliciesActivity.start(activity, pdfFileName, title)
    }

    override fun goToBusinessTermsOfUse(title: String) {
        Timber.d("goToBusinessTermsOfUse")
        // The file name comes from the stored app config. The title is shown as given.
        goPdfView(menuController.appConfigStorage.termsOfUse.fileName, title)
    }

    /**
     * A null loggedUserId always leads to the other-user profile. Example: with loggedUserId 42,
     * profileId 42 opens my profile and profileId 7 opens the user profile for 7.
     */
    override fun goProfile(profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfile, profileId $profileId, myId $myId")
        if (myId != null && profileId == myId) {
            val myProfileFragment = menuController.mainTemplate.createMyProfileFragment()
            replaceFragment(myProfileFragment, true, BaseMyProfileFragment.TAG, true)
            return
        }
        val userProfileFragment = menuController.mainTemplate.createUserProfileFragment(profileId)
        replaceFragment(userProfileFragment, true, BaseUserProfileFragment.TAG, true)
    }

    /**
     * Makes the same own-or-other choice as goProfile, but animates userPhoto as a shared element
     * into the new fragment.
     */
    override fun goProfileWithTransition(userPhoto: ImageView, profileId: Int) {
        val myId = menuController.loggedUserId
        Timber.d("goProfileWithTransition, profileId $profileId, myId $myId")
        if (myId != null && profileId == myId) {
            val myProfileFragment = menuController.mainTemplate.createMyProfileFragment()
            replaceFragmentWithTransition(myProfileFragment, BaseMyProfileFragment.TAG, userPhoto)
            return
        }
        val userProfileFragment = menuController.mainTemplate.createUserProfileFragment(profileId)
        replaceFragmentWithTransition(userProfileFragment, BaseUserProfileFragment.TAG, userPhoto)
    }

    override fun goEditProfile() {
        Timber.d("goEditProfile")
        val fragment = menuController.mainTemplate.createEditProfileFragment()
        replaceFragment(fragment, true, BaseEditProfileFragment.TAG, true)
    }

    override fun goChangePassword() {
        Timber.d("goChangePassword")
        replaceFragment(SubstanceChangePasswordFragment.newInstance(), true, SubstanceChangePasswordFragment.TAG, true)
    }

    override fun goEditProfileAfterLogin() {
        Timber.d("goEditProfileAfterLogin")
        // Shares MyAccountFragment.TAG with the login, sign-in and settings variants. While any of
        // them is visible, this call is skipped.
        replaceFragment(MyAccountFragment.newEditProfileInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goMySettings() {
        Timber.d("goMySettings")
        val fragment = MySettingsFragment.newInstance()
        replaceFragment(fragment, true, MySettingsFragment.TAG, true)
    }

    override fun goMySettingsAfterLogin() {
        Timber.d("goMySettingsAfterLogin")
        replaceFragment(MyAccountFragment.newMySettingsInstance(), true, MyAccountFragment.TAG, true)
    }

    override fun goLoginSignIn() {
        Timber.d("goLoginSignIn")
        // With a stored token, the user is logged out through LoggedUserSessionHelper before the
        // login variant is shown. Without a token, the sign-in variant is shown. Both use
        // MyAccountFragment.TAG, so neither replaces a visible account fragment.
        if (menuController.accountManager.isTokenExist()) {
            LoggedUserSessionHelper.logOutUser(menuController.accountManager)
            replaceFragment(MyAccountFragment.newLoginInstance(), true, MyAccountFragment.TAG, true)
        } else {
            replaceFragment(MyAccountFragment.newSignInInstance(), true, MyAccountFragment.TAG, true)
        }
    }

    override fun goLogOut() {
        Timber.d("goLogOut")
        // Clears cookies and then asks the controller to unregister the device token. No screen
        // change happens here.
        clearCookies(activity)
        menuController.onUnregisterDeviceToken()
    }

    override fun goNewPost() {
        Timber.d("goNewPost")
        val fragment = menuController.feedTemplate.createNewPostFragment()
        replaceFragment(fragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goEditPost(feed: FeedModel) {
        Timber.d("goEditPost, feed $feed")
        val fragment = menuController.feedTemplate.createEditPostFragment(feed)
        // Uses the new-post tag, so editing is skipped while the new-post screen is visible, and
        // the reverse also holds.
        replaceFragment(fragment, true, BaseNewPostFragment.TAG, true)
    }

    override fun goComments(feedModel: FeedModel) {
        Timber.d("goComments, feedModel $feedModel")
        replaceFragment(menuController.feedTemplate.createCommentsFragment(feedModel), true, BaseCommentsFragment.TAG, true)
    }

    /**
     * Gallery comments share BaseCommentsFragment.TAG with feed comments, so one blocks the other
     * while it is visible.
     */
    override fun goComments(galleryItem: AlbumFile) {
        Timber.d("goComments, galleryItem $galleryItem")
        replaceFragment(menuController.galleryTemplate.createCommentsFragment(galleryItem), true, BaseCommentsFragment.TAG, true)
    }

    override fun goFeedReport(feedId: Int) {
        Timber.d("goFeedReport, $feedId")
        replaceFragment(ReportFeedFragment.newInstance(feedId), true, ReportFeedFragment.TAG, true)
    }

    override fun goFeedLikes(feedId: Int) {
        Timber.d("goFeedLikes, feedId $feedId")
        replaceFragment(FeedLikesFragment.newInstance(feedId), true, FeedLikesFragment.TAG, true)
    }

    override fun goImageFullScreen(sharedImage: ImageView, imageName: String) {
        Timber.d("goImageFullScreen, imageName $imageName")
        // The image prefetch is requested before the fullscreen activity starts, with sharedImage
        // passed for its transition.
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenImageActivity.start(activity, sharedImage, imageName)
    }

    override fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String) {
        Timber.d("goVideoFullScreen, imageName $imageName, videoName $videoName")
        // imageName may be null here and is passed through unchanged to both the prefetch and the
        // player activity.
        menuController.imageDownloader.prefetchArtyGeekImage(imageName)
        FullscreenExoVideoPlayerActivity.start(activity, sharedImage, imageName, videoName)
    }

    override fun goShopCategory(category: ShopCategoryModel) {
        Timber.d("goShopCategory, $category")
        // A category with subcategories opens another category list tagged with the base tag plus
        // its id. Example: id 12 gives TAG + "12", so a different subcategory list can stack over
        // it, while the same one is skipped. The return inside apply leaves goShopCategory.
        // Categories without subcategories open a product list.
        category
                .takeIf { it.isAnySubCategory }
                ?.apply {
                    val tag = BaseShopCategoriesFragment.TAG + category.id
                    replaceFragment(menuController.shopTemplate.createCategoriesFragment(category), true, tag, true)
                    return
                }
        replaceFragment(menuController.shopTemplate.createProductListFragment(category), true, BaseProductListFragment.TAG, true)
    }

    override fun goShopCategory() {
        // This is the root category list with the plain tag. A visible nested list, tagged with an
        // id suffix, does not block it.
        val fragment = menuController.shopTemplate.createCategoriesFragment()
        replaceFragment(fragment, true, BaseShopCategoriesFragment.TAG, true)
    }

    override fun goAboutProduct(aboutProductModelList: List<Description>) {
        replaceFragment(menuController.shopTemplate.createAboutProductFragment(aboutProductModelList), true, BaseAboutProductFragment.TAG, true)
    }

    override fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int) {
        Timber.d("goFullScreenGallery, $files, position $position")
        // When sharedImage is not null, the activity starts with options from
        // BaseFullscreenImageGalleryActivity for a shared element; otherwise it starts plainly.
        val intent = menuController.shopTemplate.createFullscreenImageGalleryIntent(activity, files, position)
        if (sharedImage != null) {
            activity.startActivity(intent, BaseFullscreenImageGalleryActivity.createActivityOptions(sharedImage))
        } else {
            activity.startActivity(intent)
        }
    }

    override fun goProductDetails(id: Int) {
        val fragment = menuController.shopTemplate.createProductDetailsFragment(id)
        // The existence check is off, so a new details screen is always pushed, even over a
        // visible one.
        replaceFragment(fragment, true, BlueberryProductDetailsFragment.TAG, false)
    }

    override fun goSubProducts(product: ProductModel) {
        Timber.d("goSubProducts(product, subProducts)")
        replaceFragment(menuController.shopTemplate.createIngredientsListFragment(product), true, BlueberryIngredientsListFragment.TAG, true)
    }

    override fun goFinalize() {
        Timber.d("goFinalize")
        // The finalize fragment is created with whatever productCartManager.cart() returns at the
        // moment of this call.
        replaceFragment(menuController.shopTemplate.createFinalizePurchaseFragment(menuController.productCartManager.cart()), true, BaseFinalizePurchaseFragment.TAG, true)
    }

    override fun goWebPayment(url: String, fromShop: Boolean) {
        Timber.d("goWebPayment $url")
        replaceFragment(WebPaymentFragment.newInstance(url, fromShop), true, WebPaymentFragment.TAG, true)
    }

    override fun goWebPaymentApproved(fromShop: Boolean) {
        Timber.d("goWebPaymentApproved")
        replaceFragment(WebPaymentApprovedFragment.newInstance(fromShop), true, WebPaymentApprovedFragment.TAG, true)
    }

    override fun goGalleryAlbum(album: Album) {
        Timber.d("goGalleryAlbum, $album")
        replaceFragment(menuController.galleryTemplate.createGalleryFilesFragment(album), true, BaseGalleryFilesFragment.TAG, true)
    }

    override fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int) {
        Timber.d("goGalleryItem, position $position")
        // Animates the tapped image into the pager fragment, which is created with the full item
        // list and the start position.
        replaceFragmentWithTransitionForGallery(menuController.galleryTemplate.createGalleryPagerFragment(items, position), BaseGalleryPagerFragment.TAG, sharedImage)
    }

    override fun goAdminChatRoom() {
        Timber.d("goAdminChatRoom")
        // Equivalent to opening the admin room with no initial message.
        goAdminChatRoom(null)
    }

    override fun goAdminChatRoom(initialMessage: ChatInitialMessage?) {
        Timber.d("goAdminChatRoom <$initialMessage>")
        // The room title comes from the SUPPORT string resource, while goExistedChatRoom passes
        // the literal "Support".
        val chatRoomData = chatRoomWithAdmin(activity.getString(R.string.SUPPORT), initialMessage)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goChatSearch() {
        Timber.d("goChatSearch")
        replaceFragment(menuController.mainTemplate.createChatSearchFragment(), true, BaseChatSearchFragment.TAG, true)
    }

    /**
     * Both goInitialChatRoom overloads build room data with initialChatRoomWithUser and share
     * BaseChatRoomFragment.TAG. A visible chat room therefore blocks opening another one.
     */
    override fun goInitialChatRoom(user: NewUserConversationModel) {
        Timber.d("goInitialChatRoom, $user")
        val chatRoomData = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goInitialChatRoom(user: User) {
        Timber.d("goInitialChatRoom, $user")
        val chatRoomData = initialChatRoomWithUser(user)
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goExistedChatRoom(conversation: ChatConversationModel) {
        Timber.d("goExistedChatRoom, $conversation")
        // Also reached from chat notifications through handleNotificationDefaultType.
        val chatRoomData = existedChatRoomWithUser(conversation, "Support")
        replaceFragment(menuController.mainTemplate.createChatRoomFragment(chatRoomData), true, BaseChatRoomFragment.TAG, true)
    }

    override fun goAppointmentInfo(id: Int) {
        Timber.d("goAppointmentInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyAppointmentInfoFragment(id), true, BaseMyAppointmentInfoFragment.TAG, true)
    }

    override fun goPurchaseInfo(id: Int) {
        Timber.d("goPurchaseInfo, $id")
        replaceFragment(menuController.mainTemplate.createMyPurchaseInfoFragment(id), true, BaseMyPurchaseInfoFragment.TAG, true)
    }

    override fun goEventDetails(eventId: Long?) {
        // eventId must not be null. The !! in the log message throws NullPointerException before
        // any fragment is created.
        Timber.d("goEventDetails, eventId = ${eventId!!}")
        replaceFragment(menuController.mainTemplate.createEventDetailsFragment(eventId), true, BaseEventDetailsFragment.TAG, true)
    }

    override fun goEventsCalendar() {
        Timber.d("goEventsCalendar")
        replaceFragment(menuController.mainTemplate.createEventCalendarFragment(), true, BaseEventCalendarFragment.TAG, true)
    }

    /**
     * The counter is incremented on every call, even after rating. The dialog is shown only when
     * the app is not yet rated and isCounterForRateReached is true, using the brand color from the
     * controller.
     */
    override fun attemptShowRateDialog() {
        Timber.d("attemptShowRateDialog")
        val marketingPopupConfig = menuController.marketingPopupConfig
        marketingPopupConfig.incrementTillRateCounter()
        if (marketingPopupConfig.isRated || !marketingPopupConfig.isCounterForRateReached) return
        RateDialogHelper(activity, marketingPopupConfig, menuController.brandColor).show()
    }

    override fun goBookingServices(categoryId: Int, categoryName: String) {
        Timber.d("goBookingServices, categoryId = $categoryId")
        // Each booking step (services, additional services, calendar, confirm) is pushed with its
        // own tag, so each press of back returns one step.
        replaceFragment(menuController.bookingTemplate.createServicesFragment(categoryId, categoryName), true, BaseBookingServicesFragment.TAG, true)
    }

    override fun goBookingAdditionalServices(bookingService: BookingService) {
        Timber.d("goBookingAdditionalServices, bookingService = $bookingService")
        replaceFragment(VioletBookingAdditionalServicesFragment.newInstance(bookingService), true, VioletBookingAdditionalServicesFragment.TAG, true)
    }

    override fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>) {
        Timber.d("goBookingCalendar, serviceId = $serviceId, additionalServiceIds = $additionalServiceIds")
        replaceFragment(menuController.bookingTemplate.createCalendarFragment(serviceId, categoryName, description, additionalServiceIds), true, BaseBookingCalendarFragment.TAG, true)
    }

    override fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int) {
        Timber.d("goBookingConfirm")
        replaceFragment(menuController.bookingTemplate.createConfirmationFragment(calendarItem, selectedStaffId), true, BaseBookingConfirmFragment.TAG, true)
    }

    /**
     * Delegates to onBackPressed and ignores whether anything was handled.
     */
    override fun goBack() {
        Timber.d("goBack")
        onBackPressed()
    }

    /**
     * Runs the deferred drawer replacement once and clears it afterwards. A menu closed without a
     * pending pick does nothing.
     */
    override fun onMenuClosed() {
        Timber.d("onDrawerClosed")
        pendingFragmentRunnable?.let {
            it.run()
            pendingFragmentRunnable = null
        }
    }

    /**
     * Closes the side menu first, even when the call is then skipped. currentFragment is updated
     * only after the existence check passes. The tag serves as both the back stack entry name and
     * the fragment tag.
     */
    private fun replaceFragment(fragment: Fragment, addToBackStack: Boolean, tag: String, checkIfExist: Boolean) {
        sideMenu.isMenuOpen = false
        if (checkIfExist && isFragmentExist(tag)) {
            return
        }

        currentFragment = fragment

        val transaction = fragmentManager.beginTransaction()
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        // commitAllowingStateLoss lets commits made after state saving, for example from
        // notification handling, go through. The cost is that such a transaction may be lost if
        // the activity is restored.
        transaction.replace(R.id.menu_container, fragment, tag).commitAllowingStateLoss()
    }

    /**
     * Always checks for an existing fragment and always adds to the back stack. The new fragment
     * gets fade enter and exit transitions plus the shared transition, and currentFragment is not
     * updated.
     */
    private fun replaceFragmentWithTransition(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.isMenuOpen = false
        if (isFragmentExist(tag)) {
            return
        }

        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = Fade()
        fragment.exitTransition = Fade()
        fragment.sharedElementReturnTransition = fragmentTransition

        // Reordering must be allowed for fragment shared element transitions. sharedView's
        // transitionName is used as the name in the destination.
        fragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.menu_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    private fun replaceFragmentWithTransitionForGallery(fragment: Fragment, tag: String, sharedView: View) {
        sideMenu.isMenuOpen = false
        if (isFragmentExist(tag)) {
            return
        }

        // The lambda parameter shadows the method's fragment argument. Here it refers to
        // currentFragment, the last fragment set by replaceFragment, which receives the return and
        // back-exit transitions.
        currentFragment?.also { fragment ->
            fragment.sharedElementReturnTransition = fragmentTransition
            fragment.exitTransition = fragmentBackTransition
        }

        fragment.sharedElementEnterTransition = fragmentTransition
        fragment.enterTransition = fragmentBackTransition
        fragment.sharedElementReturnTransition = fragmentBackTransition

        fragmentManager
                .beginTransaction()
                .setReorderingAllowed(true)
                .addSharedElement(sharedView, sharedView.transitionName)
                .replace(R.id.menu_container, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss()
    }

    /**
     * Returns true only when a fragment with this tag is found, is not a BaseAddonFragment, and
     * isVisible is true. A missing fragment compares null to false, which is not equal, so it
     * falls to the null branch and returns false. Example: a visible feed makes goFeed skip, while
     * a feed that is present but not visible is replaced again.
     */
    private fun isFragmentExist(tag: String): Boolean {
        val currentFragment = fragmentManager.findFragmentByTag(tag)
        if (currentFragment is BaseAddonFragment || currentFragment?.isVisible == false) {
            return false
        } else if (currentFragment != null) {
            Timber.d("replaceFragment, skip $tag is currently on the screen")
            return true
        } else {
            return false
        }
    }

    /**
     * Order of handling: close an open side menu, then let the top fragment consume the press,
     * then pop one back stack entry. Returns false only when none of these applies, so the caller
     * can run its own default.
     */
    fun onBackPressed(): Boolean {
        if (sideMenu.isMenuOpen) {
            sideMenu.isMenuOpen = false
            return true
        }

        val fragment = fragmentManager.findFragmentById(R.id.menu_container)
        if (fragment is OnBackPressListener && fragment.onBackPressed()) {
            return true
        } else if (fragmentManager.backStackEntryCount != 0) {
            fragmentManager.popBackStack()
            return true
        }
        return false
    }

    companion object {

        private val TAG: String = NavigationControllerImpl::class.java.simpleName

        /**
         * Builds extras with the private keys that handleNotificationIntent reads. Example: type 2
         * routes to goMyPurchases, and data and id are only logged. A null data or id is stored as
         * null.
         */
        fun createNotificationExtras(type: Int, data: String?, id: String?): Bundle {
            val bundle = Bundle()
            bundle.putInt(NOTIFICATION_TYPE_EXTRA, type)
            bundle.putString(NOTIFICATION_DATA, data)
            bundle.putString(NOTIFICATION_ID, id)
            return bundle
        }

        private const val NOTIFICATION_TYPE_EXTRA = "NOTIFICATION_TYPE_EXTRA"
        /**
         * This is the fallback when the type extra is absent. It sends handling to
         * handleNotificationDefaultType instead of the numeric cases.
         */
        private const val NOTIFICATION_TYPE_DEFAULT_VALUE = -1
        private const val NOTIFICATION_DATA = "NOTIFICATION_DATA"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
    }
}
