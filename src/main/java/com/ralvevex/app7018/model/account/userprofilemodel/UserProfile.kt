/*
 * Holds one user's profile as Gson reads it from JSON, with each property filled from the key in
 * its SerializedName annotation. The picture and name fields may be null. The feeds list is typed
 * non-null. The JSON key chat fills the conversation property.
 */
package com.ralvevex.app7018.model.account.userprofilemodel

import com.ralvevex.app7018.model.chat.search.chatconversation.ChatConversationModel
import com.ralvevex.app7018.model.feed.FeedModel
import com.google.gson.annotations.SerializedName

data class UserProfile(@SerializedName("id")
                       val id: Int,
                       @SerializedName("imageName")
                       val imageName: String?,
                       @SerializedName("firstName")
                       val firstName: String?,
                       @SerializedName("lastName")
                       val lastName: String?,
                       @SerializedName("feeds")
                       val feeds: List<FeedModel>,
                       @SerializedName("chat")
                       val conversation: ChatConversationModel?)
