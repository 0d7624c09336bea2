/*
 * An abstract header for a feed item, built on RelativeLayout. The subclass picks the layout, and
 * construction inflates it and wires the avatar, name and optional menu button to this view's
 * click handler. Callers must call setMenuController before bindModel, because binding and every
 * click handler read the controller and the bound model. bindModel fills in the avatar, name, date
 * and pin icon. Taps on the avatar or name open the owner's profile, and popup menu picks either
 * post delete or edit events on EventBus or open the report screen.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.util.getFullSpaceDateTime
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.model.feed.isClient
import com.ralvevex.app7018.util.extension.model.feed.userImageName
import com.ralvevex.app7018.util.extension.model.feed.userName

import org.greenrobot.eventbus.EventBus

abstract class BaseFeedUserInfoView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * This is lateinit, so reading it before setMenuController throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel

    /**
     * This is nullable because a subclass layout may have no menu_button, in which case
     * findViewById gives null and the click listener below is skipped.
     */
    protected val menuBtn: View?
    protected val pinTv: ImageView
    protected val userLogoIv: ImageView
    protected val userNameTv: TextView
    protected val dateTv: TextView

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    init {
        // This runs while the base class is being constructed, so getLayoutId must not read
        // subclass properties, which are not yet initialized here.
        RelativeLayout.inflate(context, getLayoutId(), this)
        menuBtn = findViewById(R.id.menu_button)
        pinTv = findViewById(R.id.pin)
        userLogoIv = findViewById(R.id.user_logo)
        userNameTv = findViewById(R.id.user_name)
        dateTv = findViewById(R.id.date)
        // The menu button also routes here, but onClick only acts on the avatar and name ids, so
        // menu taps do nothing unless a subclass overrides onClick.
        userNameTv.setOnClickListener(this)
        userLogoIv.setOnClickListener(this)
        menuBtn?.setOnClickListener(this)
    }

    protected fun isMyFeed(): Boolean {
        val loggedUserId = menuController.loggedUserId
        // This is false when no user is logged in or the feed has no owner; for example, a
        // logged-in id of 5 and an owner id of 5 give true.
        return loggedUserId != null && feedModel.feedOwner?.id == loggedUserId
    }

    /**
     * It returns this so calls can chain, as BaseFeedView does before it calls bindModel.
     */
    fun setMenuController(menuController: MenuController): BaseFeedUserInfoView {
        this.menuController = menuController
        return this
    }

    @CallSuper
    open fun bindModel(feedModel: FeedModel) {
        this.feedModel = feedModel

        val imageName = feedModel.userImageName()
        // A null or empty name falls back to the placeholder, so a reused view never keeps the
        // previous user's avatar.
        if (!imageName.isNullOrEmpty()) {
            menuController.imageDownloader.downloadArtyGeekImage(this.userLogoIv, feedModel.userImageName())
        } else {
            this.userLogoIv.setImageResource(R.drawable.placeholder_user_image)
        }

        this.userNameTv.text = feedModel.userName()

        this.dateTv.text = getFullSpaceDateTime(feedModel.createdOn)
        this.pinTv.setVisible(feedModel.isFixed)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.user_logo,
            R.id.user_name -> {
                // Only client feeds open a profile, and !! throws if such a feed has no owner.
                if (feedModel.isClient) {
                    menuController.navigationController
                            .goProfileWithTransition(this.userLogoIv, feedModel.feedOwner!!.id)
                }
            }
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            // Delete and edit are broadcast with the whole model for subscribers to handle, while
            // report navigates directly using only the feed id.
            R.id.menu_item_delete -> EventBus.getDefault().post(FeedDeleteEvent(feedModel))
            R.id.menu_item_edit -> EventBus.getDefault().post(FeedEditEvent(feedModel))
            R.id.menu_item_report -> menuController.navigationController.goFeedReport(feedModel.id)
        }
        return false
    }
}
