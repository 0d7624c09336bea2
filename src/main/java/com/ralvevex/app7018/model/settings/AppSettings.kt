/*
 * Holds the app-wide settings read from JSON, with each property bound by its @SerializedName key
 * instead of its Kotlin name. A few keys differ from their property names: "shareUrl" fills
 * sharedUrl, "share" fills shareConfig and "availablePaymentProviders" fills paymentProviders, so
 * renaming a property is safe but changing an annotation string breaks parsing.
 */
package com.ralvevex.app7018.model.settings

import com.ralvevex.app7018.model.shop.purchase.PaymentProvider
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by key without running the Kotlin constructor's null checks, so a key
 * absent from the JSON leaves a Boolean false, a Long 0 and a String, object or list null.
 */
data class AppSettings(
        @SerializedName("shareUrl") val sharedUrl: String,
        @SerializedName("isPricesHidden") val isPricesHidden: Boolean,
        @SerializedName("isShopAvailable") val isShopAvailable: Boolean,
        @SerializedName("isShopAsCatalog") val isShopAsCatalog: Boolean,
        @SerializedName("isBookingAvailable") val isBookingAvailable: Boolean,
        @SerializedName("canUserPostFeed") val canUserPostFeed: Boolean,
        @SerializedName("isDeliveryPaymentAvailable") val isDeliveryPaymentAvailable: Boolean,
        @SerializedName("isPickFromStoreAvailable") val isPickFromStoreAvailable: Boolean,
        @SerializedName("isCreditCardPaymentAvailable") val isCreditCardPaymentAvailable: Boolean,
        @SerializedName("isCashPaymentAvailable") val isCashPaymentAvailable: Boolean,
        @SerializedName("isShopAvailableAllTime") val isShopAvailableAllTime: Boolean,
        @SerializedName("hasBookingFeedback") val hasBookingFeedback: Boolean,
        @SerializedName("hasPurchaseFeedback") val hasPurchaseFeedback: Boolean,
        @SerializedName("upfrontBookingPeriod") val upfrontBookingPeriodMs: Long,
        @SerializedName("bookingCancellationTime") val bookingCancellationTimeMs: Long,
        @SerializedName("isAlbumsOnlyShown") val isAlbumsOnlyShown: Boolean,
        @SerializedName("share") val shareConfig: ShareConfig,
        @SerializedName("availablePaymentProviders") val paymentProviders: List<PaymentProvider>,
        @SerializedName("hideCommentsAndLikes") val hideCommentsAndLikes: Boolean
)
