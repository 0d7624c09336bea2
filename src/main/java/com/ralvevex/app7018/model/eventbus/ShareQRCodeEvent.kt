/*
 * Immutable value holding a bitmap URI as a plain, unparsed string.
 */
package com.ralvevex.app7018.model.eventbus

data class ShareQRCodeEvent(val sharedBitmapUri: String)
