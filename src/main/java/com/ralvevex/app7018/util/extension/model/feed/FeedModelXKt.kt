/*
 * Extension helpers that derive display data for a feed post: owner details, fields of the first
 * attachment, a description and an integer layout type. type() maps the post's feedViewType, login
 * restriction and attachments onto the TYPE_ constants declared here. descriptionByType() reads
 * text from the sub-model matching that same feedViewType.
 */
package com.ralvevex.app7018.util.extension.model.feed

import com.ralvevex.app7018.model.account.OwnerType
import com.ralvevex.app7018.model.feed.FeedModel
import com.ralvevex.app7018.model.file.ServerAttachmentType
import com.ralvevex.app7018.model.file.mediasize.MediaSize
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.util.extension.isEmptyOrNullCollection
import com.ralvevex.app7018.util.extension.notNullNorEmpty
import com.ralvevex.app7018.util.extension.takeIfNotNullNorEmpty

/**
 * Integer layout codes returned by type(); each value is distinct.
 */
const val TYPE_TEXT_ONLY = 0
const val TYPE_IMAGE = 1
const val TYPE_VIDEO = 2
const val TYPE_MULTIPLE = 3
const val TYPE_PRODUCT_IMAGE = 4
const val TYPE_PRODUCT_VIDEO = 5
const val TYPE_POST_UNAVAILABLE = 6
const val TYPE_YOUTUBE = 7
const val TYPE_BOOKING = 8
const val TYPE_EVENT = 9
const val TYPE_COUPON = 10
const val TYPE_YOUKU = 11

/**
 * True only when attachments holds exactly one item and that item is a VIDEO; a null, empty or
 * multi-item list yields null, which compares false.
 */
val FeedModel.isSingleVideo: Boolean
    get() = attachments.takeIfNotNullNorEmpty()?.takeIf {
        it.size == 1
    }?.first()?.type == ServerAttachmentType.VIDEO

val FeedModel.isClient: Boolean
    get() = ownerType == OwnerType.CLIENT

val FeedModel.firstAttachment: ServerAttachment?
    get() = attachments?.firstOrNull()

fun FeedModel.firstThumbnail(): String? = firstAttachment?.thumbnail

fun FeedModel.firstFileName(): String? = firstAttachment?.fileName

fun FeedModel.firstMediaSize(): MediaSize? = firstAttachment?.mediaSize

fun FeedModel.userId(): Int? = feedOwner?.id

/**
 * Falls back to "Unknown" when there is no owner or the name is null or empty.
 */
fun FeedModel.userName(): String = feedOwner?.userName.takeIfNotNullNorEmpty() ?: "Unknown"

fun FeedModel.userImageName(): String? = feedOwner?.imageName.takeIfNotNullNorEmpty()

/**
 * Returns an empty string when the matching sub-model or its text is null.
 */
fun FeedModel.descriptionByType(): String = when (feedViewType) {
    RemoteFeedViewType.EVENT -> eventModel?.description
    RemoteFeedViewType.PRODUCT -> productModel?.descriptions?.firstOrNull()?.text
    RemoteFeedViewType.COUPON -> couponFeed?.description
    RemoteFeedViewType.BOOKING -> booking?.description
    else -> description
} ?: ""

/**
 * Branches are checked in order, so a logged-in-only post reads as TYPE_POST_UNAVAILABLE for a
 * guest whatever its view type. Product posts require a non-null productModel, and an empty file
 * list gives TYPE_PRODUCT_IMAGE. A single YOUTUBE attachment gives 7, while two attachments of any
 * kind give TYPE_MULTIPLE.
 */
fun FeedModel.type(isUserLogged: Boolean): Int = when {
    isOnlyForLoggedUsers && !isUserLogged -> TYPE_POST_UNAVAILABLE
    feedViewType == RemoteFeedViewType.COUPON -> TYPE_COUPON
    feedViewType == RemoteFeedViewType.BOOKING -> TYPE_BOOKING
    feedViewType == RemoteFeedViewType.EVENT -> TYPE_EVENT
    feedViewType == RemoteFeedViewType.PRODUCT -> {
        if (!productModel!!.files.isEmptyOrNullCollection() && productModel!!.files.first().type == ServerAttachmentType.VIDEO) {
            TYPE_PRODUCT_VIDEO
        } else {
            TYPE_PRODUCT_IMAGE
        }
    }
    attachments.notNullNorEmpty() -> {
        val attachmentsCount = attachments!!.size
        if (attachmentsCount == 1) {
            val serverAttachment = attachments!!.first().type
            when (serverAttachment) {
                ServerAttachmentType.VIDEO -> TYPE_VIDEO
                ServerAttachmentType.YOUTUBE -> TYPE_YOUTUBE
                ServerAttachmentType.YOUKU -> TYPE_YOUKU
                else -> TYPE_IMAGE
            }

        } else {
            TYPE_MULTIPLE
        }
    }
    else -> TYPE_TEXT_ONLY
}

/**
 * Arguments are positional, so their order must match the FeedModel constructor; feedOwner and
 * attachments are passed as the same references.
 */
fun FeedModel.clone(): FeedModel {
    return FeedModel(
        feedViewType,
        createdOn,
        isOnlyForLoggedUsers,
        isWithTitle,
        title,
        visibilityType,
        pinnedDateTime,
        imageName,
        videoName,
        url,
        description,
        location,
        id,
        ownerType,
        isFixed,
        feedOwner,
        isLiked,
        likesCount,
        commentsCount,
        amountOfReports,
        openGraph,
        attachments
    )
}
