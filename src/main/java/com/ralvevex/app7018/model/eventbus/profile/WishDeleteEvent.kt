/*
 * A data class wrapping one non-null WishModel. Its equals, hashCode and copy follow that wish.
 */
package com.ralvevex.app7018.model.eventbus.profile

import com.ralvevex.app7018.model.history.WishModel

data class WishDeleteEvent(val wish: WishModel)
