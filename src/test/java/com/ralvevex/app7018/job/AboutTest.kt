/*
 * Robolectric tests of the About section, run through AppTest against the stub server. The first
 * test walks the About us screen: it checks the studio details, shares the link as text and the QR
 * code as an image through the chooser, and follows the terms link into PoliciesActivity. The
 * second test checks ShopSchedule.isOpenNow with the clock shifted to chosen hours of today in
 * GMT.
 */
package com.ralvevex.app7018.job

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.flow.about.policies.PoliciesActivity
import com.ralvevex.app7018.fragment.about.aboutus.shareappdialog.ShareAppDialogFragment
import com.ralvevex.app7018.model.about.DailySchedule
import com.ralvevex.app7018.model.about.TimePeriod
import com.ralvevex.app7018.model.about.shopschedule.ShopSchedule
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.tool.isOpenNow
import com.ralvevex.app7018.standin.StandInMediaStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.TimeZone

class AboutTest : AppTest() {

    /**
     * Each call clicks Share again and looks the dialog up in the current fragment's child
     * manager; the cast fails the test if the dialog is not there.
     */
    private fun openShareDialog(): DialogFragment {
        click("Share")
        return currentFragment()!!.childFragmentManager.findFragmentByTag(ShareAppDialogFragment.TAG) as DialogFragment
    }

    /**
     * Takes the next activity started from the given activity, requires it to be a chooser, and
     * unwraps the intent it carries; the test fails if nothing was started.
     */
    private fun sharedIntent(from: Activity): Intent {
        val chooser = shadowOf(from).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun aboutUsShowsTheDetailsSharesTheLinkAndQrAndOpensTheTerms() {
        StandInMediaStore.install()
        val menu = startApp(MenuActivity::class.java)
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.ABOUT, 7, false).run()
        waitForText("A yoga and wellness studio")
        assertTrue(texts().toString(), texts().containsAll(listOf("About us", "Sunrise Studio",
            "12 Harbour Road, Springfield", "+1 555 0100", "hello@sunrise-studio.example", "Sat", "10:00 AM - 02:00 PM")))

        tap(openShareDialog().dialog!!.findViewById<View>(R.id.share_only_text_btn))
        settle()
        assertEquals("https://sunrise-studio.example/app", sharedIntent(menu).getStringExtra(Intent.EXTRA_TEXT))

        val qrDialog = openShareDialog().dialog!!
        assertNotNull(qrDialog.findViewById<ImageView>(R.id.shared_qr_iv).drawable)
        tap(qrDialog.findViewById<View>(R.id.share_qr_code_btn))
        settle()
        val image = sharedIntent(menu).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Only the part before the last slash is compared, so any item id after it is accepted.
        assertEquals("content://media/external/images/media", image.toString().substringBeforeLast('/'))

        click("By using this app you accept the studio's terms of use.")
        val policies = follow(PoliciesActivity::class.java)
        assertEquals("By using this app you accept the studio's terms of use.", policies.findViewById<Toolbar>(R.id.toolbar).title)
        val pages = view<LinearLayout>(R.id.policies_pages_container)
        waitUntil { pages.childCount == 1 }
        val page = ((pages.getChildAt(0) as ImageView).drawable as BitmapDrawable).bitmap
        // The rendered page must keep an 842 to 595 height-to-width ratio under integer division;
        // for example, a page 595 px wide must be 842 px high.
        assertEquals(page.width * 842 / 595, page.height)
    }

    private val hour = 3_600_000L

    /**
     * A fresh GMT calendar is read on each use, so now follows the clock at the moment of the
     * call.
     */
    private val now get() = Calendar.getInstance(TimeZone.getTimeZone("GMT"))

    /** The offset moves the shop's clock to [hourOfDay] of today. */
    private fun ShopSchedule.isOpenAt(hourOfDay: Int) = isOpenNow(hourOfDay - now.get(Calendar.HOUR_OF_DAY))

    private fun day(dayOfWeek: Int, vararg periods: Pair<Int, Int>) =
        DailySchedule(dayOfWeek, periods.map { (start, end) -> TimePeriod(start * hour, end * hour) })

    @Test
    fun theShopIsOpenInAnyPeriodOfTheDayAndAfterMidnightInTheDayBeforesLastOne() {
        // Calendar counts Sunday as 1, so this gives 0 for Sunday up to 6 for Saturday, the
        // numbering the schedules here are built with.
        val today = now.get(Calendar.DAY_OF_WEEK) - 1
        val splitDay = ShopSchedule(0, listOf(day(today, 9 to 12, 14 to 18)))
        assertTrue(splitDay.isOpenAt(15))
        assertFalse(splitDay.isOpenAt(13))

        // (today + 6) % 7 is yesterday, with Sunday's 0 wrapping to 6. The period from 22 to 3
        // runs past midnight, so 1 o'clock today still falls inside it and 4 o'clock does not.
        val nightBar = ShopSchedule(0, listOf(day((today + 6) % 7, 22 to 3)))
        assertTrue(nightBar.isOpenAt(1))
        assertFalse(nightBar.isOpenAt(4))
    }
}
