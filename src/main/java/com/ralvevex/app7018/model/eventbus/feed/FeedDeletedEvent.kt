package com.ralvevex.app7018.model.eventbus.feed

/**
 * Event that indicates that feed was deleted
 */
class FeedDeletedEvent
