/*
 * Gson matches these constants by their SerializedName strings "0" and "1", not by the constructor
 * number.
 */
package com.ralvevex.app7018.model.addon

import com.google.gson.annotations.SerializedName

enum class PageType(type: Int) {
    @SerializedName("0")
    ONE_PAGE(0),
    @SerializedName("1")
    TABS(1)
}
