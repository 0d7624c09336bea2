/*
 * Request body naming the feed item whose like state is toggled.
 */
package com.ralvevex.app7018.model.feed

import com.google.gson.annotations.SerializedName

data class ToggleFeedLikeModel(
    @SerializedName("feedId")
    val feedId: Int
)
