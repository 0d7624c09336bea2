/*
 * Data class carrying one Coordinates value; two events with equal coordinates compare equal.
 */
package com.ralvevex.app7018.model.eventbus.chat

import com.ralvevex.app7018.model.about.Coordinates

data class OpenMapEvent(val coordinates: Coordinates)
