/*
 * Holds the intent action and extra key for a chat notification that opens MenuActivity with its
 * ChatMessage.
 */
package com.ralvevex.app7018.component.notification

object NotificationIntentConstants {
    const val ACTION_CHAT_NOTIFICATION_OPENED = "ACTION_CHAT_NOTIFICATION_OPENED"
    const val ACTION_CHAT_NOTIFICATION_DISMISSED = "ACTION_CHAT_NOTIFICATION_DISMISSED"

    const val CHAT_MESSAGE_EXTRA = "CHAT_MESSAGE_EXTRA"
}
