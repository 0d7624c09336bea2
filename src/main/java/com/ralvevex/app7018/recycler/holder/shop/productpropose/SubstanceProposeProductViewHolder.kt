/*
 * Concrete holder with no behaviour of its own; binding and tap navigation come entirely from the
 * base holder.
 */
package com.ralvevex.app7018.recycler.holder.shop.productpropose

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController

class SubstanceProposeProductViewHolder(itemView: View, menuController: MenuController) : BaseProposeProductViewHolder(itemView, menuController)
