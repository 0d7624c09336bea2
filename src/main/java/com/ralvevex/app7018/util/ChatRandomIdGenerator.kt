/*
 * Builds a 20-character id, picking each character with java.util.Random from 26 lowercase letters
 * and 10 digits.
 */
package com.ralvevex.app7018.util

import java.util.Random

private const val ID_LENGTH = 20
private const val ID_ALPHABET = "abcdefghijklmnopqrstuvwxyz1234567890"

fun generateChatRandomId () : String {
    val rnd = Random()
    val id = StringBuilder(ID_LENGTH)
    for (i in 0 until ID_LENGTH) {
        id.append(ID_ALPHABET[rnd.nextInt(ID_ALPHABET.length)])
    }
    return id.toString()
}
