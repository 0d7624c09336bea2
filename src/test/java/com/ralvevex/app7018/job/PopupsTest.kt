/*
 * Covers three app-level prompts: the marketing popup and its link, the rate prompt's
 * every-fifth-attempt rhythm and opt-out, and a language chosen in the settings becoming the app
 * locale after a restart. Dialogs are found among Robolectric's shown dialogs by the text they
 * contain. The locale test puts the JVM default back afterwards because it is shared by all tests.
 */
package com.ralvevex.app7018.job

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.Spinner
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.db.repository.acccountsettings.AccountSettingsRepository
import com.ralvevex.app7018.fragment.account.mysettings.MySettingsFragment
import com.ralvevex.app7018.model.settings.AccountLanguage
import com.ralvevex.app7018.model.settings.NavigationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

class PopupsTest : AppTest() {

    @Test
    fun theMarketingPopupShowsOnTheFeedAndOpensItsLink() {
        startApp(MenuActivity::class.java)
        waitUntil { shownDialog("Welcome!") != null }
        val popup = shownDialog("Welcome!")!!
        assertTrue(texts(popup.window!!.decorView).contains("Ten percent off everything with code SAVE10."))
        tap(popup.findViewById<View>(R.id.action_btn))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://sunrise-studio.example/sale", opened.dataString)
    }

    @Test
    fun theRatePopupComesEveryFifthTimeUntilDeclined() {
        val menu = startApp(MenuActivity::class.java)
        val rate = app.getString(R.string.RATE_DIALOG_MESSAGE)
        // Four attempts show nothing and the fifth shows the prompt. After it is declined, a
        // further attempt must show nothing either.
        repeat(4) { menu.navigationController.attemptShowRateDialog() }
        settle()
        assertNull(shownDialog(rate))
        menu.navigationController.attemptShowRateDialog()
        settle()
        val dialog = shownDialog(rate)!!
        clickIn(dialog, app.getString(R.string.RATE_DIALOG_CANCEL))
        assertFalse(dialog.isShowing)
        menu.navigationController.attemptShowRateDialog()
        settle()
        assertNull(shownDialog(rate))
    }

    @Test
    fun aLanguageChosenInTheSettingsBecomesTheAppLocale() {
        val before = Locale.getDefault()
        try {
            chooseGermanAndRestart()
            assertEquals("de", Locale.getDefault().language)
            assertEquals("de", activity.resources.configuration.locales[0].language)
        } finally {
            // Locale.setDefault is process-wide, so the old value is put back even when the test
            // fails.
            Locale.setDefault(before)
        }
    }

    private fun chooseGermanAndRestart() {
        val menu = startApp(MenuActivity::class.java)
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_SETTINGS, 9, false).run()
        waitUntil { currentFragment() is MySettingsFragment && view<Spinner>(R.id.language_spinner).let { it.isShown && it.adapter != null } }
        val spinner = view<Spinner>(R.id.language_spinner)
        // Selects the adapter position holding GERMAN. first throws if the spinner does not offer
        // it.
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == AccountLanguage.GERMAN })
        settle()
        tap(view<View>(R.id.save_account))
        // Waits until the settings row is saved with GERMAN. use closes the repository after each
        // check.
        waitUntil { AccountSettingsRepository().use { it.first()?.language } == AccountLanguage.GERMAN }
        settle()
        // A fresh activity is started so the saved language is applied at launch.
        startApp(MenuActivity::class.java)
    }

    /**
     * Returns the most recent dialog that is still showing and contains text.
     */
    private fun shownDialog(text: String): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) }

    private fun clickIn(dialog: Dialog, text: String) {
        fun find(v: View): View? {
            // Unlike shownDialog, this needs an exact text match, so it taps the button and not a
            // longer message.
            if (v is android.widget.TextView && v.text.toString() == text) return v
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        tap(find(dialog.window!!.decorView)!!)
        settle()
    }
}
