/*
 * Lists the four background variants a chat room item can take.
 */
package com.ralvevex.app7018.fragment.chat.room

enum class BackgroundType {
    SINGLE, TOP, MIDDLE, BOTTOM
}
