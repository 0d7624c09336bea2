/*
 * Supplies the Blueberry look for the app by implementing the factory and lookup hooks of
 * AbstractMainTemplate. Each override answers one question: which fragment to create, which view
 * holder to inflate, or which layout, drawable, dimension or color resource to use. The class
 * keeps no state of its own, so each result depends only on the arguments passed in. Most methods
 * are pure lookups, but initButton, initAddonSendByEmailCheckBox, setUserPhotoVisibility and
 * loadViewBackground change the view they are given. Brand tinting always uses the brandColor read
 * from the MenuController or BaseContract at call time, so a changed brand color takes effect on
 * the next call.
 */
package com.ralvevex.app7018.model.template.blueberry

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckedTextView

import androidx.cardview.widget.CardView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.fragment.about.aboutus.BlueberryAboutUsFragment
import com.ralvevex.app7018.fragment.account.OnLoginCompletedListener
import com.ralvevex.app7018.fragment.account.editprofile.BlueberryEditProfileFragment
import com.ralvevex.app7018.fragment.account.forgotpassword.BlueberryForgotPasswordFragment
import com.ralvevex.app7018.fragment.account.logindialog.BlueberryLoginDialogFragment
import com.ralvevex.app7018.fragment.account.signup.BlueberrySignUpFragment
import com.ralvevex.app7018.fragment.account.usernamephonesetter.BlueberryUserDataInputDialog
import com.ralvevex.app7018.fragment.account.websociallogin.WebSocialLoginFragment
import com.ralvevex.app7018.fragment.addon.BlueberryAddonFragment
import com.ralvevex.app7018.fragment.chat.history.BlueberryChatHistoryFragment
import com.ralvevex.app7018.fragment.chat.room.BlueberryChatRoomFragment
import com.ralvevex.app7018.fragment.chat.search.BlueberryChatSearchFragment
import com.ralvevex.app7018.fragment.events.calendar.BlueberryEventCalendarFragment
import com.ralvevex.app7018.fragment.events.details.BlueberryEventDetailsFragment
import com.ralvevex.app7018.fragment.events.list.BaseEventsFragment
import com.ralvevex.app7018.fragment.events.list.BlueberryEventsFragment
import com.ralvevex.app7018.fragment.history.myappointmentinfo.BlueberryMyAppointmentInfoFragment
import com.ralvevex.app7018.fragment.history.mypurchaseinfo.BlueberryMyPurchaseInfoFragment
import com.ralvevex.app7018.fragment.profile.myprofile.blueberry.BlueberryMyProfileFragment
import com.ralvevex.app7018.fragment.profile.userprofile.BlueberryUserProfileFragment
import com.ralvevex.app7018.model.chat.chatconversationdata.ChatConversationData
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMainTemplate
import com.ralvevex.app7018.recycler.adapter.chat.ChatRoomAdapter
import com.ralvevex.app7018.recycler.decoration.VerticalSpaceItemDecoration
import com.ralvevex.app7018.recycler.holder.chat.message.myfile.BlueberryMySingleFileMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mylocation.BlueberryMyLocationMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mymessage.BlueberryMyMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysingleaudio.BlueberryMySingleAudioMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysingleimage.BlueberryMySingleImageMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.mysinglevideo.BlueberryMySingleVideoMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodyfile.BlueberrySomebodySingleFileMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodylocation.BlueberrySomebodyLocationMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleaudio.BlueberrySomebodySingleAudioMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysingleimage.BlueberrySomebodySingleImageMessageViewHolder
import com.ralvevex.app7018.recycler.holder.chat.message.somebodysinglevideo.BlueberrySomebodySingleVideoMessageViewHolder
import com.ralvevex.app7018.recycler.holder.event.calendar.BlueberryEventCalendarItemViewHolder
import com.ralvevex.app7018.recycler.holder.history.appointment.BlueberryMyAppointmentListViewHolder
import com.ralvevex.app7018.recycler.holder.history.purchase.purchaseinfoproduct.BlueberryMyPurchaseInfoProductViewHolder
import com.ralvevex.app7018.recycler.holder.history.purchase.purchaselist.BlueberryMyPurchaseListViewHolder
import com.ralvevex.app7018.recycler.holder.history.wish.BlueberryMyWishListViewHolder
import com.ralvevex.app7018.recycler.holder.page.itemsingle.BlueberryItemSinglePageViewHolder
import com.ralvevex.app7018.util.colorizeButtons
import com.ralvevex.app7018.util.extension.android.inflate
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.stylefactory.roundCheckbox

/**
 * Declares no fields, so one instance can be shared by any number of screens without results
 * leaking between them.
 */
class BlueberryMainTemplate : AbstractMainTemplate() {

