/*
 * Gson-mapped comment record that holds its replies in commentAnswers as further CommentModel
 * instances, so one comment can carry a whole reply tree.
 */
package com.ralvevex.app7018.model.comment.commentmodel

import com.ralvevex.app7018.model.Owner
import com.ralvevex.app7018.model.account.OwnerType
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers must pass ownerType, the only field without a default. Id, createdOn, feedId and
 * parentCommentId fall back to 0, commentAnswers starts empty, and text is a var so callers can
 * replace it in place.
 */
data class CommentModel(@SerializedName("id")
                        val id: Int = 0,
                        @SerializedName("text")
                        var text: String? = null,
                        @SerializedName("createdOn")
                        val createdOn: Long = 0,
                        @SerializedName("owner")
                        val commentOwner: Owner? = null,
                        @SerializedName("ownerType")
                        val ownerType: OwnerType,
                        @SerializedName("commentAnswers")
                        val commentAnswers: List<CommentModel> = ArrayList(),
                        @SerializedName("feedId")
                        val feedId: Int = 0,
                        @SerializedName("parentCommentId")
                        val parentCommentId: Int = 0)
