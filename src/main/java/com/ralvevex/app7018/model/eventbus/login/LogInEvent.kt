/*
 * An empty marker class with no fields, so only its type matters.
 */
package com.ralvevex.app7018.model.eventbus.login

class LogInEvent
