/*
 * Defines the common parent type for chat search results, where each kind reports a fixed
 * viewType.
 */
package com.ralvevex.app7018.model.chat.search

abstract class BaseChatSearchModel {
    abstract val viewType: Int
}
