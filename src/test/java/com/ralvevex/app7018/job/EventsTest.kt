/*
 * Covers the events list, its attend toggle, the calendar tab and the details screen with its link
 * to the map. The first test signs in, toggles attending on an item both ways, finds the event's
 * day in the calendar and opens the details. It then follows the address to MapActivity and reads
 * the location extra. The second test switches the server design with StubServerState.setDesign
 * and resets it in finally. itemOf and dayView find their targets by walking the view tree.
 */
package com.ralvevex.app7018.job

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.maps.MapActivity
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.events.details.BaseEventDetailsFragment
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class EventsTest : AppTest() {

    private lateinit var menu: MenuActivity

    private fun signInAndOpenEvents() {
        menu = startApp(MenuActivity::class.java)
        waitForText("Join our 7 am")
        signIn("anna@example.com", "secret1")
        settle(1000)
        openFromDrawer("Events")
        waitForText("Open day")
    }

    @Test
    fun listSubscribeCalendarDayAndDetailsWithMap() {
        signInAndOpenEvents()
        assertTrue(texts().contains("Sunset retreat"))

        // The item is found again after every tap instead of reusing this view, so a rebound row
        // never leaves a stale reference.
        val item = itemOf("Open day")
        tap(item.findViewById<View>(R.id.container_attend))
        waitUntil { itemOf("Open day").findViewById<TextView>(R.id.attend_text).text == "Attending" }
        tap(itemOf("Open day").findViewById<View>(R.id.container_attend))
        waitUntil { itemOf("Open day").findViewById<TextView>(R.id.attend_text).text == "Attend" }

        click("Calendar")
        val calendar = view<MaterialCalendarView>(R.id.calendar)
        // The test expects the event 14 days from today. When that date falls in a later month,
        // for example on the 25th, the calendar is paged forward once.
        val openDay = LocalDate.now().plusDays(14)
        // Months are passed zero-based here, so a date in March (3) becomes 2.
        val day = CalendarDay.from(openDay.year, openDay.monthValue - 1, openDay.dayOfMonth)
        if (openDay.monthValue != LocalDate.now().monthValue) {
            calendar.goToNext()
            drawFrames()
        }
        // The event's day being among the selected dates is taken as the sign that events have
        // reached the calendar.
        waitUntil { day in calendar.selectedDates }
        tap(dayView(calendar, day))
        click("Open day")

        waitUntil { currentFragment() is BaseEventDetailsFragment }
        waitForText("Free taster classes all day.")
        click("Attend")
        waitForText("Attending")
        click("Attending")
        waitUntil { texts().contains("Attend") }

        click("12 Harbour Road")
        val map = follow(MapActivity::class.java)
        val location = map.intent.getParcelableExtra<Location>("LOCATION_PREF")!!
        // The map is opened with the event's location in the LOCATION_PREF extra; its latitude is
        // compared within 1e-6.
        assertEquals(40.7128, location.coordinates.latitude, 1e-6)
    }

    @Test
    fun substanceListShowsTheEvents() {
        // The design is switched for this test only and always reset to 0, 0 in finally.
        StubServerState.setDesign(server, 7018, 1, 1)
        try {
            startApp(MenuActivity::class.java)
            waitForText("Join our 7 am")
            openFromDrawer("Events")
            waitForText("Open day")
            // A positive height shows the row was actually laid out in this design, not just
            // bound.
            assertTrue(itemOf("Open day").height > 0)
        } finally {
            StubServerState.setDesign(server, 7018, 0, 0)
        }
    }

    /**
     * Finds the first shown TextView with exactly this title, depth first from the window's decor
     * view. It then climbs parents until one contains container_attend, which is taken as the list
     * item. The !! fails the test when no such text is shown.
     */
    private fun itemOf(title: String): View {
        fun find(v: View): View? {
            if (v is TextView && v.text == title && v.isShown) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        var v = find(activity.window.decorView)!!
        while (v.findViewById<View>(R.id.container_attend) == null) v = v.parent as View
        return v
    }

    /** The day's cell in the month that shows, not its copy among the other dates of a neighbouring month's page. */
    private fun dayView(calendar: MaterialCalendarView, day: CalendarDay): View {
        fun find(v: View): View? {
            // The cell is matched by its class's simple name and by calling getDate through
            // reflection; inWindow rules out cells on pages outside the window.
            if (v.javaClass.simpleName == "DayView" && inWindow(v) &&
                v.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(v) == day) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(calendar)!!
    }

}
