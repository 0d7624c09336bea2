/*
 * Read-only message holding the FeedModel to share, compared by value as a data class.
 */
package com.ralvevex.app7018.model.eventbus.feed

import com.ralvevex.app7018.model.feed.FeedModel

data class FeedShareEvent(val feed: FeedModel)
