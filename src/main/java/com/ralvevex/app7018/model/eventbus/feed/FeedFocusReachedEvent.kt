/*
 * Signal with no payload; as a plain class, instances compare by identity only.
 */
package com.ralvevex.app7018.model.eventbus.feed

class FeedFocusReachedEvent
