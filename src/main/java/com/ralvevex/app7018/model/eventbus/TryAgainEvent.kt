/*
 * Fieldless event class; since it is not a data class, instances compare by identity.
 */
package com.ralvevex.app7018.model.eventbus

class TryAgainEvent
