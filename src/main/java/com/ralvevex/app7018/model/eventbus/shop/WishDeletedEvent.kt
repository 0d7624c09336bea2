/*
 * A marker class with no fields and no wish data. Equality is by identity only.
 */
package com.ralvevex.app7018.model.eventbus.shop

class WishDeletedEvent
