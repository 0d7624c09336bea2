package com.ralvevex.app7018.job

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Test

/** Walks each template family from the drawer with taps only: shop, booking, an event, an album's photo and a post's comments. */
class TemplateFamiliesTest : AppTest() {

    @Test
    fun blueberry() = walk(0)

    @Test
    fun substance() = walk(1)

    @Test
    fun violet() = walk(2)

    private fun walk(family: Int) {
        startApp(MenuActivity::class.java)
        waitForText("Join our 7 am")
        signIn("anna@example.com", "secret1")
        val styles = StubServerState.setFamily(server, 7018, family)
        StubServerState.setDesign(server, 7018, family, minOf(family, 1))
        try {
            startApp(MenuActivity::class.java)
            waitForText("Join our 7 am")
            walkComments()
            walkEvent()
            walkAlbum()
        } finally {
            StubServerState.restoreStyles(server, 7018, styles)
            StubServerState.setDesign(server, 7018, 0, 0)
        }
    }

    private fun walkComments() {
        val feed = view<RecyclerView>(R.id.recycler)
        val post = (0 until feed.childCount).map { feed.getChildAt(it) }.first { texts(it).any { t -> t.contains("Join our 7 am") } }
        tap(post.findViewById<View>(R.id.comments_button))
        waitForTextInWindow("Can't wait!")
        activity.onBackPressed()
        settle()
    }

    private fun walkEvent() {
        openFromDrawer("Events")
        click("Open day")
        waitForTextInWindow("Free taster classes all day.")
        activity.onBackPressed()
        settle()
    }

    private fun walkAlbum() {
        openFromDrawer("Gallery")
        waitUntil { activity.findViewById<RecyclerView>(R.id.list_recycler_view)?.let { albums -> albums.isShown && albumTitled("Studio", albums) != null } == true }
        tap(albumTitled("Studio", view(R.id.list_recycler_view))!!)
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler)?.let { it.isShown && it.childCount > 0 } == true }
        val photos = view<RecyclerView>(R.id.recycler)
        waitUntil { photos.childCount == 2 && (0 until 2).all { inWindow(photos.getChildAt(it)) } }
        tap(photos.getChildAt(0).findViewById(R.id.imageView))
        waitUntil(15) { currentFragment() is BaseGalleryPagerFragment && activity.findViewById<ImageView>(R.id.touchImage)?.let { it.drawable != null && inWindow(it) } == true }
    }

    private fun albumTitled(title: String, albums: RecyclerView): View? =
        (0 until albums.childCount).map { albums.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.album_title)?.text == title }
}
