/*
 * Base for chat list rows: each subclass reports a type constant, 0 for dates and 1 for messages.
 */
package com.ralvevex.app7018.model.chat

abstract class ListItem {
    abstract val type: Int

    companion object {
        const val TYPE_DATE = 0
        const val TYPE_MESSAGE = 1
    }
}
