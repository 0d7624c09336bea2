/*
 * Pairs a feed id with a likes count, and holds nothing else.
 */
package com.ralvevex.app7018.model.feed

class FeedModelMock(val id: Int, val likesCount: Int) {
}
