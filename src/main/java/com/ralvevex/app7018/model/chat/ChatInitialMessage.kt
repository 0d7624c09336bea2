/*
 * Holds a chat's opening text and an optional server attachment, parcelable for passing between
 * Android components.
 */
package com.ralvevex.app7018.model.chat

import android.os.Parcelable
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatInitialMessage @JvmOverloads constructor(
        var body: String,
        var attachment: ServerAttachment? = null
) : Parcelable
