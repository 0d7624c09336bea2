/*
 * Adds nothing to the base holder, so it shows only the formatted time and the selection overlay.
 */
package com.ralvevex.app7018.recycler.holder.booking.time

import android.view.View

import com.ralvevex.app7018.model.settings.appstyle.TimeFormat

class SubstanceBookingTimeViewHolder(root: View,
                                     timeFormat: TimeFormat
) : BaseBookingTimeViewHolder(root, timeFormat)
