/*
 * Drives the addon pages of the menu screen through the UI and checks what they show and what the
 * stub server receives when a user emails checked sections. Each test opens a page by running the
 * drawer action for an addon item id, then waits for the page's first section text. Section checks
 * are found by the section title shown beside them, and mails are read back from the stub server's
 * sent list.
 */
package com.ralvevex.app7018.job

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.model.settings.NavigationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class AddonTest : AppTest() {

    private fun openPage(itemId: Int, firstSection: String) {
        val menu = startApp(MenuActivity::class.java)
        // Runs the drawer action for the item directly rather than opening the drawer and tapping
        // a row.
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.ADDONS, itemId, false).run()
        waitForText(firstSection)
    }

    private fun shareCheck(section: String): View {
        fun find(v: View): View? {
            // Matches only a shown send-by-email check whose parent shows a text containing the
            // section title, so "Teas" picks that section's check; with no match the !! below
            // fails the test.
            if (v.id == R.id.section_send_by_email_tv && v.isShown && texts(v.parent as View).contains(section)) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return find(activity.window.decorView)!!
    }

    private fun sendByEmail(email: String) {
        view<EditText>(R.id.share_email_et).setText(email)
        tap(view<View>(R.id.share_page_view))
        settle(1000)
    }

    /**
     * Matches the JSON fragment of the to field, so a mail counts only when its recipient is
     * exactly this address.
     */
    private fun mailsTo(email: String) = server.sentMails().filter { it.contains("\"to\":\"$email\"") }

    @Test
    fun addonPageShowsItsSectionsAndEmailsTheCheckedOnes() {
        openPage(11, "Smoothies")
        assertEquals("Our menu", view<Toolbar>(R.id.toolbar).title)
        assertTrue(texts().containsAll(listOf("Fresh fruit smoothies every day.", "Order", "Teas", "Herbal and green teas.")))

        tap(shareCheck("Smoothies"))
        sendByEmail("friend@example.com")

        assertEquals(app.getString(R.string.SHARE_SUCCESS), ShadowToast.getTextOfLatestToast())
        val mail = mailsTo("friend@example.com").single()
        assertTrue(mail, mail.contains("Smoothies") && !mail.contains("Teas"))
        assertEquals("", view<EditText>(R.id.share_email_et).text.toString())
    }

    @Test
    fun tabbedAddonPageShowsEachTabWithoutTheEmailForm() {
        openPage(12, "First class")
        assertEquals("Guide", view<Toolbar>(R.id.toolbar).title)
        assertTrue(texts().containsAll(listOf("Beginners", "Advanced")))
        assertFalse(view<View>(R.id.share_page_container).isShown)
    }

    @Test
    fun emailFormNeedsACheckedSectionAndAValidAddress() {
        openPage(11, "Smoothies")

        // With no section checked yet, the form answers with the select-item message even though
        // the address is valid.
        sendByEmail("nosection@example.com")
        assertEquals(app.getString(R.string.SELECT_ITEM_TO_SHARE), ShadowToast.getTextOfLatestToast())

        tap(shareCheck("Teas"))
        // A section is now checked, so the bad address alone brings the empty-field message.
        sendByEmail("not-an-email")
        assertEquals(app.getString(R.string.EMPTY_FIELD), ShadowToast.getTextOfLatestToast())

        assertTrue(mailsTo("nosection@example.com").isEmpty() && mailsTo("not-an-email").isEmpty())
    }
}
