/*
 * Describes a currency that Gson builds from JSON, and that @Parcelize lets Android components
 * pass to each other as a Parcelable.
 */
package com.ralvevex.app7018.model.settings

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

/**
 * If their JSON keys are missing, Gson leaves name, symbolNative and code null and id 0.
 */
@Parcelize
data class Currency(
        @SerializedName("id") val id: Int,
        @SerializedName("name") val name: String?,
        @SerializedName("symbolNative") val symbolNative: String?,
        @SerializedName("code") val code: String?
): Parcelable
