/*
 * Drives MenuActivity through the shop as a user would, against the stub server. The first test
 * checks that the cart survives the activity stopping. The second checks that the finalize form
 * refuses an expired coupon and a blank address. The third follows a signed-in card purchase to a
 * billing page that stays unpaid. The private helpers are used in order: openCorkMat reaches the
 * product before a test adds it to the cart, and deliverByCourierTo fills fields that only exist
 * once the finalize screen is showing.
 */
package com.ralvevex.app7018.job

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import org.junit.Test
import org.junit.Assert.assertTrue
import org.junit.Assert.assertEquals
import com.ralvevex.app7018.fragment.shop.mycart.BaseCartFragment
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertFalse
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.Spinner
import com.ralvevex.app7018.fragment.shop.WebPaymentFragment
import com.ralvevex.app7018.fragment.shop.finalize.BaseFinalizePurchaseFragment
import com.ralvevex.app7018.stubserver.StubServerState
import java.net.URL
import com.google.android.material.textfield.TextInputLayout

class ShopTest : AppTest() {

    private fun openCart() {
        tap(view(R.id.view_alert_count_textview))
        settle(1500)
    }

    private fun openCorkMat() {
        openFromDrawer("Shop")
        click("Gear")
        click("Mats")
        click("Cork mat")
        waitForText("Natural cork")
    }

    private fun deliverByCourierTo(address: String) {
        tap(view<View>(R.id.deliver_to_home_btn))
        settle()
        click("Courier")
        val countries = view<Spinner>(R.id.countries_spinner)
        // Picks the first spinner index from 1 up whose adapter item equals "United States", so
        // index 0 is never chosen; if no item matches, first throws and the test fails here.
        countries.setSelection((1 until countries.count).first { countries.adapter.getItem(it) == "United States" })
        view<EditText>(R.id.city_et).setText("Springfield")
        view<EditText>(R.id.address_et).setText(address)
        view<EditText>(R.id.zip_code_et).setText("12345")
    }

    @Test
    fun productWithADimensionGoesToTheCartWhichOutlivesTheApp() {
        startApp(MenuActivity::class.java)
        openCorkMat()
        addCorkMatToCart("M")
        assertTrue(currentFragment() is BaseCartFragment)
        // The total label and the cart size are read before the stop, so the same values can be
        // looked for after the restart.
        val total = texts().first { it.startsWith("Total (") }
        val count = (activity as MenuActivity).productCartManager.cart().size.toString()

        // The activity is stopped and only then is its in-memory cart emptied. The badge and total
        // checked after the restart can therefore only match if the cart was kept somewhere other
        // than the list just cleared.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity)
        (activity as MenuActivity).productCartManager.setCart(ArrayList())
        startApp(MenuActivity::class.java)
        openFromDrawer("Shop")
        // The badge must show the cart size as plain text; for one line in the cart that is "1".
        assertEquals(count, view<TextView>(R.id.view_alert_count_textview).text.toString())
        openCart()
        waitForText(total)
    }

    @Test
    fun theFinalizeFormRefusesAnExpiredCouponAndAnEmptyAddress() {
        startApp(MenuActivity::class.java)
        openCorkMat()
        addCorkMatToCart("L")
        tap(view<View>(R.id.checkout))
        settle(1500)
        tap(view<View>(R.id.enter_coupon))
        view<EditText>(R.id.promocode).setText("OLD")
        tap(view<View>(R.id.confirm_button))
        // Polls until the latest toast is the expired-coupon message, so the coupon "OLD" must be
        // refused before the form is filled.
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ERROR_COUPON_IS_EXPIRED) }

        view<EditText>(R.id.phone_et).setText("+15550188")
        view<EditText>(R.id.first_name_et).setText("Dana")
        view<EditText>(R.id.last_name_et).setText("Reed")
        view<EditText>(R.id.email_et).setText("dana@example.com")
        tap(view<View>(R.id.deliver_to_home_btn))
        // Recreating between the delivery tap here and the helper's own tap checks that the
        // finalize screen can be rebuilt mid-form and still be filled.
        recreate()
        // A single space stands in for an empty address, while the city gets a real value. Only
        // the address layout should then show an error, and the city layout's error must stay
        // null.
        deliverByCourierTo(" ")
        tap(view<CheckBox>(R.id.agree_with_terms_cb))
        tap(view<View>(R.id.confirm_purchase_btn))
        settle(1500)
        assertEquals(app.getString(R.string.WRONG_ADDRESS_VALIDATION), view<TextInputLayout>(R.id.address_input_layout).error)
        // Staying on the finalize screen shows that confirming with a bad address did not move on.
        assertTrue(currentFragment() is BaseFinalizePurchaseFragment)
        assertEquals(null, view<TextInputLayout>(R.id.city_input_layout).error)
    }

    @Test
    fun aSignedInBuyerWishesBuysByCardAnswersTheQuestionsAndThePaymentStaysUnpaid() {
        startApp(MenuActivity::class.java)
        signIn("ben@example.com", "secret2")
        openCorkMat()
        tap(view<View>(R.id.product_details_wish_btn))
        // The wish is only checked on the stub server: it waits until the ids recorded there for
        // 102 include 1.
        waitUntil { StubServerState.wishedProductIds(server, 102).contains(1) }
        addCorkMatToCart("M")
        tap(view<View>(R.id.checkout))
        waitUntil { currentFragment() is BaseFinalizePurchaseFragment }
        settle(1500)

        deliverByCourierTo("9 Birch Road")
        tap(view<View>(R.id.pay_card_btn))
        tap(view<CheckBox>(R.id.agree_with_terms_cb))
        tap(view<View>(R.id.confirm_purchase_btn))

        // Both conditions are needed: a dialog must be showing and it must carry this question,
        // not just any dialog.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && texts(dialogRoot()).contains("How did you find our shop?") }
        dialogRoot().findViewById<EditText>(R.id.simple_answer_et).setText("A friend told me")
        tap(dialogRoot().findViewById<View>(R.id.feedback_next_btn))
        waitUntil { currentFragment() is WebPaymentFragment }
        // The typed answer must have reached the stub server before the payment screen counts as
        // reached.
        assertTrue(StubServerState.answers(server).any { it.contains("A friend told me") })

        val url = shadowOf(currentFragment()!!.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl
        // The web view must have been pointed at the stub server's billing path; the url is used
        // as the failure message.
        assertTrue(url, url.startsWith(server.baseUrl() + "billing/"))
        val page = URL(url).readText()
        assertTrue(page, page.contains("Order #") && page.contains("45.0 USD") && page.contains("unpaid"))
        // The last path segment of the url is parsed as the order number, and toInt throws if it
        // is not numeric. The server must not mark that order paid.
        assertFalse(server.isPaid(url.substringAfterLast('/').toInt()))
        settle(1500)
        assertTrue(currentFragment() is WebPaymentFragment)
        // After more settling the buyer is still on the payment page, and the unpaid order has
        // left the cart with its one item.
        assertEquals(1, (activity as MenuActivity).productCartManager.cart().size)
    }
}
