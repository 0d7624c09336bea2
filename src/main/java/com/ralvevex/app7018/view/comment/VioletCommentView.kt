/*
 * Binds a comment through the base comment view like the Substance variant, but then replaces the
 * date text with a formatted year, short month name and day. It also opens its own inflated
 * PopupWindow instead of a PopupMenu. The edit and delete buttons in that window post events
 * carrying the bound model to the default EventBus and then dismiss the window.
 */
package com.ralvevex.app7018.view.comment

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.eventbus.feed.CommentDeleteEvent
import com.ralvevex.app7018.model.eventbus.feed.CommentEditEvent
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.extension.android.view
import com.rd.utils.DensityUtils
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime

class VioletCommentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : BaseCommentView(R.layout.item_comment_violet, context, attrs, defStyleAttr) {

    private val threeDotsMenuView: View by view(R.id.menuButton)

    override fun setData(model: CommentModel) {
        super.setData(model)
        // This runs after super.setData, so it overwrites whatever the base wrote into dateView,
        // and the formatted pattern is parsed as HTML so any markup in it renders as styling.
        dateView.text = Html.fromHtml(formatDate(model.createdOn))
        threeDotsMenuView.setOnClickListener {
            showPopupMenu(model)
        }
    }

    /**
     * The value is taken as epoch milliseconds in the default time zone, and asShortText gives the
     * month abbreviation for the default locale.
     */
    private fun formatDate(time: Long): String {
        val dateTime = DateTime(time)
        return extractDateString(dateTime.year, dateTime.monthOfYear().asShortText, dateTime.dayOfMonth)
    }

    private fun extractDateString(year: Int, month: String, date: Int): String {
        // The pattern receives its arguments in the order year, month text, day.
        return resources.getString(R.string.VIOLET_DREAMS_COMMENT_DATE_PATTERN, year, month, date)
    }

    fun setThreeDotsVisible(threeDotsVisible: Boolean) {
        threeDotsMenuView.setVisible(threeDotsVisible)
    }

    private fun showPopupMenu(model: CommentModel) {
        val context = threeDotsMenuView.context
        // The layout is inflated without a parent, so its root layout params are ignored and the
        // size comes from the WRAP_CONTENT values below.
        val popupMenuView = LayoutInflater.from(context).inflate(R.layout.comment_popup_menu_violet, null)
        // The last argument makes the window focusable, so it takes key events such as back.
        val popupMenu = PopupWindow(popupMenuView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true)
        popupMenuView.findViewById<View>(R.id.editButton).setOnClickListener {
            EventBus.getDefault().post(CommentEditEvent(model))
            popupMenu.dismiss()
        }
        popupMenuView.findViewById<View>(R.id.deleteButton).setOnClickListener {
            EventBus.getDefault().post(CommentDeleteEvent(model))
            popupMenu.dismiss()
        }
        // The negative offset moves the window up from its usual place below the anchor so that it
        // overlaps the button; at a density of 2, -56 dp becomes -112 px.
        popupMenu.showAsDropDown(threeDotsMenuView, 0, DensityUtils.dpToPx(-56))
    }
}
