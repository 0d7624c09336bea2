/*
 * A marker class with no fields. Equality is by identity, so no two instances are equal.
 */
package com.ralvevex.app7018.model.eventbus.profile

class UserLoggedOutEvent
