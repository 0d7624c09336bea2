/*
 * Gson reads the value "0" as BEFORE and "1" as AFTER.
 */
package com.ralvevex.app7018.model.feedback.feedbackmodel

import com.google.gson.annotations.SerializedName

enum class FeedbackShowPlace {
    @SerializedName("0")
    BEFORE,
    @SerializedName("1")
    AFTER
}
