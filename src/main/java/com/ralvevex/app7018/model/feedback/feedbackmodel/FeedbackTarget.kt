/*
 * Feedback target enum whose constants Gson reads and writes as quoted digits matching value.
 */
package com.ralvevex.app7018.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

enum class FeedbackTarget constructor(val value: Int) {
    @SerializedName("0")
    BOOKING(0),
    @SerializedName("1")
    PURCHASE(1)
}
