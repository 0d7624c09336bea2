/*
 * Supplies photo views for a product from an ArrayAdapter of GeekFile items. getView either
 * rebinds a recycled view through the ViewHolder kept in its tag or inflates a new one. The
 * overload getView(position) looks views up by the position at which their holder was first
 * created. Binding shows a play overlay for video files and loads the file's image through the
 * MenuController's image downloader.
 */
package com.ralvevex.app7018.recycler.adapter.shop

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.file.geekFile.GeekFile
import com.ralvevex.app7018.model.file.geekFile.isVideoFile
import com.ralvevex.app7018.util.extension.android.inflate
import com.ralvevex.app7018.util.extension.android.setVisible
import kotlinx.android.synthetic.main.item_violet_product_photo.view.*

class VioletProductPhotoAdapter(context: Context, val menuController: MenuController) :
        ArrayAdapter<GeekFile>(context, 0) {

    // Entries are added only when a view is inflated, keyed by the position it was created for,
    // and rebinding a recycled view leaves its key unchanged.
    private val viewHolders = LinkedHashMap<Int, ViewHolder>()

    @SuppressLint("ViewHolder")
    override fun getView(position: Int, contentView: View?, parent: ViewGroup): View {
        val item = getItem(position)

        if (contentView != null) {
            val vh = contentView.tag as ViewHolder
            vh.bind(item)
            return vh.itemView
        }

        val view = parent.inflate(R.layout.item_violet_product_photo)
        val vh = ViewHolder(view, menuController)
        view.tag = vh
        viewHolders[position] = vh
        vh.bind(item)
        return vh.itemView
    }

    fun getView(position: Int): View? = viewHolders[position]?.itemView

    private class ViewHolder(val itemView: View, val menuController: MenuController) {

        fun bind(geekFile: GeekFile) {
            itemView.playOverlayView.setVisible(geekFile.isVideoFile())
            menuController.imageDownloader.downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(geekFile.imageName,
                    R.drawable.ic_violet_big_placeholder, itemView.violetProductPhotoIv)
        }
    }
}
