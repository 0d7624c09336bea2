package com.ralvevex.app7018.job

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.gallery.items.BaseGalleryFilesFragment
import com.ralvevex.app7018.model.settings.NavigationItem
import org.junit.Test

class GalleryTest : AppTest() {

    @Test
    fun galleryShowsAlbumsAndAnAlbumsFiles() {
        val menu = startApp(MenuActivity::class.java)
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.GALLERY, 5, false).run()
        waitForText("Retreats")
        waitForText("2 photos")
        val albums = view<RecyclerView>(R.id.list_recycler_view)
        (0 until albums.childCount).map { albums.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.album_title).text == "Studio" }.findViewById<View>(R.id.root).performClick()
        waitUntil { currentFragment() is BaseGalleryFilesFragment && view<RecyclerView>(R.id.recycler).adapter!!.itemCount == 2 }
    }
}
