/*
 * Holds a chat member that Gson reads from the id and memberType keys; id may be null, and the
 * class is Parcelable.
 */
package com.ralvevex.app7018.model.chat

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Member(
    @SerializedName("id")
    val id: Int?,
    @SerializedName("memberType")
    val memberType: MemberType
) : Parcelable
