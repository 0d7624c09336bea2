/*
 * Carries a purchase's delivery choice, serialized by Gson under the @SerializedName keys and made
 * Parcelable by @Parcelize.
 */
package com.ralvevex.app7018.model.shop.purchase.purchasedelivery

import android.os.Parcelable
import com.ralvevex.app7018.model.account.AccountAddress
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PurchaseDelivery @JvmOverloads constructor(
        @SerializedName("deliveryInfo")
        var deliveryInfo: DeliveryInfo? = null,
        @SerializedName("type")
        var deliveryType:DeliveryType = DeliveryType.PICK_FROM_STORE, //must has default value
        @SerializedName("address")
        var address: AccountAddress? = null,
        @SerializedName("shipmentProviderId")
        var shipmentProviderId: Int? = null
) : Parcelable
