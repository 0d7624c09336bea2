/*
 * Declares the navigation actions the menu screen offers to the rest of the app. They cover drawer
 * items, going back and home, and the profile, chat, shop, booking, payment, feed, gallery and
 * event screens. It fixes only the signatures. PaymentCompletionHelper reaches it through
 * MenuController.navigationController and calls goHomePage before attemptShowRateDialog.
 */
package com.ralvevex.app7018.activity.menu

import android.widget.ImageView
import com.ralvevex.app7018.model.account.usermodel.User
import com.ralvevex.app7018.model.booking.CalendarItem
import com.ralvevex.app7018.model.booking.bookingservice.BookingService
import com.ralvevex.app7018.model.chat.ChatInitialMessage
import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.chat.search.newuserconversation.NewUserConversationModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.gallery.Album
import com.ralvevex.app7018.model.gallery.albumfile.AlbumFile
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.shop.ShopCategoryModel
import com.ralvevex.app7018.model.shop.productdetails.Description
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel

interface NavigationController {

    /**
     * Returns a Runnable for the drawer item of the given menu type and id instead of navigating
     * at once, so the caller decides when it runs. addToBackStack is passed along as a flag.
     */
    fun getDrawerRunnables(type: NavigationItem.MenuType, itemId: Int, addToBackStack: Boolean): Runnable

    fun attemptShowRateDialog()

    fun goBack()

    fun goHomePage()

    fun goProfileWithTransition(userPhoto: ImageView, profileId: Int)

    /**
     * Here the ImageView may be null, while goGalleryItem requires one.
     */
    fun goFullScreenGallery(sharedImage: ImageView?, files: List<GeekFile>, position: Int)

    fun goProfile(profileId: Int)

    fun goImageFullScreen(sharedImage: ImageView, imageName: String)

    fun goEditProfile()

    fun goEditProfileAfterLogin()

    fun goMySettings()

    fun goMySettingsAfterLogin()

    fun goChangePassword()

    fun goLogOut()

    fun goAdminChatRoom()

    /**
     * This overload takes a nullable initial message, in addition to the no-argument version
     * above.
     */
    fun goAdminChatRoom(initialMessage: ChatInitialMessage?)

    fun goInitialChatRoom(user: User)

    fun goInitialChatRoom(user: NewUserConversationModel)

    fun goExistedChatRoom(conversation: ChatConversationModel)

    fun goChatSearch()

    fun goVideoFullScreen(sharedImage: ImageView, imageName: String?, videoName: String)

    /**
     * This method and goWebPaymentApproved take the same fromShop flag.
     */
    fun goWebPayment(url: String, fromShop: Boolean)

    fun goWebPaymentApproved(fromShop: Boolean)

    fun goShopCategory()

    fun goShopCategory(category: ShopCategoryModel)

    fun goBookingCalendar(serviceId: Int, categoryName: String, description: String, additionalServiceIds: List<Int>)

    fun goBookingConfirm(calendarItem: CalendarItem, selectedStaffId: Int)

    fun goBookingServices(categoryId: Int, categoryName: String)

    fun goBookingAdditionalServices(bookingService: BookingService)

    fun goSubProducts(product: ProductModel)

    fun goProductDetails(id: Int)

    fun goMyCart()

    fun goPurchaseInfo(id: Int)

    fun goFinalize()

    fun goNewPost()

    fun goAboutProduct(aboutProductModelList: List<Description>)

    fun goEditPost(feed: FeedModel)

    fun goLoginSignIn()

    fun goAppointmentInfo(id: Int)

    fun goPdfView(pdfFileName: String, title: String)

    fun goToBusinessTermsOfUse(title: String)

    fun goEventsCalendar()

    /**
     * eventId is a nullable Long, unlike the Int ids used by every other method here.
     */
    fun goEventDetails(eventId: Long?)

    /**
     * Comments can be opened for either a feed post or a gallery file, and the overload chosen
     * decides which.
     */
    fun goComments(feedModel: FeedModel)

    fun goComments(galleryItem: AlbumFile)

    fun goFeedLikes(feedId: Int)

    fun goGalleryAlbum(album: Album)

    fun goGalleryItem(sharedImage: ImageView, items: List<AlbumFile>, position: Int)

    fun goFeedReport(feedId: Int)
}
