/*
 * Supplies the Substance look for screens built from the shared AbstractMainTemplate contract.
 * Each override returns one of three things: a layout or drawable resource id, a fragment made
 * through that fragment's newInstance factory, or a RecyclerView view holder inflated from a
 * matching Substance layout into the given parent. Styled backgrounds come from substanceButtonBg
 * and substanceButtonStrokeBg, which take the brand gradient held by MenuController or
 * BaseContract, so buttons follow the brand colours at run time rather than a fixed drawable. The
 * class declares no fields, and each method works only from its arguments and resources, so
 * callers may invoke them in any order.
 */
package com.ralvevex.app7018.model.template.substance

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.about.aboutus.SubstanceAboutUsFragment
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.fragment.account.editprofile.SubstanceEditProfileFragment
import com.ralvevex.app7018.fragment.account.forgotpassword.SubstanceForgotPasswordFragment
import com.ralvevex.app7018.fragment.account.logindialog.SubstanceLoginDialogFragment
import com.ralvevex.app7018.fragment.account.signup.SubstanceSignUpFragment
import com.ralvevex.app7018.fragment.account.usernamephonesetter.SubstanceUserDataInputDialog
import com.ralvevex.app7018.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app7018.fragment.addon.SubstanceAddonFragment
import com.ralvevex.app7018.fragment.chat.history.SubstanceChatHistoryFragment
import com.ralvevex.app7018.fragment.chat.room.SubstanceChatRoomFragment
import com.ralvevex.app7018.fragment.chat.search.SubstanceChatSearchFragment
import com.ralvevex.app7018.fragment.events.calendar.SubstanceEventCalendarFragment
import com.ralvevex.app7018.fragment.events.details.SubstanceEventDetailsFragment
import com.ralvevex.app7018.fragment.events.list.BaseEventsFragment
import com.ralvevex.app7018.fragment.events.list.SubstanceEventsFragment
import com.ralvevex.app7018.fragment.history.myappointmentinfo.SubstanceMyAppointmentInfoFragment
import com.ralvevex.app7018.fragment.history.mypurchaseinfo.SubstanceMyPurchaseInfoFragment
import com.ralvevex.app7018.fragment.profile.myprofile.substance.SubstanceMyProfileFragment
import com.ralvevex.app7018.fragment.profile.userprofile.SubstanceUserProfileFragment
import com.ralvevex.app7018.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.decoration.LineDividerItemDecorator
import com.ralvevex.app7018.recycler.holder.chat.message.myfile.SubstanceMySingleFileMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mylocation.SubstanceMyLocationMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mymessage.SubstanceMyMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysingleaudio.SubstanceMySingleAudioMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysingleimage.SubstanceMySingleImageMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysinglevideo.SubstanceMySingleVideoMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodyfile.SubstanceSomebodySingleFileMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodylocation.SubstanceSomebodyLocationMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleaudio.SubstanceSomebodySingleAudioMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleimage.SubstanceSomebodySingleImageMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysinglevideo.SubstanceSomebodySingleVideoMessageViewHolder
import com.ralvevex.app7018.recycler.holder.event.calendar.SubstanceEventCalendarItemViewHolder
import com.ralvevex.app7018.recycler.holder.history.appointment.SubstanceMyAppointmentListViewHolder
import com.ralvevex.app7018.recycler.holder.history.purchase.purchaseinfoproduct.SubstanceMyPurchaseInfoProductViewHolder
import com.ralvevex.app7018.recycler.holder.history.purchase.purchaselist.SubstanceMyPurchaseListViewHolder
import com.ralvevex.app7018.recycler.holder.history.wish.SubstanceMyWishListViewHolder
import com.ralvevex.app7018.recycler.holder.page.itemsingle.SubstanceItemSinglePageViewHolder
import com.ralvevex.app7018.util.extension.android.inflate
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.stylefactory.substanceButtonBg
import com.ralvevex.app7018.util.stylefactory.substanceButtonStrokeBg

/**
 * Concrete template; callers hold it as AbstractMainTemplate and ask it for the Substance version
 * of each screen part.
 */
class SubstanceMainTemplate : AbstractMainTemplate() {
    /**
     * Drawable id that screens use as the placeholder image.
     */
    override fun getPlaceholderImage() = R.drawable.ic_substance_placeholder

    /**
     * Replaces the whole background with a drawable built from the button's resources and the
     * brand gradient; the text colour is left as the layout set it.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonBg(button.resources, menuController.brandGradient)
    }

    /**
     * Outline variant: besides the stroke background, it forces the text colour to the Substance
     * primary text colour. ContextCompat.getColor resolves that colour against the button's
     * context on every API level.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        button.background = substanceButtonStrokeBg(button.resources, menuController.brandGradient)
        button.setTextColor(ContextCompat.getColor(button.context, R.color.text_color_primary_substance))
    }

    /**
     * The item id is passed straight to the addon fragment factory.
     */
    override fun createAddonFragment(itemId: Int) = SubstanceAddonFragment.newInstance(itemId)

