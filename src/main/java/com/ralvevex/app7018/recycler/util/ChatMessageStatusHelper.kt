/*
 * Sets up the time label and the retry button of a chat message according to its send status. An
 * unsent message shows only the retry button. Any other status shows the formatted creation time,
 * with an icon beside it that depends on whether the message was sent or seen.
 */
package com.ralvevex.app7018.recycler.util

import android.widget.ImageView
import android.widget.TextView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.chat.MessageStatus
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.util.getDefaultTime
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.setVisible

object ChatMessageStatusHelper {

    fun initStatus(model: ChatMessage, messageDate: TextView, retryButton: ImageView, brandColor: Int) {
        val status = model.status
        // Only NOT_SENT shows the retry button; every other status, including null, takes the time
        // branch.
        if (status === MessageStatus.NOT_SENT) {
            retryButton.setVisible(true)
            messageDate.setVisible(false)
        } else {
            retryButton.setVisible(false)
            messageDate.setVisible(true)
            messageDate.text = getDefaultTime(model.createdOn)
            setMessageDate(status, messageDate, brandColor)
        }
    }

    /**
     * A seen message gets its icon tinted with the brand colour, and a sent message gets the plain
     * icon.
     */
    private fun setMessageDate(messageStatus: MessageStatus?, messageDate: TextView, brandColor: Int) {
        when (messageStatus) {
            MessageStatus.SENT -> messageDate.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_message_sent, 0, 0, 0)
            MessageStatus.SEEN -> {
                val drawable = messageDate.resources.getDrawable(R.drawable.ic_message_seen)
                drawable.colorizeDrawable(brandColor)
                messageDate.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            }
            else -> messageDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }
}
