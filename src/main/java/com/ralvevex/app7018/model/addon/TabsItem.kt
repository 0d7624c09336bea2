/*
 * Holds a tab's name and id read by Gson; unlike the section model, it is not Parcelable.
 */
package com.ralvevex.app7018.model.addon

import com.google.gson.annotations.SerializedName

data class TabsItem(
        @SerializedName("name")
        val name: String,
        @SerializedName("id")
        val id: Int)
