/*
 * Declares the main template's factory and styling contract for the profile, purchase, wish-list,
 * appointment, event, chat, chat search, account and add-on screens. Members are of four kinds.
 * Fragment factories build Base* screens, and holder factories build list rows for a parent,
 * mostly with a MenuController. Init methods style a passed view in place, and getters return
 * layout, drawable or numeric values. Kotlin forbids an override from redeclaring the focusTab = 0
 * default of createMyProfileFragment, so a bare call passes 0 to whichever subclass is installed.
 */
package com.ralvevex.app7018.model.template.abstracttemplate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.about.aboutus.BaseAboutUsFragment
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.fragment.account.editprofile.BaseEditProfileFragment
import com.ralvevex.app7018.fragment.account.forgotpassword.BaseForgotPasswordFragment
import com.ralvevex.app7018.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7018.fragment.account.signup.BaseSignUpFragment
import com.ralvevex.app7018.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app7018.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app7018.fragment.addon.BaseAddonFragment
import com.ralvevex.app7018.fragment.chat.history.BaseChatHistoryFragment
import com.ralvevex.app7018.fragment.chat.room.BaseChatRoomFragment
import com.ralvevex.app7018.fragment.chat.search.BaseChatSearchFragment
import com.ralvevex.app7018.fragment.events.calendar.BaseEventCalendarFragment
import com.ralvevex.app7018.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app7018.fragment.events.list.BaseEventsFragment
import com.ralvevex.app7018.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app7018.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app7018.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7018.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app7018.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.holder.chat.message.myfile.BaseMySingleFileMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mylocation.BaseMyLocationMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mymessage.BaseMyMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysingleaudio.BaseMySingleAudioMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysingleimage.BaseMySingleImageMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysinglevideo.BaseMySingleVideoMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodyfile.BaseSomebodySingleFileMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodylocation.BaseSomebodyLocationMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleaudio.BaseSomebodySingleAudioMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleimage.BaseSomebodySingleImageMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysinglevideo.BaseSomebodySingleVideoMessageViewHolder
import com.ralvevex.app7018.recycler.holder.event.calendar.BaseEventCalendarItemViewHolder
import com.ralvevex.app7018.recycler.holder.history.appointment.BaseMyAppointmentListViewHolder
import com.ralvevex.app7018.recycler.holder.history.purchase.purchaseinfoproduct.BaseMyPurchaseInfoProductViewHolder
import com.ralvevex.app7018.recycler.holder.history.purchase.purchaselist.BaseMyPurchaseListViewHolder
import com.ralvevex.app7018.recycler.holder.history.wish.BaseMyWishListViewHolder
import com.ralvevex.app7018.recycler.holder.page.itemsingle.BaseItemSinglePageViewHolder

abstract class AbstractMainTemplate
{
    // MyProfileFragment

    abstract fun getTabIcon(categoryType: Int): Int

    // @LayoutRes lets lint check that overrides return a layout id. The same holds for every
    // getter below that carries it.
    @LayoutRes
    abstract fun getTabLayoutId(): Int

    // Takes menuController before parent, the order used by most holder factories here. The
    // wish-list, appointment-list and purchase-info product factories take parent first instead.
    abstract fun getItemSinglePageViewHolder(menuController: MenuController,
        parent: ViewGroup): BaseItemSinglePageViewHolder

    @LayoutRes
    abstract fun getItemMultiSelectionLayoutId(): Int

    @LayoutRes
    abstract fun getItemTextLinkLayoutId(): Int

    // Non-null, unlike getMyWishListItemDecoration, so every override must return a decoration.
    abstract fun createMyFeedListItemDecoration(context: Context): RecyclerView.ItemDecoration

    @LayoutRes
    abstract fun getMyPurchaseListFragmentLayoutId(): Int

    // Nullable, so callers must check for null before adding the result to a RecyclerView.
    abstract fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration?

    @LayoutRes
    abstract fun getMyWishListFragmentLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentsListFragmentLayoutId(): Int

