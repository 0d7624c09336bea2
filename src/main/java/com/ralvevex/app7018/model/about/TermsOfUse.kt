/*
 * Holds a file name and its text content, both non-null properties mapped by Gson.
 */
package com.ralvevex.app7018.model.about

import com.google.gson.annotations.SerializedName

data class TermsOfUse(@SerializedName("fileName")
                           val fileName: String,
                           @SerializedName("text")
                           val text: String)
