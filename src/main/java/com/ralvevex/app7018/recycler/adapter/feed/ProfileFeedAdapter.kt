/*
 * Reuses all of the base feed adapter's behaviour and only answers its template request with the
 * menu controller's profile feed template.
 */
package com.ralvevex.app7018.recycler.adapter.feed

import android.content.Context

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractFeedTemplate

class ProfileFeedAdapter(context: Context, menuController: MenuController) : BaseFeedAdapter(context, menuController) {

    override fun getFeedTemplate(): AbstractFeedTemplate {
        return menuController.profileFeedTemplate
    }
}
