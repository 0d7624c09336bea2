/*
 * Wraps one page of results; isLast tells callers whether more pages follow.
 */
package com.ralvevex.app7018.model

import com.google.gson.annotations.SerializedName

data class PaginationResponse<T>(
    @SerializedName("isLast")
    val isLast: Boolean,
    @SerializedName("data")
    val data: List<T>
)
