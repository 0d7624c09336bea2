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

class ShopTest : AppTest() {


    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    private fun optionButtons(): List<View> {
        val buttons = mutableListOf<View>()
        fun collect(v: View) {
            if (v.id == R.id.button) buttons += v
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialogRoot())
        return buttons
    }

    private fun openCart() {
        var cart: View? = view<View>(R.id.view_alert_count_textview)
        while (cart != null && !cart.hasOnClickListeners()) cart = cart.parent as? View
        cart!!.performClick()
        settle(1500)
    }

    private fun addCorkMatToCart(size: String) {
        startApp(MenuActivity::class.java)
        openFromDrawer("Shop")
        click("Gear")
        click("Mats")
        click("Cork mat")
        waitForText("Natural cork")
        view<View>(R.id.optionsLabel).performClick()
        settle()
        optionButtons().first().performClick()
        settle()
        optionButtons().first { (it as? TextView)?.text == size }.performClick()
        settle()
        dialogRoot().findViewById<View>(R.id.confirmPickBtn).performClick()
        settle()
        view<View>(R.id.add_to_car_button).performClick()
        settle()
        dialogRoot().findViewById<View>(R.id.go_to_cart_btn).performClick()
        settle(1500)
    }

    @Test
    fun productWithADimensionGoesToTheCartWhichOutlivesTheApp() {
        addCorkMatToCart("M")
        assertTrue(currentFragment() is BaseCartFragment)
        val total = texts().first { it.startsWith("Total (") }
        val count = (activity as MenuActivity).productCartManager.cart().size.toString()

        InstrumentationRegistry.getInstrumentation().callActivityOnStop(activity)
        (activity as MenuActivity).productCartManager.setCart(ArrayList())
        startApp(MenuActivity::class.java)
        openFromDrawer("Shop")
        assertEquals(count, view<TextView>(R.id.view_alert_count_textview).text.toString())
        openCart()
        waitForText(total)
    }

    @Test
    fun anExpiredCouponShowsTheServersError() {
        addCorkMatToCart("L")
        view<View>(R.id.checkout).performClick()
        settle(1500)
        view<View>(R.id.enter_coupon).performClick()
        view<EditText>(R.id.promocode).setText("OLD")
        view<View>(R.id.confirm_button).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.ERROR_COUPON_IS_EXPIRED) }
    }
}
