/*
 * A feed header view whose menu button opens a popup inflated from the violet popup layout. The
 * items shown depend on whether the feed belongs to the current user. Report goes to the
 * navigation controller with the feed id. Edit and delete are posted on the default EventBus with
 * the current feed model, so whoever subscribes to those events does the actual work.
 */
package com.ralvevex.app7018.view.feed.violet

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.eventbus.feed.FeedDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.FeedEditEvent
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.util.showPopupWindow
import com.ralvevex.app7018.view.feed.BaseFeedUserInfoView
import org.greenrobot.eventbus.EventBus

class VioletFeedUserInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,
                                                       defStyleAttr: Int = 0)
    : BaseFeedUserInfoView(context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menu_button)

    /**
     * Each Triple pairs a menu item id with its visibility flag and its click action. Report shows
     * only on other users' feeds, while edit and delete show only on the user's own. The list is
     * rebuilt on every menu click, so isMyFeed and feedModel are read at that moment.
     */
    private fun menuItemsVisibility() =
            listOf(
                    Triple(R.id.menu_item_report, !isMyFeed()) {
                        menuController.navigationController.goFeedReport(feedModel.id)
                    },
                    Triple(R.id.menu_item_edit, isMyFeed()) {
                        EventBus.getDefault().post(FeedEditEvent(feedModel))
                    },
                    Triple(R.id.menu_item_delete, isMyFeed()) {
                        EventBus.getDefault().post(FeedDeleteEvent(feedModel))
                    }
            )

    override fun onClick(view: View) {
        // The base class handling runs first for every click; this override only adds the menu
        // button case.
        super.onClick(view)
        when (view.id) {
            R.id.menu_button -> {
                showPopupWindow(
                        threeDotsMenuView,
                        View.inflate(
                                context, R.layout.popup_menu_feed_violet, null
                        ),
                        menuItemsVisibility()
                )
            }
        }
    }

    override fun getLayoutId() = R.layout.feed_user_info_violet_layout

}
