/*
 * Drives the booking flow on AppTest's helpers: a signed-in user picks a category and a service,
 * ticks the first add-on, takes the first free slot in the calendar and reaches the confirm
 * screen. There, an empty code, an expired code and a valid coupon are applied in turn. The total
 * price text is compared before and after, so only the accepted coupon may change it. The second
 * test keeps whatever StubServerState.setFamily returns and hands it back to restoreStyles in a
 * finally block, so the styles come back even when the rotation check fails.
 */
package com.ralvevex.app7018.job

import android.Manifest
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.booking.calendar.fragment.BaseBookingCalendarFragment
import com.ralvevex.app7018.fragment.booking.confirm.BaseBookingConfirmFragment
import com.ralvevex.app7018.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app7018.stubserver.StubServerState
import com.ralvevex.app7018.view.coupon.BaseCouponView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class BookingTest : AppTest() {

    @Test
    fun categoryServiceAddOnDayTimeAndConfirmWithCouponAfterRefusedOnes() {
        // Every test starts from a fresh signed-in session on the booking screen, and the helpers
        // below rely on that order.
        signInAndOpenBooking()
        click("Treatments")
        click("Massage")
        // The add-on list fills asynchronously, so its first child is tapped only after the list
        // is shown and has children.
        waitUntil { view<RecyclerView>(R.id.recycler_additional_services).let { it.isShown && it.childCount > 0 } }
        tap(view<RecyclerView>(R.id.recycler_additional_services).getChildAt(0))
        settle()
        tap(view<View>(R.id.next_button))

        pickFirstFreeTime()
        // Captured before any coupon, so later checks can prove that refused codes leave the total
        // unchanged.
        val total = view<TextView>(R.id.total_time_price).text.toString()
        // The empty code's toast is read straight after applyCoupon's settle, while the expired
        // code's toast below is polled with waitUntil.
        applyCoupon("")
        assertEquals("Coupon code is invalid", toast())
        applyCoupon("OLD")
        waitUntil { toast() == "Coupon is expired" }
        // A refused coupon must also clear the view's couponCode, not only show a toast.
        assertEquals("", view<BaseCouponView>(R.id.coupon_view).couponCode)
        assertEquals(total, view<TextView>(R.id.total_time_price).text.toString())
        applyCoupon("SPA5")
        // The accepted coupon is detected only by the total text changing; its new value is not
        // checked.
        waitUntil { view<TextView>(R.id.total_time_price).text.toString() != total }

        tap(view<View>(R.id.confirm_button_booking))
        // Passes 15 to waitUntil instead of its default; after the confirmation toast, the app is
        // expected to return to the news feed.
        waitUntil(15) { toast().contains("Booking confirmed") }
        waitUntil { currentFragment() is BaseNewsFeedFragment }
    }

    @Test
    fun theSubstanceAdditionsPanelOutlivesARotation() {
        val styles = StubServerState.setFamily(server, 7018, 1)
        try {
            signInAndOpenBooking()
            click("Treatments")
            click("Massage")
            // In this design the add-on list sits in the latest dialog rather than in the
            // activity, so it is looked up through ShadowDialog.
            waitUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.recycler_additional_services)?.let { it.isShown && it.childCount > 0 } == true }
            // After the activity is recreated, the next button is taken from dialogRoot, so the
            // test fails unless the panel is still there.
            recreate()
            tap(dialogRoot().findViewById<View>(R.id.next_button))
            waitUntil { currentFragment() is BaseBookingCalendarFragment }
        } finally {
            StubServerState.restoreStyles(server, 7018, styles)
        }
    }

    private fun signInAndOpenBooking() {
        startApp(MenuActivity::class.java)
        waitForText("Join our 7 am")
        signIn("anna@example.com", "secret1")
        settle(1000)
        openFromDrawer("Booking")
    }

    private fun pickFirstFreeTime() {
        // The safe calls let the wait poll before the calendar list exists in the activity.
        waitUntil { activity.findViewById<RecyclerView>(R.id.recycler_calendar)?.let { it.isShown && it.childCount > 0 } == true }
        val grid = view<RecyclerView>(R.id.recycler_calendar)
        val next = view<View>(R.id.next_button)
        // Slots are tapped in order until the next button shows. For example, if the first two
        // cells give no button and the third does, the loop stops after three taps. If no cell
        // shows it, the loop just ends and next is tapped anyway.
        for (i in 0 until grid.childCount) {
            tap(grid.getChildAt(i))
            settle(100)
            if (next.isShown) break
        }
        // Both calendar permissions are granted on the application's shadow before confirming, so
        // any permission check the app makes at that step succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        tap(next)
        waitUntil { currentFragment() is BaseBookingConfirmFragment }
        settle()
    }

    private fun applyCoupon(code: String) {
        // The code field is tapped open only while it is hidden; once shown, later calls go
        // straight to typing.
        if (!view<View>(R.id.promocode).isShown) tap(view<View>(R.id.enter_coupon))
        view<EditText>(R.id.promocode).setText(code)
        tap(view<View>(R.id.confirm_button))
        settle()
    }

    /**
     * Gathers the text of every TextView in the latest toast's custom view, depth first, joined
     * with ", ". For example, two labels "A" and "B" give "A, B". With no view or no text, it
     * falls back to the toast's plain text, and to "" when there is no toast.
     */
    private fun toast(): String {
        val out = mutableListOf<String>()
        fun walk(v: View?) {
            if (v is TextView) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(ShadowToast.getLatestToast()?.view)
        return out.joinToString().ifEmpty { ShadowToast.getTextOfLatestToast() ?: "" }
    }

}
