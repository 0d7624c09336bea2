/*
 * Describes a chat participant that Gson maps under the @SerializedName keys. @Parcelize makes the
 * class Parcelable, so Android can write it into a Parcel and read it back.
 */
package com.ralvevex.app7018.model.chat.chatmember

import android.os.Parcelable

import com.ralvevex.app7018.model.chat.MemberType
import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmOverloads

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatMember @JvmOverloads constructor(@SerializedName("id")
                                                var id: Int,
                                                @SerializedName("memberType")
                                                var memberType: MemberType,
                                                @SerializedName("firstName")
                                                var firstName: String? = null,
                                                @SerializedName("lastName")
                                                var lastName: String? = null,
                                                @SerializedName("imageName")
                                                var imageName: String? = null) : Parcelable
