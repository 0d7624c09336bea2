/*
 * Fieldless plain class; two separate instances are never equal, because equality is by identity.
 */
package com.ralvevex.app7018.model.eventbus.chat

class ShowMenuEvent
