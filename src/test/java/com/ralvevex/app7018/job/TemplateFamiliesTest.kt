package com.ralvevex.app7018.job

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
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
import com.ralvevex.app7018.view.CheckableImageButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Walks each template family from the drawer with taps only: a post's comments, an event, an album's photo, the shop and booking,
 * and in Substance's main screens (Substance and Violet) About us, my profile and the drawer's icons; drawn under native graphics.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TemplateFamiliesTest : AppTest() {

    @Test
    fun blueberry() = walk(0)

    @Test
    fun substance() = walk(1)

    @Test
    fun violet() = walk(2)

    /**
     * The family index is 0 for Blueberry, 1 for Substance and 2 for Violet. The design is
     * minOf(family, 1), so Blueberry gets design 0 and the other two get design 1.
     */
    private fun walk(family: Int) {
        startApp(MenuActivity::class.java)
        waitForText("Join our 7 am")
        signIn("anna@example.com", "secret1")
        // setFamily returns the styles it replaced, and finally puts them back along with design
        // 0, so later tests see the default look.
        val styles = StubServerState.setFamily(server, 7018, family)
        StubServerState.setDesign(server, 7018, family, minOf(family, 1))
        try {
            // Substance's booking catalogue differs from the other families'.
            val booking = { if (family == 1) walkBooking("Classes", "Private yoga") else walkBooking("Treatments", "Massage") }
            val substanceMain = if (family == 0) listOf() else listOf({ walkTitleCard("Sunrise Studio") { openFromDrawer("About us") } }, { walkTitleCard("Anna Smith", foldable = true) { openMyProfile(family) } }, ::seeDrawerIcons)
            // Each part starts from a fresh MenuActivity, so whatever screen one part leaves open
            // doesn't affect the next.
            for (part in listOf(::walkComments, ::walkEvent, ::walkAlbum, { walkShop(family) }, booking) + substanceMain) {
                startApp(MenuActivity::class.java)
                waitForText("Join our 7 am")
                part()
            }
        } finally {
            StubServerState.restoreStyles(server, 7018, styles)
            StubServerState.setDesign(server, 7018, 0, 0)
        }
    }

    private fun walkShop(family: Int) {
        openFromDrawer("Shop")
        click("Gear")
        click("Mats")
        click("Cork mat")
        waitForTextInWindow("Cork mat")
        // The price must be in the window and show 40 before the photo is checked.
        waitUntil { inWindow(view(R.id.product_price)) && view<TextView>(R.id.product_price).text.contains("40") }
        waitUntil { drawnPhoto() }
        waitForTextInWindow(app.getString(R.string.OUR_PROPOSITION))
        // The product details block only exists in some layouts. It is walked only when present.
        activity.findViewById<View>(R.id.productDetailsContainer)?.let {
            tap(it)
            waitForTextInWindow("Wipe with a damp cloth")
            activity.onBackPressed()
            settle()
        }
        // The colour check on the characteristic row runs for Blueberry only.
        addCorkMatToCart("M", ::seePicks, { if (family == 0) seeChosenColour() })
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
        // A service may open on an add-ons step or go straight to the dates. The test waits for
        // either.
        waitUntil { (shown(R.id.recycler_additional_services) as? RecyclerView)?.childCount ?: 0 > 0 || shown(R.id.recycler_date) != null }
        (shown(R.id.recycler_additional_services) as? RecyclerView)?.let { addOns ->
            tap(addOns.rootView.findViewById(R.id.next_button))
            settle(1000)
        }
        waitUntil { (shown(R.id.recycler_date) as? RecyclerView)?.childCount ?: 0 > 0 && (shown(R.id.recycler_staff) as? RecyclerView)?.childCount ?: 0 > 0 }
        settle(1000)
        // Calendar permissions are granted before a date is picked.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        val grid = shown(R.id.recycler_calendar) as? RecyclerView
        // On a calendar grid, cells are tapped in order until Next appears. firstOrNull is used
        // only to stop at that cell.
        if (grid != null) {
            (0 until grid.childCount).firstOrNull { tap(grid.getChildAt(it)); settle(100); shown(R.id.next_button) != null }
        } else {
            val dates = shown(R.id.recycler_date) as RecyclerView
            (0 until dates.childCount).firstOrNull {
                tap(dates.getChildAt(it))
                settle(1000)
                (shown(R.id.recycler_time) as? RecyclerView)?.takeIf { times -> times.childCount > 0 }?.let { times -> tap(times.getChildAt(0)); settle(); seePickedTime(times) } != null
            }
        }
        tap(shown(R.id.next_button)!!)
        waitUntil { currentFragment() is BaseBookingConfirmFragment }
        waitForTextInWindow(service)
    }

    /** Each colour option shows its own colour, and the picked size's label stands out from its box. */
    private fun seePicks(buttons: List<View>) {
        // The centre pixel of each colour button must equal its colour, in list order.
        val colours = buttons.filterIsInstance<CheckableImageButton>().map { drawn(it).run { getPixel(width / 2, height / 2) } }
        assertEquals(listOf("#D8C3A5", "#1E40AF").map { Color.parseColor(it) }, colours)
        val size = buttons.filterIsInstance<CheckedTextView>().single { it.isChecked }
        val image = drawn(size)
        // The box colour is sampled halfway into the left padding at mid-height, where no text is
        // drawn.
        val box = image.getPixel(size.paddingLeft / 2, image.height / 2)
        val left = size.totalPaddingLeft + size.layout.getLineLeft(0).toInt()
        // These are all pixels inside the first text line's bounds, offset by the total padding.
        val label = (left until left + size.layout.getLineWidth(0).toInt()).flatMap { x ->
            (size.totalPaddingTop + size.layout.getLineTop(0) until size.totalPaddingTop + size.layout.getLineBottom(0)).map { y -> image.getPixel(x, y) } }
        // At least one label pixel must differ from the box by more than 64 in some channel. Black
        // on white gives 255.
        assertTrue("the picked size's label can't be read on its box", label.any { contrast(it, box) > 64 })
    }

    /** Blueberry's "Choose characteristic" row shows the picked colour beside its name. */
    private fun seeChosenColour() {
        val circle = shown(R.id.dimensionValueTv)!!
        assertEquals(Color.parseColor("#D8C3A5"), drawn(circle).run { getPixel(width / 2, height / 2) })
    }

    /** The picked time's overlay covers its item, not a line of it. */
    private fun seePickedTime(times: RecyclerView) {
        val item = (0 until times.childCount).map { times.getChildAt(it) }.single { it.findViewById<View>(R.id.selectedOverlay)?.isShown == true }
        val image = drawn(item)
        // Non-white pixels are counted. Over a white page, a 100x40 item needs more than 2000 of
        // them.
        val covered = (0 until image.width).sumOf { x -> (0 until image.height).count { y -> image.getPixel(x, y) != Color.WHITE } }
        assertTrue("the picked time is drawn over $covered px of ${image.width}x${image.height}", covered > image.width * image.height / 2)
    }

    /** The drawer's items show their features' icons, told apart by their colours. */
    private fun seeDrawerIcons() {
        openDrawer()
        val items = view<RecyclerView>(R.id.navigation_recycler)
        val icons = (0 until items.childCount).mapNotNull { items.getChildAt(it).findViewById<ImageView>(R.id.icon)?.takeIf { icon -> inWindow(icon) } }
        val colours = icons.map { drawn(it).run { getPixel(width / 2, height / 2) } }
        // More than four icons are needed, none may be white at the centre, and more than half the
        // colours must be distinct: 8 icons need 5 different colours.
        assertTrue("the drawer's icons draw ${colours.map { Integer.toHexString(it) }}", icons.size > 4 && Color.WHITE !in colours && colours.distinct().size > icons.size / 2)
    }

    /** My profile from the drawer: Substance's drawer has the user's header for it, the others their My account item. */
    private fun openMyProfile(family: Int) {
        // openFromDrawer returns Unit, so returning its call ends here for non-Substance families.
        if (family != 1) return openFromDrawer("My account")
        openDrawer()
        tap(view(R.id.user_profile))
        drawFrames()
        settle(1500)
    }

    /**
     * The screen that [open] opens (About us, my profile) shows [name] once and the address on its title card, clear of the photo;
     * a [foldable] card folds to the name alone on a swipe up, and a swipe down brings back the name, address and photo.
     */
    private fun walkTitleCard(name: String, foldable: Boolean = false, open: () -> Unit) {
        open()
        waitForTextInWindow(name)
        assertEquals("how often '$name' shows", 1, texts().count { it == name })
        val photo = android.graphics.Rect().also { view<View>(R.id.cv_photo_container).getGlobalVisibleRect(it) }
        for (text in listOf(view<TextView>(R.id.title_tv), view(R.id.location_tv))) {
            val at = IntArray(2).also { text.getLocationInWindow(it) }
            // The first line's left edge, in window coordinates, must sit at or to the right of
            // the photo's right edge.
            assertTrue("'${text.text}' starts under the photo", at[0] + text.totalPaddingLeft + text.layout.getLineLeft(0) >= photo.right)
        }
        if (!foldable) return
        val card = view<View>(R.id.cv_main_container)
        // A swipe up by the card's full height should fold it.
        swipe(card, 0, -card.height)
        settle(2000)
        assertTrue("the folded card shows ${texts(card)}", texts(card) == listOf(name) && inWindow(view(R.id.tv_user_name)) && !view<View>(R.id.photo_iv).isShown)
        swipe(card, 0, card.height)
        settle(2000)
        assertTrue("a swipe down leaves the card folded", listOf(R.id.title_tv, R.id.location_tv, R.id.photo_iv).all { inWindow(view(it)) })
    }

    /** [view] drawn over a white page, as the screen shows it. */
    private fun drawn(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { it.eraseColor(Color.WHITE); view.draw(Canvas(it)) }

    private fun contrast(a: Int, b: Int) =
        maxOf(Math.abs(Color.red(a) - Color.red(b)), Math.abs(Color.green(a) - Color.green(b)), Math.abs(Color.blue(a) - Color.blue(b)))

    /** Whether the product's photo, once the screen is drawn, shows a loaded image over the whole of its view. */
    private fun drawnPhoto(): Boolean {
        drawFrames(100)
        // The photo view's id differs by family, so the first one shown is used.
        val photo = listOf(R.id.productPhotoIv, R.id.violetProductPhotoIv, R.id.imageView).firstNotNullOfOrNull { shown(it) } as? ImageView
        val image = photo?.drawable as? BitmapDrawable ?: return false
        // The bitmap's bounds are mapped through the image matrix into view coordinates. They must
        // fill the padded content area, with 1 px of slack per side.
        val drawn = RectF(image.bounds).also { photo.imageMatrix.mapRect(it) }
        return scrollTo(photo) && photo.height > 1 &&
            drawn.width() >= photo.width - photo.paddingLeft - photo.paddingRight - 1 && drawn.height() >= photo.height - photo.paddingTop - photo.paddingBottom - 1
    }

    /** The shown view with [id], in the window or in a dialog on top of it. */
    private fun shown(id: Int): View? {
        // Hidden subtrees are skipped. A showing dialog is searched before the activity's window.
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
        // The album must show exactly two photos, both in the window, before one is tapped.
        waitUntil { photos.childCount == 2 && (0 until 2).all { inWindow(photos.getChildAt(it)) } }
        tap(photos.getChildAt(0).findViewById(R.id.imageView))
        // The pager gets a longer wait, since its image must load before it counts as shown.
        waitUntil(15) { currentFragment() is BaseGalleryPagerFragment && activity.findViewById<ImageView>(R.id.touchImage)?.let { it.drawable != null && inWindow(it) } == true }
    }

    private fun albumTitled(title: String, albums: RecyclerView): View? =
        (0 until albums.childCount).map { albums.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.album_title)?.text == title }
}
