/*
 * Describes an existing chat conversation as a search result, mapped from JSON by Gson through the
 * @SerializedName keys and passed between components as a Parcelable. Parcelize writes only the
 * five constructor properties, so viewType is kept out of the parcel and gets its value 0 again
 * from the class body. The nested Type enum turns the JSON codes "0" to "3" into named
 * conversation kinds.
 */
package com.ralvevex.app7018.model.chat.search.chatconversation

import android.os.Parcelable
import com.ralvevex.app7018.model.chat.chatmember.ChatMember
import com.ralvevex.app7018.model.chat.chatmessage.ChatMessage
import com.ralvevex.app7018.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.IgnoredOnParcel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatConversationModel(
        @SerializedName("conversationId")
        var id: String?,
        @SerializedName("amountOfNewMessages")
        var amountOfNewMessages: Int,
        @SerializedName("type")
        var type: Type?,
        @SerializedName("lastMessage")
        var lastMessage: ChatMessage?,
        @SerializedName("members")
        var members: List<ChatMember>
) : BaseChatSearchModel(), Parcelable {

    /**
     * The annotation keeps Parcelize from flagging this body property, which is never parcelled;
     * every instance reports 0, whether it was built, parsed or restored.
     */
    @IgnoredOnParcel
    override val viewType: Int = 0

    enum class Type {
        /**
         * Gson matches enum values by these names, so a JSON type of "2" becomes CLIENT_TO_ADMIN,
         * and a code not listed here leaves type null.
         */
        @SerializedName("0")
        UNKNOWN_TO_SUPER_ADMIN,
        @SerializedName("1")
        ADMIN_TO_SUPER_ADMIN,
        @SerializedName("2")
        CLIENT_TO_ADMIN,
        @SerializedName("3")
        CLIENT_TO_CLIENT
    }
}
