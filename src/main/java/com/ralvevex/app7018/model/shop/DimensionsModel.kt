/*
 * Carries an id, title and option list between Android components as a Parcel.
 */
package com.ralvevex.app7018.model.shop

import android.os.Parcelable
import com.ralvevex.app7018.model.shop.productdetails.option.Option
import kotlinx.android.parcel.Parcelize

@Parcelize
data class DimensionsModel(val id: Int,
                           val title: String,
                           val options: List<Option> ) : Parcelable
