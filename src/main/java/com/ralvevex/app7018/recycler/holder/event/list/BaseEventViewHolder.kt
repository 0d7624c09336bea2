/*
 * Shared binding for event list rows: sets the title, chooses between a placeholder and the event
 * image, asks the MenuController image downloader to load the image, and then calls initListeners.
 * Subclasses override bind and initListeners, both marked @CallSuper, and use the protected views
 * and listeners. Because bind calls initListeners last, an override of initListeners runs after
 * the base fields are set.
 */
package com.ralvevex.app7018.recycler.holder.event.list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.CallSuper
import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.activity.FullscreenImageActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.recycler.adapter.event.list.BaseEventAdapter
import com.ralvevex.app7018.util.extension.android.setVisible

import timber.log.Timber

abstract class BaseEventViewHolder(
        itemView: View,
        menuController: MenuController,
        onEventShareItemClickListener: BaseEventAdapter.OnEventShareItemClickListener,
        onEventLocationClickListener: BaseEventAdapter.OnEventLocationClickListener
) : RecyclerView.ViewHolder(itemView) {

    protected val titleView: TextView = itemView.findViewById(R.id.title)
    protected val imageView: ImageView = itemView.findViewById(com.ralvevex.app7018.R.id.image)
    protected val locationView: TextView = itemView.findViewById(com.ralvevex.app7018.R.id.location)
    protected val containerFinished: LinearLayout = itemView.findViewById(com.ralvevex.app7018.R.id.container_finished)
    protected val menuController = menuController
    protected val onEventShareItemClickListener = onEventShareItemClickListener
    protected val onEventLocationClickListener = onEventLocationClickListener
    private val placeholderView: View = itemView.findViewById(com.ralvevex.app7018.R.id.placeholder)

    @CallSuper
    open fun bind(event: Event) {
        titleView.text = event.name
        // The two visibility calls test one value in opposite ways: a null or empty image shows
        // the placeholder and hides the image view, and any other value does the reverse.
        placeholderView.setVisible(event.image.isNullOrEmpty())

        imageView.setVisible(event.image.isNullOrEmpty().not())
        val imageDownloader = menuController.imageDownloader
        imageDownloader.downloadArtyGeekImage(imageView, event.image)

        initListeners(event)
    }

    @CallSuper
    open fun initListeners(event: Event) {
        imageView.setOnClickListener {
            Timber.d("onImageClicked")
            // The !! relies on a non-null image, which holds when bind has shown the image view;
            // menuController.activity must be an Activity or the cast throws.
            FullscreenImageActivity.start(menuController.activity as Activity, imageView, event.image!!)
        }
    }
}
