/*
 * A chat list row holding an optional date, which reports the date row type from ListItem.
 */
package com.ralvevex.app7018.model.chat

import java.util.Date

data class DateItem(var date: Date? = null) : ListItem() {
    override val type: Int
        get() = ListItem.TYPE_DATE
}
