/*
 * Pairs a confirmed booking's details with a purchase result from the same JSON reply.
 */
package com.ralvevex.app7018.model.booking

import com.ralvevex.app7018.model.shop.purchase.PurchaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The purchase part may be null, and the JSON key bookingInfo feeds bookingConfirmInfo.
 */
data class BookingConfirmResponse(@SerializedName("purchaseResponse") val purchaseResponse: PurchaseResponse?,
                                  @SerializedName("bookingInfo") val bookingConfirmInfo: BookingConfirmInfoResponse)