    /**
     * setBackgroundResource replaces whatever background the button had, so it runs first and the
     * brand color is applied afterwards to the rounded Blueberry shape.
     */
    override fun initButton(button: Button, menuController: MenuController) {
        button.setBackgroundResource(R.drawable.background_round_btn)
        colorizeButtons(menuController.brandColor, button)
    }

    /**
     * Stroke-style buttons get no Blueberry-specific styling here and keep whatever appearance
     * their inflated layout defines.
     */
    override fun initStrokeButton(button: Button, menuController: MenuController) {
        // do nothing
    }

    /**
     * The return type is declared as BaseEventsFragment rather than inferred, so callers see only
     * the base type and not the Blueberry subclass.
     */
    override fun createEventsFragment(): BaseEventsFragment = BlueberryEventsFragment.newInstance()

    override fun createEventDetailsFragment(eventId: Long) = BlueberryEventDetailsFragment.newInstance(eventId)

    override fun createEventCalendarFragment() = BlueberryEventCalendarFragment.newInstance()

    /**
     * Inflates the Blueberry calendar cell layout against parent and wraps it in the holder
     * together with menuController; every view holder factory below follows this same
     * inflate-then-wrap pattern with its own layout.
     */
    override fun createCalendarRecyclerViewHolder(menuController: MenuController, parent: ViewGroup) =
            BlueberryEventCalendarItemViewHolder(parent.inflate(R.layout.item_event_calendar_blueberry), menuController)

    override fun createEditProfileFragment() = BlueberryEditProfileFragment.newInstance()

    override fun createChatHistoryFragment() = BlueberryChatHistoryFragment.newInstance()

    override fun createChatSearchFragment() = BlueberryChatSearchFragment.newInstance()

    override fun createChatRoomFragment(conversationData: ChatConversationData) =
            BlueberryChatRoomFragment.newInstance(conversationData)

    /**
     * The purchase history list reuses this same layout id.
     */
    override fun getMyAppointmentsListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_blueberry

    override fun getScheduleLayoutId() = R.layout.item_blueberry_schedule

    override fun getChatSearchUserItemLayoutId() = R.layout.item_search_user_blueberry

    /**
     * Visibility follows isMineMsg, so the photo is tied to the user's own messages. A null photo
     * view is skipped by the safe call, so layouts without a photo card are fine.
     */
    override fun setUserPhotoVisibility(isMineMsg: Boolean, userPhoto: CardView?) {
        userPhoto?.setVisible(isMineMsg)
    }

