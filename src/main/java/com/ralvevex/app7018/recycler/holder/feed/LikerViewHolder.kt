/*
 * Binds one like entry to its row view, and turns a profile click on that entry into navigation
 * using the liker's owner id.
 */
package com.ralvevex.app7018.recycler.holder.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.feed.LikeModel
import com.ralvevex.app7018.util.extension.model.feed.ownerId
import com.ralvevex.app7018.view.LikerView

class LikerViewHolder(root: View, private val menuController: MenuController) :
        RecyclerView.ViewHolder(root), LikerView.OnProfileClickedListener {

    /**
     * The root must be a LikerView, or this cast throws when the holder is created.
     */
    private val likerView = root as LikerView

    fun bind(model: LikeModel): LikerView {
        likerView.setImageDownloader(menuController.imageDownloader)
        likerView.setData(model, this)
        return likerView
    }

    override fun onProfileClicked(clickedLiker: LikeModel) {
        menuController.navigationController.goProfile(clickedLiker.ownerId)
    }
}
