/*
 * Shop category that Gson reads from JSON and that @Parcelize makes Parcelable, so it can go into
 * Android bundles and intents.
 */
package com.ralvevex.app7018.model.shop

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ShopCategoryModel(@SerializedName("id") val id: Int,
                             @SerializedName("name") val name: String,
                             @SerializedName("imageName") val imageName: String?,
                             @SerializedName("isAnySubCategory") val isAnySubCategory: Boolean) : Parcelable
