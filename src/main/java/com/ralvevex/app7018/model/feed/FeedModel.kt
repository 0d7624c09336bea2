/*
 * Describes one feed post as Gson reads it from JSON, with keys set by the SerializedName
 * annotations, and as Android passes it between components through the Parcel code that Parcelize
 * generates. Besides the post's own text, media, counts, pinning and visibility data, it can carry
 * an attached product, event, booking, coupon, link preview or tagged users, each nullable.
 */
package com.ralvevex.app7018.model.feed

import android.os.Parcelable
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.OpenGraph
import com.ralvevex.app7018.model.Owner
import com.ralvevex.app7018.model.account.OwnerType
import com.ralvevex.app7018.model.account.TaggedUser
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.model.shop.coupon.CouponFeed
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and reads every constructor property, so a property added here travels through
 * parcels with no further code. Several properties are named apart from their JSON keys, such as
 * likesCount for amountOfLikes. isLikeBlocked has no annotation, so Gson matches it by its field
 * name, and its default of true comes from the Kotlin constructor.
 */
@Parcelize
data class FeedModel(
    @SerializedName("feedViewType") var feedViewType: Int,
    @SerializedName("createdOn") var createdOn: Long,
    @SerializedName("isOnlyForLoggedUsers") var isOnlyForLoggedUsers: Boolean,
    @SerializedName("isWithTitle") var isWithTitle: Boolean,
    @SerializedName("title") var title: String? = null,
    @SerializedName("visibilityType") var visibilityType: Int,
    @SerializedName("pinnedDateTime") var pinnedDateTime: Long,
    @SerializedName("imageName") var imageName: String? = null,
    @SerializedName("videoName") var videoName: String? = null,
    @SerializedName("url") var url: String? = null,
    @SerializedName("description") var description: String?,
    @SerializedName("location") var location: Location? = null,
    @SerializedName("id") var id: Int,
    @SerializedName("ownerType") var ownerType: OwnerType,
    @SerializedName("isFixed") var isFixed: Boolean,
    @SerializedName("owner") var feedOwner: Owner?,
    @SerializedName("isLiked") var isLiked: Boolean,
    @SerializedName("amountOfLikes") var likesCount: Int,
    @SerializedName("amountOfComments") var commentsCount: Int,
    @SerializedName("amountOfReports") var amountOfReports: Int,
    @SerializedName("openGraph") var openGraph: OpenGraph? = null,
    @SerializedName("attachments") var attachments: List<ServerAttachment>?,
    @SerializedName("product") var productModel: ProductModel? = null,
    @SerializedName("event") var eventModel: Event? = null,
    @SerializedName("booking") var booking: NewsPostBooking? = null,
    @SerializedName("coupon") var couponFeed: CouponFeed? = null,
    @SerializedName("taggedUsers") var taggedUsers: List<TaggedUser>? = null,
    var isLikeBlocked: Boolean = true
) : Parcelable