    // Receives the MenuController, while createPurchaseListAdapterViewHolder below receives only
    // the parent.
    abstract fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController): BaseMyWishListViewHolder

    abstract fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup,
        menuController: MenuController): BaseMyAppointmentListViewHolder

    abstract fun createPurchaseListAdapterViewHolder(parent: ViewGroup): BaseMyPurchaseListViewHolder

    @LayoutRes
    abstract fun getMyFeedListFragmentLayoutId(): Int

    abstract fun createEditProfileFragment(): BaseEditProfileFragment

    // The purchase and appointment info screens are built from an Int id alone, not from a model
    // object.
    abstract fun createMyPurchaseInfoFragment(purchaseId: Int): BaseMyPurchaseInfoFragment

    abstract fun createMyAppointmentInfoFragment(appointmentId: Int): BaseMyAppointmentInfoFragment

    @LayoutRes
    abstract fun getAppDataLayoutId(): Int

    // Takes parent first, like the wish-list and appointment-list factories.
    abstract fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup,
        menuController: MenuController): BaseMyPurchaseInfoProductViewHolder

    @LayoutRes
    abstract fun getPurchaseInfoProductIngredientLayoutId(): Int

    // EventsFragment

    abstract fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup):
        BaseEventCalendarItemViewHolder

    abstract fun createEventsFragment(): BaseEventsFragment

    // Event ids are Long here, while the purchase, appointment, user and add-on ids in this class
    // are Int.
    abstract fun createEventDetailsFragment(eventId: Long): BaseEventDetailsFragment

    abstract fun createEventCalendarFragment(): BaseEventCalendarFragment

    // ChatHistoryFragment

    abstract fun createChatHistoryFragment(): BaseChatHistoryFragment

    @LayoutRes
    abstract fun getConversationItemLayoutId(): Int

    @DrawableRes
    abstract fun getPlaceholderImage(): Int

    // ChatRoomFragment

    abstract fun createChatRoomFragment(conversationData: ChatConversationData): BaseChatRoomFragment

    @LayoutRes
    abstract fun getChatRoomSomebodyMessageLayoutId(): Int

    @LayoutRes
    abstract fun getChatRoomDateLayoutId(): Int

    // Returns a raw Int computed with the MenuController's help. No @ColorRes or @ColorInt marks
    // whether it is a color value or a resource id, so check existing overrides before changing a
    // caller.
    abstract fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController): Int

    // The chat holder factories come in My and Somebody pairs. Only the My variants receive a
    // MessagesActionCallback, so through this contract only holders for the user's own messages
    // get the action callback.
    abstract fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController,
        parent: ViewGroup): BaseSomebodySingleVideoMessageViewHolder

    abstract fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleFileMessageViewHolder

    abstract fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController,
        parent: ViewGroup): BaseSomebodySingleFileMessageViewHolder

    abstract fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleAudioMessageViewHolder

    abstract fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController,
        parent: ViewGroup): BaseSomebodySingleAudioMessageViewHolder

    abstract fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleImageMessageViewHolder

    abstract fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController,
        parent: ViewGroup): BaseSomebodySingleImageMessageViewHolder

    abstract fun getChatRoomMyVideoViewHolder(menuController: MenuController,
        parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMySingleVideoMessageViewHolder

    abstract fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyMessageViewHolder

    abstract fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup,
        onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback): BaseMyLocationMessageViewHolder

    abstract fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup): BaseSomebodyLocationMessageViewHolder

    // Styles the given Button in place using the MenuController and returns nothing.
    // initStrokeButton has the same signature.
    abstract fun initButton(button: Button, menuController: MenuController)

    // userPhoto is nullable, so overrides must tolerate a row layout that has no photo view.
    abstract fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?)

    // UserProfileFragment

    abstract fun createUserProfileFragment(userId: Int): BaseUserProfileFragment

    // MyProfileFragment

    abstract fun createMyProfileFragment(focusTab: Int = 0): BaseMyProfileFragment

    // SignInFragment

    abstract fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener): BaseSignUpFragment

    // SignUpFragment

    abstract fun loadViewBackground(view: View, baseContract: BaseContract)

    abstract fun initStrokeButton(button: Button, menuController: MenuController)

    // Unlike getSignUpFragment, this factory takes no listener, while getWebSocialLoginFragment
    // requires a non-null one.
    abstract fun getForgotPasswordFragment(): BaseForgotPasswordFragment

    abstract fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment

    @DrawableRes
    abstract fun getChatRoomAttachmentIcon(): Int

    @DrawableRes
    abstract fun getChatRoomMicroIcon(): Int

    // The Other* and Mine* bubble drawables each come as Top, Middle, Bottom and Single variants,
    // eight in all. Callers decide which one a message gets, not this contract.
    @DrawableRes
    abstract fun getChatRoomOtherTopBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherMiddleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherBottomBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomOtherSingleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineTopBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineMiddleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineBottomBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMineSingleBgDrawable(): Int

    @DrawableRes
    abstract fun getChatRoomMessageEditTextBackground(): Int

    // Takes a Context and returns a Float. Whether the value is still in dp or already in pixels
    // depends on the override, so check before using it as a pixel size.
    abstract fun getChatRoomImgCornerRadiusDp(context: Context): Float

    // ChatSearch

    abstract fun createChatSearchFragment(): BaseChatSearchFragment

    // These three search layout getters return Int without @LayoutRes, so lint does not check
    // their results. The schedule and appointment-info getters below are annotated again.
    abstract fun getChatSearchUserItemLayoutId(): Int

    abstract fun getChatSearchConversationItemLayoutId(): Int

    abstract fun getChatSearchDelimiterLayoutId(): Int

    @LayoutRes
    abstract fun getScheduleLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentInfoStaffItemLayoutId(): Int

    @LayoutRes
    abstract fun getMyAppointmentInfoServiceItemLayoutId(): Int

    // Others

    abstract fun createLoginPopupFragment(): BaseLoginDialogFragment

    abstract fun createAddonFragment(itemId: Int): BaseAddonFragment

    // Like initButton, it acts on the passed view in place, using the MenuController, and returns
    // nothing.
    abstract fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController)

    abstract fun createAboutUsFragment(appId: Int): BaseAboutUsFragment

    abstract fun createUserNamePhonePopup(): BaseUserDataInputDialog
}
