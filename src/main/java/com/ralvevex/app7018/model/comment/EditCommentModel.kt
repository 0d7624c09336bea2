/*
 * Gson-mapped pair of an integer id, which defaults to 0, and a required non-null text.
 */
package com.ralvevex.app7018.model.comment

import com.google.gson.annotations.SerializedName

data class EditCommentModel(@SerializedName("id")
                            val id: Int = 0,
                            @SerializedName("text") val text: String)
