/*
 * End-to-end Robolectric tests of the account flows against the stub server: sign-up, log-out,
 * password reset by mail, sign-in, password change, form validation, wrong credentials, profile
 * and settings screens, social sign-in and the timed login pop-up. Each test starts the app into
 * MenuActivity and drives it through its navigationController and taps on views. It then waits
 * until the accountManager, a toast or a shown view gives the expected result. The helpers share
 * the menu field, which openAccount or signUp set; changePassword and goSignInForm read it and
 * must run after one of them.
 */
package com.ralvevex.app7018.job

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.account.MyAccountFragment
import com.ralvevex.app7018.fragment.account.logindialog.BaseLoginDialogFragment
import com.ralvevex.app7018.fragment.account.usernamephonesetter.BaseUserDataInputDialog
import com.ralvevex.app7018.fragment.profile.userprofile.BaseUserProfileFragment
import com.ralvevex.app7018.standin.ShadowGoogleSignIn
import com.ralvevex.app7018.standin.ShadowSocialLoginWebView
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class AccountTest : AppTest() {

    /**
     * Set by openAccount, by signUp through it, by recreate or directly in a test; any helper that
     * reads it must come after one of these.
     */
    private lateinit var menu: MenuActivity

    private fun openAccount() {
        menu = startApp(MenuActivity::class.java)
        // Lets the freshly started menu run a second of looper and background work before
        // navigation begins.
        settle(1000)
        menu.navigationController.goLoginSignIn()
        waitUntil { activity.findViewById<View>(R.id.sign_up_btn)?.isShown == true }
    }

    /**
     * Sets the text directly, without key events, on the view with that id in the top activity.
     */
    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    private fun signUp(): String {
        openAccount()
        // nanoTime makes the address unique, so repeated sign-ups against the one server shared by
        // all tests do not reuse an existing account.
        val email = "new${System.nanoTime()}@example.com"
        type(R.id.sign_up_email_edit, email)
        type(R.id.sign_up_password_edit, "secret9")
        type(R.id.confirm_password_edit, "secret9")
        tap(view<View>(R.id.sign_up_btn))
        // Sign-up counts as done only once an account is stored and the screen has left
        // MyAccountFragment.
        waitUntil { menu.accountManager.isAccountExist() && currentFragment() !is MyAccountFragment }
        return email
    }

    private fun goSignInForm() {
        menu.navigationController.goLoginSignIn()
        waitUntil { activity.findViewById<View>(R.id.sign_up_btn)?.isShown == true }
        // The account screen opens on the sign-up form; goToSignInBtn switches it to the sign-in
        // form that holds loginBtn.
        tap(view<View>(R.id.goToSignInBtn))
        waitUntil { activity.findViewById<View>(R.id.loginBtn)?.isShown == true }
    }

    @Test
    fun signUpLogOutForgotPasswordAndSignIn() {
        val email = signUp()

        menu.navigationController.goLogOut()
        waitUntil { !menu.accountManager.isAccountExist() }

        goSignInForm()
        tap(view<View>(R.id.forgot_password_tv))
        waitUntil { activity.findViewById<View>(R.id.emailEdit)?.isShown == true }
        type(R.id.emailEdit, email)
        tap(view<View>(R.id.forgotPasswordButton))
        // Polls the stub server's sent mails until one mentions the address, then takes the new
        // password from the text: "new password is Ab12" yields Ab12.
        waitUntil { server.sentMails().toString().contains(email) }
        val password = Regex("new password is (\\w+)").find(server.sentMails().toString())!!.groupValues[1]
        waitUntil { activity.findViewById<View>(R.id.loginBtn)?.isShown == true }
        type(R.id.email_edit, email)
        type(R.id.password_edit, password)
        tap(view<View>(R.id.loginBtn))
        waitUntil { menu.accountManager.isAccountExist() && currentFragment() !is MyAccountFragment }

        // The mailed password is now the current one, so changing it must succeed and show the
        // confirmation toast.
        changePassword(password, "secret8")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.YOUR_PASSWORD_WAS_CHANGED) }
    }

    private fun changePassword(current: String, new: String) {
        menu.navigationController.goChangePassword()
        waitUntil { activity.findViewById<View>(R.id.current_password)?.isShown == true }
        type(R.id.current_password, current)
        type(R.id.new_password, new)
        type(R.id.confirm_new_password, new)
        tap(view<View>(R.id.update_account))
    }

    private fun error(layoutId: Int) = view<TextInputLayout>(layoutId).error?.toString()

    @Test
    fun accountFormsRejectEmptyAndInvalidFields() {
        openAccount()
        // Runs the validation checks on the activity recreated as by a rotation, with menu
        // pointing to the new instance.
        menu = recreate() as MenuActivity
        waitUntil { activity.findViewById<View>(R.id.sign_up_btn)?.isShown == true }
        // "anna@" is not a full address, and the test expects the EMPTY_FIELD text for it, the
        // same as for an empty field.
        type(R.id.sign_up_email_edit, "anna@")
        type(R.id.sign_up_password_edit, "secret1")
        type(R.id.confirm_password_edit, "secret1")
        tap(view<View>(R.id.sign_up_btn))
        settle()
        assertEquals(app.getString(R.string.EMPTY_FIELD), error(R.id.sign_up_email_layout))

        type(R.id.sign_up_email_edit, "anna@example.com")
        // A valid email clears its error, while a three-letter password fails the password rule.
        type(R.id.sign_up_password_edit, "abc")
        type(R.id.confirm_password_edit, "abc")
        tap(view<View>(R.id.sign_up_btn))
        settle()
        assertEquals(null, error(R.id.sign_up_email_layout))
        assertEquals(app.getString(R.string.WRONG_PASSWORD_VALIDATION), error(R.id.sign_up_password_layout))

        type(R.id.sign_up_password_edit, "secret1")
        // A mismatched confirmation reports its error on the password layout, not on a separate
        // confirmation layout.
        type(R.id.confirm_password_edit, "secret2")
        tap(view<View>(R.id.sign_up_btn))
        settle()
        assertEquals(app.getString(R.string.WRONG_PASSWORD_CONFIRM_VALIDATION), error(R.id.sign_up_password_layout))

        tap(view<View>(R.id.goToSignInBtn))
        waitUntil { activity.findViewById<View>(R.id.loginBtn)?.isShown == true }
        // With both fields empty, the email is flagged; once the email is filled, the password
        // error shows instead.
        tap(view<View>(R.id.loginBtn))
        settle()
        assertEquals(app.getString(R.string.EMPTY_FIELD), error(R.id.email_layout))
        type(R.id.email_edit, "anna@example.com")
        tap(view<View>(R.id.loginBtn))
        settle()
        assertEquals(null, error(R.id.email_layout))
        assertEquals(app.getString(R.string.WRONG_PASSWORD_VALIDATION), error(R.id.password_layout))

        tap(view<View>(R.id.forgot_password_tv))
        waitUntil { activity.findViewById<View>(R.id.emailEdit)?.isShown == true }
        // The forgot-password form also reports a malformed address with EMPTY_FIELD, and at the
        // end no account is stored.
        type(R.id.emailEdit, "not an email")
        tap(view<View>(R.id.forgotPasswordButton))
        settle()
        assertEquals(app.getString(R.string.EMPTY_FIELD), error(R.id.emailLayout))
        assertFalse(menu.accountManager.isAccountExist())
    }

    @Test
    fun wrongPasswordsAreShownAndChangeNothing() {
        openAccount()
        tap(view<View>(R.id.goToSignInBtn))
        waitUntil { activity.findViewById<View>(R.id.loginBtn)?.isShown == true }
        // secret1 is the password the pop-up test signs anna in with, so secret9 must be rejected
        // with a toast while the login form stays shown.
        type(R.id.email_edit, "anna@example.com")
        type(R.id.password_edit, "secret9")
        tap(view<View>(R.id.loginBtn))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ERROR_USERNAME_OR_PASSWORD_IS_INVALID) }
        assertFalse(menu.accountManager.isAccountExist())
        assertTrue(view<View>(R.id.loginBtn).isShown)

        // ben signs in with secret2, so giving secret9 as the current password must fail and leave
        // the change form open.
        signIn("ben@example.com", "secret2")
        changePassword("secret9", "secret8")
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ERROR_PASSWORD_IS_INVALID) }
        assertTrue(view<View>(R.id.current_password).isShown)
    }

    @Test
    fun signedInUserSeesAnotherProfileSettingsAndEditsOwnProfile() {
        signUp()

        // The profile opened for 102 must show Ben Jones in a BaseUserProfileFragment while the
        // new user is signed in.
        menu.navigationController.goProfile(102)
        waitForText("Ben Jones")
        assertTrue(currentFragment() is BaseUserProfileFragment)

        menu.navigationController.goMySettings()
        waitForText("Currency")
        assertTrue(texts().contains("USD"))

        menu.navigationController.goEditProfile()
        waitUntil { activity.findViewById<View>(R.id.save_account)?.isShown == true }
        // Gives the edit form time to load before the test types into it.
        settle()
        type(R.id.first_name, "Cleo")
        type(R.id.last_name, "Novak")
        type(R.id.phone_number, "+15550199")
        // Index 2 is picked for the month, day and year spinners alike, so each spinner needs at
        // least three entries.
        listOf(R.id.month_spinner, R.id.day_spinner, R.id.year_spinner).forEach { view<Spinner>(it).setSelection(2) }
        val countries = view<Spinner>(R.id.countries_spinner)
        // Searches from index 1, skipping the first entry, for the United States item; first
        // throws if no entry matches.
        countries.setSelection((1 until countries.count).first { countries.adapter.getItem(it) == "United States" })
        type(R.id.city_et, "Springfield")
        type(R.id.address_et, "7 Oak Street")
        type(R.id.zip_code_et, "12345")
        tap(view<View>(R.id.save_account))
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.YOUR_SETTINGS_ARE_SAVED) }
        // restoreAccount reads the stored account, so the new first name shows that the save
        // reached it.
        assertEquals("Cleo", menu.accountManager.restoreAccount()?.firstName)
    }

    /**
     * provider is the row index in the login-types list, 0 or 1 once both rows are laid out; the
     * positive button of the AlertDialog that follows is then tapped.
     */
    private fun socialSignIn(provider: Int) {
        waitUntil { view<RecyclerView>(R.id.rv_login_types).childCount == 2 }
        tap(view<RecyclerView>(R.id.rv_login_types).getChildAt(provider))
        settle()
        tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE))
        settle()
    }

    @Test
    fun socialSignInThroughTheProvidersWebLoginAndWithGoogle() {
        openAccount()
        tap(view<View>(R.id.goToSignInBtn))
        // Set before the tap so the shadowed web login hands this token back; the account stored
        // afterwards must be anna's.
        ShadowSocialLoginWebView.signedInProviderToken = "fb-token-anna"
        socialSignIn(0)
        waitUntil { menu.accountManager.isAccountExist() && currentFragment() !is MyAccountFragment }
        assertEquals("anna@example.com", menu.accountManager.restoreAccount()?.email)

        menu.navigationController.goLogOut()
        waitUntil { !menu.accountManager.isAccountExist() }
        goSignInForm()
        ShadowGoogleSignIn.signedInIdToken = "google-id-token-ben"
        socialSignIn(1)
        // Google sign-in waits for an activity result, so answering its started intent with
        // RESULT_OK completes it with the id token set above.
        shadowOf(menu).receiveResult(shadowOf(menu).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        waitUntil { menu.accountManager.isAccountExist() && currentFragment() !is MyAccountFragment }
        assertEquals("ben@example.com", menu.accountManager.restoreAccount()?.email)
    }

    @Test
    fun aNewUserGivesNameAndPhoneBeforePosting() {
        signUp()
        menu.navigationController.goNewPost()
        waitUntil { activity.findViewById<View>(R.id.commentText)?.isShown == true }
        type(R.id.commentText, "Hello from a new member")
        tap(view<View>(R.id.sendImage))
        // Posting from a new account without a name or phone opens BaseUserDataInputDialog before
        // anything is sent.
        waitUntil { menu.supportFragmentManager.findFragmentByTag(BaseUserDataInputDialog.TAG) != null }
        val dialog = (menu.supportFragmentManager.findFragmentByTag(BaseUserDataInputDialog.TAG) as DialogFragment).requireView()
        // Submitting the dialog with empty fields must flag the first name.
        tap(dialog.findViewById<View>(R.id.update_user_data_button))
        assertEquals(app.getString(R.string.WRONG_FIRST_NAME_VALIDATION),
                dialog.findViewById<TextInputLayout>(R.id.userNameInputLayout).error?.toString())

        dialog.findViewById<EditText>(R.id.user_name_et).setText("Dana")
        dialog.findViewById<EditText>(R.id.user_second_name_et).setText("Reed")
        dialog.findViewById<EditText>(R.id.user_phone_et).setText("+15550142")
        tap(dialog.findViewById<View>(R.id.update_user_data_button))
        // The phone number appearing on the stored account shows that the dialog's update
        // finished.
        waitUntil { menu.accountManager.restoreAccount()?.phoneNumber == "+15550142" }
        assertEquals("Dana", menu.accountManager.restoreAccount()?.firstName)
    }

    @Test
    fun theLoginPopUpAsksAGuestToSignIn() {
        // The pop-up setting lives on the stub server shared by all tests, so the finally block
        // turns it off again even when an assertion fails.
        StubServerState.setAuthPopup(server, 7018, true)
        try {
            menu = startApp(MenuActivity::class.java)
            settle(1000)
            // No pop-up is shown right after start; it may appear only once more looper time has
            // passed.
            assertEquals(null, menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG))
            // idleFor advances the main looper's clock, so work posted with delays of up to 20
            // seconds runs without real waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
            val dialog = (menu.supportFragmentManager.findFragmentByTag(BaseLoginDialogFragment.TAG) as DialogFragment).requireDialog()
            assertTrue(dialog.isShowing)
            tap(dialog.findViewById<View>(R.id.go_to_sign_in_btn))
            dialog.findViewById<EditText>(R.id.email_edit).setText("anna@example.com")
            dialog.findViewById<EditText>(R.id.password_edit).setText("secret1")
            tap(dialog.findViewById<View>(R.id.login_button))
            // Done only when an account is stored and the pop-up has closed.
            waitUntil { menu.accountManager.isAccountExist() && !dialog.isShowing }
            assertEquals("anna@example.com", menu.accountManager.restoreAccount()?.email)
        } finally {
            StubServerState.setAuthPopup(server, 7018, false)
        }
    }
}
