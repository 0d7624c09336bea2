/*
 * Describes a user shown in chat search as someone to start a new conversation with, mapped from
 * JSON by Gson. It reports viewType 1, which sets it apart from the conversation kind's 0.
 */
package com.ralvevex.app7018.model.chat.search.newuserconversation

import com.ralvevex.app7018.model.chat.search.BaseChatSearchModel
import com.google.gson.annotations.SerializedName

data class NewUserConversationModel(
        @SerializedName("firstName")
        var firstName: String?,
        @SerializedName("id")
        var id: Int,
        @SerializedName("imageName")
        var imageName: String?,
        @SerializedName("lastName")
        var lastName: String?,
        @SerializedName("memberType")
        var memberType: Int = 0
) : BaseChatSearchModel() {
    /**
     * A getter with no backing field, so Gson neither reads nor writes it and the value is always
     * 1.
     */
    override val viewType: Int
        get() = 1
}
