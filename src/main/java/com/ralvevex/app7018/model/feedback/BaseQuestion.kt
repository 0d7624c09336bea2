/*
 * Common parcelable supertype that question types such as EmojiQuestion extend.
 */
package com.ralvevex.app7018.model.feedback

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
open class BaseQuestion : Parcelable
