/*
 * Uses the base file-message row unchanged, with no views or behaviour of its own.
 */
package com.ralvevex.app7018.recycler.holder.chat.message.somebodyfile

import android.view.View

import com.ralvevex.app7018.activity.menu.MenuController

class SubstanceSomebodySingleFileMessageViewHolder(root: View, menuController: MenuController)
    : BaseSomebodySingleFileMessageViewHolder(root, menuController)
