/*
 * A data class holding one FeedbackShowPlace, exposed as showPosition.
 */
package com.ralvevex.app7018.model.eventbus.shop

import com.ralvevex.app7018.model.feedback.feedbackmodel.FeedbackShowPlace

data class DismissDialogEvent(val showPosition: FeedbackShowPlace)
