/*
 * Base view for a comment row. A subclass passes a layout that must contain the user logo, name,
 * date and comment views looked up here. setData fills those views from a CommentModel and loads
 * the avatar through the image downloader. For client authors it also makes the name and the logo
 * open the author's profile. The downloader and the menu controller are set separately and should
 * be supplied before setData.
 */
package com.ralvevex.app7018.view.comment

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.component.network.ImageDownloader
import com.ralvevex.app7018.model.comment.commentmodel.CommentModel
import com.ralvevex.app7018.model.comment.commentmodel.isClient
import com.ralvevex.app7018.util.getFullSpaceDateTime
import com.ralvevex.app7018.util.extension.android.makeTextViewWithHyperlink
import com.ralvevex.app7018.util.extension.android.view

import de.hdodenhof.circleimageview.CircleImageView

@SuppressLint("ViewConstructor")
open class BaseCommentView(@LayoutRes val layoutId: Int,
                           context: Context, attrs: AttributeSet? = null,
                           defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private var imageDownloader: ImageDownloader? = null
    private var menuController: MenuController? = null

    protected val userLogoView: CircleImageView  by view(R.id.user_logo)
    protected val userNameView: TextView by view(R.id.user_name)
    protected val dateView: TextView by view(R.id.date)
    protected val commentView: TextView by view(R.id.user_comment)

    /**
     * The layout is inflated straight into this LinearLayout, so its top-level children stack
     * vertically.
     */
    init {
        orientation = VERTICAL
        inflate(context, layoutId, this)
    }

    fun setImageDownloader(imageDownloader: ImageDownloader) {
        this.imageDownloader = imageDownloader
    }

    fun setMenuView(menuController: MenuController) {
        this.menuController = menuController
    }

    /**
     * Overrides must call super, which fills the shared header and comment views.
     */
    @CallSuper
    open fun setData(model: CommentModel) {
        with (model.commentOwner) {
            // A null owner, or a null or empty image name, falls back to the bundled user
            // placeholder. If no downloader was set, the safe call skips loading and the logo
            // keeps its previous image.
            if (!this?.imageName.isNullOrEmpty()) {
                imageDownloader?.downloadArtyGeekImage(userLogoView, this?.imageName, R.drawable.image_placeholder)
            } else {
                userLogoView.setImageResource(R.drawable.placeholder_user_image)
            }
        }
        // Profile navigation is wired only for client comments. The listener reads menuController
        // when tapped, so it must be set by then.
        if (model.isClient()) {
            val goProfileListener = View.OnClickListener { menuController!!.navigationController.goProfile(model.commentOwner?.id!!) } // TODO:Don't use !!
            userNameView.setOnClickListener(goProfileListener)
            userLogoView.setOnClickListener(goProfileListener)
        }
        userNameView.text = model.commentOwner?.userName ?: context.getText(R.string.UNKNOWN)
        dateView.text = getFullSpaceDateTime(model.createdOn)
        commentView.text = model.text
        // The hyperlink step runs after the text is assigned, because it works on the current
        // contents.
        commentView.makeTextViewWithHyperlink()
    }
}
