/*
 * Exercises the tabs of the signed-in profile: purchases, appointments and wishes. The test first
 * creates a purchase and a wish through the shop repository, then reopens the profile so both are
 * listed. Each tab is opened with extra frames drawn so its sliding page settles. Rows are removed
 * through the details screen, an EventBus event, or a swipe plus a confirmation dialog. Removal is
 * then checked against the visible texts and toasts.
 */
package com.ralvevex.app7018.job

import android.Manifest
import android.app.Dialog
import android.view.View
import android.widget.EditText
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.history.myappointmentinfo.BaseMyAppointmentInfoFragment
import com.ralvevex.app7018.fragment.history.mypurchaseinfo.BaseMyPurchaseInfoFragment
import com.ralvevex.app7018.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7018.model.eventbus.shop.PurchaseDeleteEvent
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.shop.ProductIdModel
import com.ralvevex.app7018.model.shop.purchase.PurchaseProduct
import com.ralvevex.app7018.model.shop.purchase.purchasemodel.PurchaseModel
import com.ralvevex.app7018.model.shop.purchase.purchaserequestmodel.PurchaseRequestModel
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class HistoryTest : AppTest() {

    private lateinit var menu: MenuActivity

    private fun signInAsAnna() {
        // Calendar permissions are granted before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        menu = startApp(MenuActivity::class.java)
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT, 8, false).run()
        click("Sign in")
        view<EditText>(R.id.email_edit).setText("anna@example.com")
        view<EditText>(R.id.password_edit).setText("secret1")
        tap(view<View>(R.id.loginBtn))
        waitUntil { currentFragment() is BaseMyProfileFragment }
    }

    /**
     * Returns the first shown view that contains text, and throws if there is none.
     */
    private fun View.shownViewWithText(text: String): View =
        arrayListOf<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first { it.isShown }

    /** Taps a tab of the profile and draws frames while its page slides in, as the system does. */
    private fun openTab(name: String) {
        click(name)
        drawFrames()
        settle()
    }

    private fun confirmDialog() {
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_button))
        settle(1500)
    }

    @Test
    fun historyTabsShowAndManageTheUsersPostsPurchasesAppointmentsAndWishes() {
        signInAsAnna()
        var calls = 0
        // Both repository calls report to calls on success. A failure throws from its error
        // callback, so waiting for calls == 2 means both succeeded.
        menu.shopRepository.makePurchase(PurchaseRequestModel(products = arrayListOf(PurchaseProduct(2, arrayListOf(), null, 1)), paymentType = 1),
            Dispatchers.Main, { calls++ }, { _, msg -> throw AssertionError(msg) })
        menu.shopRepository.addProductToWishlist(ProductIdModel(1), Dispatchers.Main, { calls++ }, { _, msg -> throw AssertionError(msg) })
        waitUntil { calls == 2 }
        // Reopening the profile loads the purchase and wish just created.
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT, 8, false).run()
        waitForText("ID: ")
        assertTrue(texts().toString(), texts().containsAll(listOf("Anna Smith", "My posts", "Purchases", "Appointments", "Wishes")))

        openTab("Purchases")
        // Takes the id from a label such as "ID: 42", which gives 42.
        val purchaseId = texts().first { it.startsWith("ID: ") }.removePrefix("ID: ").toInt()
        click("ID: $purchaseId")
        waitForText("Steel bottle")
        assertTrue(currentFragment() is BaseMyPurchaseInfoFragment)
        assertTrue(texts().toString(), texts().containsAll(listOf("Order ID $purchaseId", "Q-ty: 1", "$12.00")))
        activity.onBackPressed()
        settle()
        // A PurchaseModel holding only the id is enough for the list to drop that purchase's row.
        EventBus.getDefault().post(PurchaseDeleteEvent(Gson().fromJson("{\"id\":$purchaseId}", PurchaseModel::class.java)))
        waitUntil { texts().none { it == "ID: $purchaseId" } }

        openTab("Appointments")
        tap(view(R.id.booking_date_tv))
        waitUntil { currentFragment() is BaseMyAppointmentInfoFragment && view<View>(R.id.decline_booking_button).isShown }
        assertTrue(texts().toString(), texts().any { it.contains("Massage") })
        tap(view<View>(R.id.decline_booking_button))
        settle()
        confirmDialog()
        // After the decline is confirmed, a toast reports it and the profile is shown again.
        assertEquals(app.getString(R.string.APPOINTMENT_WAS_DECLINED), ShadowToast.getTextOfLatestToast())
        assertTrue(currentFragment() is BaseMyProfileFragment)

        openTab("Wishes")
        waitForText("Cork mat")
        assertTrue(texts().toString(), texts().contains("$40.00"))
        var wish: View = activity.window.decorView.shownViewWithText("Cork mat")
        // Climbs from the title to the row that holds delete_item, then swipes it left by half its
        // width to reveal the button.
        while (wish.findViewById<View>(R.id.delete_item) == null) wish = wish.parent as View
        swipe(wish, -wish.width / 2)
        tap(wish.findViewById<View>(R.id.delete_item))
        settle()
        confirmDialog()
        assertFalse(texts().toString(), texts().contains("Cork mat"))
    }
}
