package com.ralvevex.app7018.job

import android.Manifest
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app7018.fragment.gallery.pager.BaseGalleryPagerFragment
import com.ralvevex.app7018.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7018.fragment.shop.mycart.BaseCartFragment
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Walks each template family from the drawer with taps only: a post's comments, an event, an album's photo, the shop and booking. */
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
            val booking = { if (family == 1) walkBooking("Classes", "Private yoga") else walkBooking("Treatments", "Massage") }
            for (part in listOf(::walkComments, ::walkEvent, ::walkAlbum, ::walkShop, booking)) {
                startApp(MenuActivity::class.java)
                waitForText("Join our 7 am")
                part()
            }
        } finally {
            StubServerState.restoreStyles(server, 7018, styles)
            StubServerState.setDesign(server, 7018, 0, 0)
        }
    }

    private fun walkShop() {
        openFromDrawer("Shop")
        click("Gear")
        click("Mats")
        click("Cork mat")
        waitForTextInWindow("Cork mat")
        waitUntil { inWindow(view(R.id.product_price)) && view<TextView>(R.id.product_price).text.contains("40") }
        waitUntil { drawnPhoto() }
        waitForTextInWindow(app.getString(R.string.OUR_PROPOSITION))
        activity.findViewById<View>(R.id.productDetailsContainer)?.let {
            tap(it)
            waitForTextInWindow("Wipe with a damp cloth")
            activity.onBackPressed()
            settle()
        }
        addCorkMatToCart("M")
        waitUntil { currentFragment() is BaseCartFragment }
        settle()
        tap(view(R.id.checkout))
        waitUntil { currentFragment() is BaseFinalizePurchaseFragment }
        settle()
        assertTrue(scrollTo(view(R.id.confirm_purchase_btn)))
    }

    /** Booking > [category] > [service] > past its add-ons > the calendar with its staff > the first free time > Next > the confirm screen. */
    private fun walkBooking(category: String, service: String) {
        openFromDrawer("Booking")
        click(category)
        click(service)
        waitUntil { (shown(R.id.recycler_additional_services) as? RecyclerView)?.childCount ?: 0 > 0 || shown(R.id.recycler_date) != null }
        (shown(R.id.recycler_additional_services) as? RecyclerView)?.let { addOns ->
            tap(addOns.rootView.findViewById(R.id.next_button))
            settle(1000)
        }
        waitUntil { (shown(R.id.recycler_date) as? RecyclerView)?.childCount ?: 0 > 0 && (shown(R.id.recycler_staff) as? RecyclerView)?.childCount ?: 0 > 0 }
        settle(1000)
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val grid = shown(R.id.recycler_calendar) as? RecyclerView
        if (grid != null) {
            (0 until grid.childCount).firstOrNull { tap(grid.getChildAt(it)); settle(100); shown(R.id.next_button) != null }
        } else {
            val dates = shown(R.id.recycler_date) as RecyclerView
            (0 until dates.childCount).firstOrNull {
                tap(dates.getChildAt(it))
                settle(1000)
                (shown(R.id.recycler_time) as? RecyclerView)?.takeIf { times -> times.childCount > 0 }?.let { times -> tap(times.getChildAt(0)); settle() } != null
            }
        }
        tap(shown(R.id.next_button)!!)
        waitUntil { currentFragment() is BaseBookingConfirmFragment }
        waitForTextInWindow(service)
    }

    /** Whether the product's photo, once the screen is drawn, shows a loaded image over the whole of its view. */
    private fun drawnPhoto(): Boolean {
        drawFrames(100)
        val photo = listOf(R.id.productPhotoIv, R.id.violetProductPhotoIv, R.id.imageView).firstNotNullOfOrNull { shown(it) } as? ImageView
        val image = photo?.drawable as? BitmapDrawable ?: return false
        val drawn = RectF(image.bounds).also { photo.imageMatrix.mapRect(it) }
        return scrollTo(photo) && photo.height > 1 &&
            drawn.width() >= photo.width - photo.paddingLeft - photo.paddingRight - 1 && drawn.height() >= photo.height - photo.paddingTop - photo.paddingBottom - 1
    }

    /** The shown view with [id], in the window or in a dialog on top of it. */
    private fun shown(id: Int): View? {
        fun find(v: View): View? = if (!v.isShown) null else if (v.id == id) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, activity.window.decorView)
            .firstNotNullOfOrNull { find(it) }
    }

    private fun walkComments() {
        val feed = view<RecyclerView>(R.id.recycler)
        val post = (0 until feed.childCount).map { feed.getChildAt(it) }.first { texts(it).any { t -> t.contains("Join our 7 am") } }
        tap(post.findViewById<View>(R.id.comments_button))
        waitForTextInWindow("Can't wait!")
    }

    private fun walkEvent() {
        openFromDrawer("Events")
        click("Open day")
        waitForTextInWindow("Free taster classes all day.")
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
