/*
 * Holds a separator row in search results and binds no data.
 */
package com.ralvevex.app7018.recycler.holder.chat

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ChatSearchDelimeterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
