/*
 * Shows a dialog after a shop step that lets the user either go back to the shop categories or
 * open the cart. Subclasses supply the layout and style the two buttons in initButton. onCreate
 * takes the host activity as the MenuController before onViewCreated calls initButton, so
 * subclasses can read brand values there. Each click dismisses the dialog, then posts an event on
 * the default EventBus for subscribers to act on.
 */
package com.ralvevex.app7018.fragment.shop.shoppingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.eventbus.shop.GoToShopCategoriesEvent
import com.ralvevex.app7018.model.shop.GoToCartEvent
import com.ralvevex.app7018.util.extension.android.view

import org.greenrobot.eventbus.EventBus

abstract class BaseShoppingDialogFragment : DialogFragment() {

    companion object {
        val TAG: String = BaseShoppingDialogFragment::class.java.name
    }

    /**
     * Set in onCreate from the host activity; the cast throws if the host is not a MenuActivity.
     */
    lateinit protected var menuController: MenuController

    protected val continueShoppingBtn: Button by view(R.id.continue_shopping_btn)
    protected val goToCartBtn: Button by view(R.id.go_to_cart_btn)

    @get:LayoutRes protected abstract val layoutId: Int
    protected abstract fun initButton()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        menuController = activity as MenuActivity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Subclass styling runs before the shared click handlers are attached.
        initButton()
        continueShoppingBtn.setOnClickListener { onContinueShoppingClicked() }
        goToCartBtn.setOnClickListener { onGoToCartClicked() }
    }

    private fun onContinueShoppingClicked() {
        // Both handlers request dismissal before posting their event.
        dismiss()
        EventBus.getDefault().post(GoToShopCategoriesEvent())
    }

    private fun onGoToCartClicked() {
        dismiss()
        EventBus.getDefault().post(GoToCartEvent())
    }
}
