/*
 * Holds the TextView for a group title row, which is found once, and sets its text on each bind.
 */
package com.ralvevex.app7018.fragment.shop.productdetails.optionslist

import android.view.View
import android.widget.TextView

import androidx.media.R
import androidx.recyclerview.widget.RecyclerView

class TitleViewHolder(root: View) : RecyclerView.ViewHolder(root) {

    val title: TextView = root.findViewById(R.id.title)

    fun bind(name: String) {
        title.text = name
    }

}
