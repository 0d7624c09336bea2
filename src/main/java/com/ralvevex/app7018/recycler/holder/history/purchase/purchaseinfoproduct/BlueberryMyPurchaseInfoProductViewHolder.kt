/*
 * Concrete purchase product holder that adds nothing, so all binding and ingredient handling come
 * from the base class.
 */
package com.ralvevex.app7018.recycler.holder.history.purchase.purchaseinfoproduct

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController

class BlueberryMyPurchaseInfoProductViewHolder(root: View,
                                               menuController: MenuController)
                                               : BaseMyPurchaseInfoProductViewHolder(root, menuController)
