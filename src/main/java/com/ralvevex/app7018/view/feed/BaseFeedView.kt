/*
 * An abstract vertical feed card. It inflates a subclass layout and looks up optional user-info
 * and open-graph children. bindModel stores the model and passes the shared MenuController down to
 * each child that is present, then binds that child. setMenuController must come first, and
 * setLikeAnimation should also come first if the social options view needs it.
 */
package com.ralvevex.app7018.view.feed

import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.feed.FeedModel

abstract class BaseFeedView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    @LayoutRes
    protected abstract fun getLayoutId(): Int

    protected lateinit var menuController: MenuController
    protected lateinit var feedModel: FeedModel
    protected var likeAnimation: Animation? = null
    protected var userInfoView: BaseFeedUserInfoView? = null
    protected var ogiView: BaseOgiView? = null
    /**
     * This is public and not looked up during inflation, so a subclass or caller must assign it;
     * while it is null, bindModel skips the social options.
     */
    var socialOptionsView: BaseFeedSocialOptionsView? = null

    init {
        orientation = LinearLayout.VERTICAL
        LinearLayout.inflate(context, getLayoutId(), this)
        userInfoView = findViewById(R.id.user_info)
        ogiView = findViewById(R.id.ogi_view)
        // This hook runs from the base init, before subclass property initializers, so an override
        // sees its own fields uninitialized.
        init()
    }

    fun setMenuController(menuController: MenuController): BaseFeedView {
        this.menuController = menuController
        return this
    }

    fun setLikeAnimation(likeAnimation: Animation): BaseFeedView {
        this.likeAnimation = likeAnimation
        return this
    }

    protected open fun init() {}

    @CallSuper
    open fun bindModel(model: FeedModel) {
        // menuController is lateinit and is read below, so setMenuController must have been called
        // before binding.
        this.feedModel = model

        userInfoView?.let { userInfoView ->
            userInfoView.setMenuController(this.menuController)
            userInfoView.bindModel(model)
        }

        socialOptionsView?.let { socialOptionsView ->
            socialOptionsView.setLikeAnimation(likeAnimation)
            socialOptionsView.setMenuController(this.menuController)
            // The value is inverted, so a true hideCommentsAndLikes setting hides comments and
            // likes.
            socialOptionsView.setCommentsAndLikeVisibility(!menuController.appConfigStorage.appSettings.hideCommentsAndLikes)
            socialOptionsView.bindModel(model)
        }

        ogiView?.let { ogiView ->
            ogiView.bindModel(model.openGraph)
            ogiView.setOnPhotoClickedListener { v ->
                menuController.navigationController
                    .goImageFullScreen(v as ImageView, feedModel.openGraph?.image!!)
            }
        }
    }
}