    /**
     * The "My" message holders receive a MessagesActionCallback, so actions on the user's own
     * messages can be reported back. The "Somebody" holders below take no callback.
     */
    override fun getChatRoomMyMessageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
            BlueberryMyMessageViewHolder(parent.inflate(R.layout.item_my_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomDateLayoutId() = R.layout.item_chat_date_blueberry

    /**
     * Resources.getDimension resolves the dimen resource to a pixel value for the current screen
     * density and returns it as a Float.
     */
    override fun getChatRoomImgCornerRadiusDp(context: Context): Float
        = context.resources.getDimension(R.dimen.chat_room_message_corner_radius_blueberry)


    override fun getChatRoomMySingleImageViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
        BlueberryMySingleImageMessageViewHolder(parent.inflate(R.layout.item_my_single_image_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyMessageLayoutId() = R.layout.item_somebody_message_blueberry

    /**
     * Always returns plain white for other users' messages; the menuController argument is not
     * consulted.
     */
    override fun getChatRoomSomebodyMessageBackgroundColor(menuController: MenuController) = Color.WHITE

    override fun getChatRoomSomebodySingleImageViewHolder(menuController: MenuController, parent: ViewGroup) =
        BlueberrySomebodySingleImageMessageViewHolder(parent.inflate(R.layout.item_somebody_single_image_message_blueberry), menuController)

    override fun getChatRoomMySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
        BlueberryMySingleAudioMessageViewHolder(parent.inflate(R.layout.item_my_single_audio_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleAudioViewHolder(menuController: MenuController, parent: ViewGroup) =
        BlueberrySomebodySingleAudioMessageViewHolder(parent.inflate(R.layout.item_somebody_single_audio_message_blueberry), menuController)

    override fun getChatRoomMyLocationViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
        BlueberryMyLocationMessageViewHolder(parent.inflate(R.layout.item_my_location_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyLocationViewHolder(menuController: MenuController, parent: ViewGroup) =
        BlueberrySomebodyLocationMessageViewHolder(parent.inflate(R.layout.item_somebody_location_message_blueberry), menuController)

    override fun getChatRoomMyVideoViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
        BlueberryMySingleVideoMessageViewHolder(parent.inflate(R.layout.item_my_single_video_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodyVideoViewHolder(menuController: MenuController, parent: ViewGroup) =
        BlueberrySomebodySingleVideoMessageViewHolder(parent.inflate(R.layout.item_somebody_single_video_message_blueberry), menuController)

    override fun getChatRoomMySingleFileViewHolder(menuController: MenuController, parent: ViewGroup, onMessageItemClicked: ChatRoomAdapter.MessagesActionCallback) =
        BlueberryMySingleFileMessageViewHolder(parent.inflate(R.layout.item_my_single_file_message_blueberry), menuController, onMessageItemClicked)

    override fun getChatRoomSomebodySingleFileViewHolder(menuController: MenuController, parent: ViewGroup) =
        BlueberrySomebodySingleFileMessageViewHolder(parent.inflate(R.layout.item_somebody_single_file_message_blueberry), menuController)

    /**
     * The two chat room icon getters return drawable resource ids for the microphone and
     * attachment buttons.
     */
    override fun getChatRoomMicroIcon() = R.drawable.ic_record_mic

    override fun getChatRoomAttachmentIcon() = R.drawable.ic_plus_circle

    /**
     * Unlike the neighbouring drawable getters, this returns a color int (fully transparent)
     * rather than a resource id.
     */
    override fun getChatRoomMessageEditTextBackground() = Color.TRANSPARENT

    /**
     * The following eight getters return drawable resource ids for message bubbles. Each of the
     * "Mine" and "Other" groups has a single, top, middle and bottom variant.
     */
    override fun getChatRoomMineSingleBgDrawable() = R.drawable.chat_mine_single_msg_bg

    override fun getChatRoomMineTopBgDrawable() = R.drawable.chat_mine_top_msg_bg

    override fun getChatRoomMineMiddleBgDrawable() = R.drawable.chat_mine_middle_msg_bg

    override fun getChatRoomMineBottomBgDrawable() = R.drawable.chat_mine_bottom_msg_bg

    override fun getChatRoomOtherSingleBgDrawable() = R.drawable.chat_mine_single_msg_bg

    override fun getChatRoomOtherTopBgDrawable() = R.drawable.chat_other_top_msg_bg

    override fun getChatRoomOtherMiddleBgDrawable() = R.drawable.chat_other_middle_msg_bg

    override fun getChatRoomOtherBottomBgDrawable() = R.drawable.chat_other_bottom_msg_bg

    /**
     * The fragment factories below forward their id argument unchanged to the matching newInstance
     * call.
     */
    override fun createAboutUsFragment(appId: Int) = BlueberryAboutUsFragment.newInstance(appId)

    override fun getPlaceholderImage() = R.drawable.ic_blueberry_placeholder

    /**
     * The Blueberry add-on screen is created for the given item id.
     */
    override fun createAddonFragment(itemId: Int) = BlueberryAddonFragment.newInstance(itemId)

    override fun getItemSinglePageViewHolder(menuController: MenuController, parent: ViewGroup) =
            BlueberryItemSinglePageViewHolder(parent.inflate(R.layout.item_single_page_section_blueberry), menuController)

    override fun getItemTextLinkLayoutId() = R.layout.item_section_text_link_blueberry

    override fun getItemMultiSelectionLayoutId() = R.layout.item_multi_section_layout_blueberry

    override fun getChatSearchConversationItemLayoutId() = R.layout.item_blueberry_search_conversation

    /**
     * The relative setter takes start, top, end and bottom drawables in that order. So the
     * brand-tinted round checkbox is placed at the end edge: right in left-to-right layouts, left
     * in right-to-left ones. The null arguments clear the other three positions, and intrinsic
     * bounds size the drawable to its own width and height.
     */
    override fun initAddonSendByEmailCheckBox(checkedTextView: CheckedTextView, menuController: MenuController) {
        val context = checkedTextView.context
        checkedTextView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, context.roundCheckbox(
                menuController.brandColor), null)
    }

    override fun createUserNamePhonePopup() = BlueberryUserDataInputDialog.newInstance()

    override fun getSignUpFragment(onLoginCompletedListener: OnLoginCompletedListener) =
            BlueberrySignUpFragment.newInstance(onLoginCompletedListener)

    override fun getForgotPasswordFragment() = BlueberryForgotPasswordFragment.newInstance()

    /**
     * Web social login has no Blueberry-specific fragment; the shared WebSocialLoginFragment
     * receives the listener directly.
     */
    override fun getWebSocialLoginFragment(onLoginCompletedListener: OnLoginCompletedListener) =
            WebSocialLoginFragment.newInstance(onLoginCompletedListener)

    override fun getAppDataLayoutId() = R.layout.item_blueberry_about_data

    /**
     * Returns the same layout id as getChatSearchConversationItemLayoutId, so both lists render
     * conversations identically.
     */
    override fun getConversationItemLayoutId() = R.layout.item_blueberry_search_conversation

    override fun getChatSearchDelimiterLayoutId() = R.layout.item_chat_search_delimeter_blueberry

    override fun createLoginPopupFragment() = BlueberryLoginDialogFragment.newInstance()

    /**
     * Brand color here comes from the BaseContract rather than a MenuController. The expression
     * body returns whatever colorizeBackgroundShape returns.
     */
    override fun loadViewBackground(view: View, baseContract: BaseContract) =
            view.colorizeBackgroundShape(baseContract.brandColor)

    override fun createMyProfileFragment(focusTab: Int) =
        BlueberryMyProfileFragment.newInstance(focusTab)

    /**
     * Shares the history recycler layout with the appointments list.
     */
    override fun getMyPurchaseListFragmentLayoutId() = R.layout.fragment_history_recycler_layout_blueberry

    /**
     * Wish list and feed list share one swipable layout.
     */
    override fun getMyWishListFragmentLayoutId() = R.layout.fragment_swipable_layout_blueberry

    override fun getMyFeedListFragmentLayoutId() = R.layout.fragment_swipable_layout_blueberry

    override fun getTabLayoutId() = R.layout.item_my_tab_category_blueberry

    /**
     * Maps a profile category index to its tab icon. For example, categoryType 2 yields the
     * appointments icon. Only 0 through 3 are accepted: any other value, such as 4 or -1, throws
     * IllegalArgumentException, so callers must stay within those four categories.
     */
    override fun getTabIcon(categoryType: Int): Int {
        return when (categoryType) {
            0 -> R.drawable.ic_profile_my_posts
            1 -> R.drawable.ic_profile_purchases
            2 -> R.drawable.ic_profile_appointments
            3 -> R.drawable.ic_profile_wishes
            else -> throw IllegalArgumentException("CategoryType is not supported")
        }
    }

    override fun createUserProfileFragment(userId: Int) = BlueberryUserProfileFragment.newInstance(userId)

    /**
     * The feed list gets a vertical spacing decoration built from the context.
     */
    override fun createMyFeedListItemDecoration(context: Context) = VerticalSpaceItemDecoration(context)

    /**
     * Returns null: no item decoration is supplied for the wish list, in contrast to the feed list
     * above.
     */
    override fun getMyWishListItemDecoration(context: Context) = null

    /**
     * Unlike the other list holders, the purchase list holder is built without a MenuController,
     * so it gets only the inflated view.
     */
    override fun createPurchaseListAdapterViewHolder(parent: ViewGroup) =
            BlueberryMyPurchaseListViewHolder(parent.inflate(R.layout.item_purchase_history_blueberry))

    override fun createMyPurchaseInfoFragment(purchaseId: Int) = BlueberryMyPurchaseInfoFragment.newInstance(purchaseId)

    /**
     * The product rows inside a purchase detail screen do receive menuController along with their
     * inflated view.
     */
    override fun createMyPurchaseInfoProductAdapterViewHolder(parent: ViewGroup, menuController: MenuController) =
            BlueberryMyPurchaseInfoProductViewHolder(parent.inflate(R.layout.item_purchase_info_product_blueberry), menuController)

    override fun getPurchaseInfoProductIngredientLayoutId(): Int = R.layout.item_purchase_info_ingredient_blueberry

    /**
     * Appointment list rows are inflated from the Blueberry appointment item layout and wrapped
     * with menuController.
     */
    override fun createMyAppointmentListAdapterViewHolder(parent: ViewGroup, menuController: MenuController) =
            BlueberryMyAppointmentListViewHolder(parent.inflate(R.layout.item_my_appointment_blueberry), menuController)

    override fun createMyAppointmentInfoFragment(appointmentId: Int) = BlueberryMyAppointmentInfoFragment.newInstance(appointmentId)

    /**
     * The appointment detail screen takes separate row layouts for services and staff.
     */
    override fun getMyAppointmentInfoServiceItemLayoutId() = R.layout.item_my_appointment_info_service_blueberry

    override fun getMyAppointmentInfoStaffItemLayoutId() = R.layout.item_my_appointment_info_staff_blueberry

    /**
     * Wish list rows follow the same inflate-then-wrap pattern, with the Blueberry wish item
     * layout and menuController.
     */
    override fun createMyWishListAdapterViewHolder(parent: ViewGroup, menuController: MenuController) =
            BlueberryMyWishListViewHolder(parent.inflate(R.layout.item_my_wish_blueberry), menuController)

}