    /**
     * Inflates the single-page section layout against the parent and hands the view and menu
     * controller to the holder.
     */
    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_substance), menuController)

    /**
     * Sets only the end (right) compound drawable to the share selector; a 0 in the other three
     * slots means no drawable there. The menu controller is not used by this version.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        checkedTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.selector_share_button, 0)
    }

    /**
     * Declared as BaseEventsFragment so callers see only the base type.
     */
    override fun createEventsFragment(): BaseEventsFragment = SubstanceEventsFragment.newInstance()

    /**
     * Event id goes unchanged into the details fragment factory.
     */
    override fun createEventDetailsFragment(eventId: Long) = SubstanceEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment() = SubstanceEventCalendarFragment.newInstance()

    /**
     * Calendar rows inflate the Substance calendar item layout and get the menu controller for
     * styling.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_substance), menuController)

    /**
     * Layout id for one tab in the my-category tab strip.
     */
    override fun getTabLayoutId() = R.layout.item_my_tab_category_substance

    override fun createEditProfileFragment() = SubstanceEditProfileFragment.newInstance()

    /**
     * Returns the same layout as getChatSearchConversationItemLayoutId, so conversation rows look
     * alike in both lists.
     */
    override fun getConversationItemLayoutId() = R.layout.item_substance_search_conversation

    override fun createChatHistoryFragment() = SubstanceChatHistoryFragment.newInstance()

    override fun createChatSearchFragment() = SubstanceChatSearchFragment.newInstance()

    /**
     * The conversation data is passed to the chat room fragment factory.
     */
    override fun createChatRoomFragment(conversationData: ChatConversationData) = SubstanceChatRoomFragment.newInstance(conversationData)

    /**
     * Layout for messages sent by other users.
     */
    override fun getChatRoomSomebodyMessageLayoutId() = R.layout.item_somebody_message_substance

    /**
     * Other users' bubbles use the same drawable whether the message is bottom, single, middle or
     * top in a run, so a group of messages looks uniform. The same holds for the three methods
     * below.
     */
    override fun getChatRoomOtherBottomBgDrawable() = R.drawable.chat_other_msg_bg_substance

    /**
     * Other users' message background takes the brand colour from the menu controller, not a fixed
     * resource.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) = menuController.brandColor

    override fun getChatRoomOtherSingleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherMiddleBgDrawable() = R.drawable.chat_other_msg_bg_substance

    override fun getChatRoomOtherTopBgDrawable() = R.drawable.chat_other_msg_bg_substance

    /**
     * Shows the avatar for both own and others' messages, since isMineMsg is ignored; the safe
     * call skips rows that have no photo view.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(true)
    }

    /**
     * Own bubbles also share one drawable across bottom, top, middle and single positions, as the
     * next three methods show.
     */
    override fun getChatRoomMineBottomBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineTopBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineMiddleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    override fun getChatRoomMineSingleBgDrawable() = R.drawable.chat_mine_msg_bg_substance

    /**
     * Attachment button icon in the chat input bar.
     */
    override fun getChatRoomAttachmentIcon() = R.drawable.ic_attachment_subsance

    override fun getChatRoomMicroIcon() = R.drawable.ic_microphone_substance

    override fun getChatRoomMessageEditTextBackground() = R.drawable.background_profile_edit_edittext_substance

    /**
     * Layout for the date separator rows between chat messages.
     */
    override fun getChatRoomDateLayoutId() = R.layout.item_chat_date_substance

    /**
     * Delimiter row layout between sections of chat search results.
     */
    override fun getChatSearchDelimiterLayoutId() = R.layout.item_chat_search_delimeter_substance

    override fun getChatSearchUserItemLayoutId() = R.layout.item_search_user_substance

    override fun getChatSearchConversationItemLayoutId() = R.layout.item_substance_search_conversation

    /**
     * Holders for the user's own messages take a MessagesActionCallback for item actions. The
     * matching holders for other users' messages below take only the menu controller.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            SubstanceMyMessageViewHolder(parent.inflate(R.layout.item_my_message_substance), menuController, onMessageItemClicked)

    /**
     * Resources.getDimension returns the dimension scaled to pixels for the current display, as a
     * Float.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context) =
            context.resources.getDimension(R.dimen.chat_room_message_corner_radius_substance)

    /**
     * Own single-image message holder, wired to the action callback like the other own-message
     * holders.
     */
    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            SubstanceMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_substance), menuController, onMessageItemClicked)

    /**
     * Holder for an image sent by someone else, with no action callback.
     */
    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_substance), menuController)

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            SubstanceMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_substance), menuController)

    /**
     * Own and others' location messages use separate Substance layouts.
     */
    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            SubstanceMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_substance), menuController)

    /**
     * Video message holders follow the same pairing: the own-message holder gets the callback, the
     * other-user holder does not.
     */
    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            SubstanceMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_substance), menuController)

    /**
     * Single-file message holders, paired in the same way.
     */
    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            SubstanceMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_substance), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup) =
            SubstanceSomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_substance), menuController)

    /**
     * App id goes to the About Us fragment.
     */
    override fun createAboutUsFragment(appId: Int) = SubstanceAboutUsFragment.newInstance(appId)

    /**
     * Layout for the app data block on the About Us screen.
     */
    override fun getAppDataLayoutId() = R.layout.item_substance_about_data

    /**
     * Popup that asks for user data, made through its newInstance factory.
     */
    override fun createUserNamePhonePopup() = SubstanceUserDataInputDialog.newInstance()

    override fun getScheduleLayoutId() = R.layout.item_substance_schedule

    /**
     * The sign-up fragment receives the listener so it can report a finished login; the
     * forgot-password fragment below takes none.
     */
    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener) =
            SubstanceSignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment() = SubstanceForgotPasswordFragment.newInstance()

    /**
     * Uses the shared WebSocialLoginFragment, not a Substance-specific class, so the return type
     * is stated explicitly.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener): WebSocialLoginFragment =
            WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    override fun createLoginPopupFragment() = SubstanceLoginDialogFragment.newInstance()

    /**
     * Builds a brand-gradient background running from top-left to bottom-right. The social-login
     * background drawable is passed to substanceButtonBg along with it. The gradient here comes
     * from BaseContract, not MenuController.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) {
        view.background = substanceButtonBg(view.resources, baseContract.brandGradient,
                GradientDrawable.Orientation.TL_BR, R.drawable.background_social_login)
    }

    /**
     * focusTab is forwarded so the profile fragment can open on the requested tab.
     */
    override fun createMyProfileFragment(focusTab: Int) = SubstanceMyProfileFragment.newInstance(focusTab)

    /**
     * categoryType is ignored; every category gets -1.
     */
    override fun getTabIcon(categoryType: Int) = -1

    /**
     * User id goes to the other-user profile fragment.
     */
    override fun createUserProfileFragment(userId: Int) = SubstanceUserProfileFragment.newInstance(userId)

    /**
     * The feed list gets a line divider built from the Substance feed divider drawable.
     */
    override fun createMyFeedListItemDecoration(context: Context) =
            LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_substance_feed_line_divider))

    /**
     * Layout for the profile feed list fragment.
     */
    override fun getMyFeedListFragmentLayoutId() = R.layout.fragment_profile_feed_layout_substance

    /**
     * Unlike the other history holders, the purchase list holder is built from the inflated view
     * alone, without a menu controller.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup) =
            SubstanceMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_substance))

    /**
     * Purchase id goes to the purchase info fragment.
     */
    override fun createMyPurchaseInfoFragment(purchaseId: Int) = SubstanceMyPurchaseInfoFragment.newInstance(purchaseId)

    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController) =
            SubstanceMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_substance), menuController)

    /**
     * Layout for one ingredient row under a purchased product.
     */
    override fun getPurchaseInfoProductIngredientLayoutId() = R.layout.item_purchase_info_ingredient_substance

    /**
     * Shares its layout with getMyPurchaseListFragmentLayoutId, so the appointment and purchase
     * history lists use one recycler screen.
     */
    override fun getMyAppointmentsListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    /**
     * Appointment rows inflate the Substance appointment item and receive the menu controller.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController) =
            SubstanceMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_substance), menuController)

    /**
     * Appointment id goes to the appointment info fragment.
     */
    override fun createMyAppointmentInfoFragment(appointmentId: Int) = SubstanceMyAppointmentInfoFragment.newInstance(appointmentId)

    /**
     * Service and staff rows on the appointment info screen use separate layouts.
     */
    override fun getMyAppointmentInfoServiceItemLayoutId() = R.layout.item_my_appointment_info_service_substance

    override fun getMyAppointmentInfoStaffItemLayoutId() = R.layout.item_my_appointment_info_staff_substance

    override fun getMyPurchaseListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_substance

    /**
     * Layout for the wish list fragment.
     */
    override fun getMyWishListFragmentLayoutId() = R.layout.fragment_my_wish_substance

    /**
     * The contract allows null, but this version returns a divider built from the profile line
     * drawable.
     */
    override fun getMyWishListItemDecoration(context: Context): RecyclerView.ItemDecoration? =
            LineDividerItemDecorator(ContextCompat.getDrawable(context, R.drawable.recycler_profile_line_divider))

    /**
     * Wish list rows inflate the Substance wish item layout and receive the menu controller.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController) =
            SubstanceMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_substance), menuController)

    /**
     * Layout for a text link section item.
     */
    override fun getItemTextLinkLayoutId() = R.layout.item_section_text_link_substance

    /**
     * Layout for a multi-selection section item.
     */
    override fun getItemMultiSelectionLayoutId() = R.layout.item_multi_section_layout_substance
}
