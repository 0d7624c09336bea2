/*
 * Empty marker interface; of these event classes, ChatMessageReceivedEvent alone implements it.
 */
package com.ralvevex.app7018.model.eventbus

interface Event
