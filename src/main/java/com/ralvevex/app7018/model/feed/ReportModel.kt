/*
 * Request body that reports a feed item with a numeric reason.
 */
package com.ralvevex.app7018.model.feed

import com.google.gson.annotations.SerializedName

data class ReportModel(
    @SerializedName("feedId")
    val feedId: Int,

    @SerializedName("reason")
    val reason: Int
)
