/*
 * Shows attachments as a horizontal, snapping carousel whose item width comes from the screen
 * width. The constructor inflates the layout and wires the RecyclerView to a GalleryScrollAdapter,
 * a start-aligned snap helper and the pager indicator. When a scroll settles, the first fully
 * visible position goes to both the adapter and the indicator, which keeps them in step.
 * setAttachments clears the state of both before it loads a new list.
 */
package com.ralvevex.app7018.view.collage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.recycler.adapter.shop.GalleryScrollAdapter
import com.ralvevex.app7018.util.GravityStartSnapHelper
import com.ralvevex.app7018.util.extension.android.view
import com.ralvevex.app7018.view.IndefinitePagerIndicator

class SubstanceCollageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), BaseCollageView {

    private val recyclerView: RecyclerView by view(R.id.files_recycler)
    private val pagerIndicator: IndefinitePagerIndicator by view(R.id.pager_indicator)
    private lateinit var recyclerAdapter: GalleryScrollAdapter

    init {
        View.inflate(context, R.layout.substance_collage_layout, this)

        with (context.resources) {
            // Each page takes 65% of the screen width
            recyclerAdapter = GalleryScrollAdapter(displayMetrics.widthPixels * 65 / 100)
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.adapter = recyclerAdapter
            val snapHelper = GravityStartSnapHelper()
            snapHelper.attachToRecyclerView(recyclerView)
            // The cast holds because a horizontal LinearLayoutManager was installed just above.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            recyclerView.addOnScrollListener(onScrollListener(layoutManager))
            pagerIndicator.attachToRecyclerView(recyclerView)
        }
    }

    private fun onScrollListener(layoutManager: LinearLayoutManager): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so this runs once per settled scroll and
                // not on every scroll frame. findFirstCompletelyVisibleItemPosition returns -1
                // when no item is fully visible, and that value is passed on unchanged.
                if (newState == 0) {
                    updateSelectedApp(layoutManager.findFirstCompletelyVisibleItemPosition())
                    pagerIndicator.onScrolledRecyclerStateChanged(layoutManager.findFirstCompletelyVisibleItemPosition())
                }
            }
        }
    }

    private fun updateSelectedApp(position: Int) {
        recyclerAdapter.updateItemByPosition(position)
    }

    /**
     * recyclerAdapter is created in init, so this can be called at any time after construction.
     */
    override fun setMenuController(menuController: MenuController) {
        recyclerAdapter.menuController = menuController
    }

    override fun setAttachments(attachments: List<ServerAttachment>) {
        // The indicator and the adapter are both reset before the new list is handed to the
        // adapter.
        pagerIndicator.resetState()
        recyclerAdapter.resetState()
        recyclerAdapter.setAttachments(attachments)
    }
}
