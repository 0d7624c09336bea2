/*
 * Gson body for a new comment that the mFeedId field sends under the key feedId; text may stay
 * null and can be changed after construction.
 */
package com.ralvevex.app7018.model.comment.newcomment

import com.google.gson.annotations.SerializedName

data class FeedNewCommentModel (@SerializedName("feedId")
                                val mFeedId: Int,
                                @SerializedName("text")
                                var text: String? = null)
