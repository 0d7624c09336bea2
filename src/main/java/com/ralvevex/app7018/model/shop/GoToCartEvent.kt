/*
 * Empty marker class: an instance carries no data beyond its type.
 */
package com.ralvevex.app7018.model.shop

class GoToCartEvent {
}
