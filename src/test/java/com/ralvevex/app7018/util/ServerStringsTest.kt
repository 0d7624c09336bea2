/*
 * Checks parseColor on short, full and hash-less hex colours, and findParameterByKey on a URL
 * fragment in which one value itself holds equals signs and another value is empty.
 */
package com.ralvevex.app7018.util

import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Test

class ServerStringsTest {

    @Test
    fun aShortColourDoublesEachDigit() {
        // The three-digit form is expected to match the six-digit colour built by writing each
        // digit twice, so "#abc" reads as "#aabbcc".
        assertEquals(Color.parseColor("#aabbcc"), parseColor("#abc"))
        assertEquals(Color.parseColor("#1E40AF"), parseColor("#1E40AF"))
        // Without the leading hash the input is not expected to parse, and the result is expected
        // to be light grey.
        assertEquals(Color.LTGRAY, parseColor("1E40AF"))
    }

    @Test
    fun aParameterKeepsTheEqualsSignsOfItsValue() {
        val fragment = "access_token=eyJh.cGF5=&refresh_token=&token_type=bearer"
        // The expected value keeps its trailing equals sign, so only the first "=" after the key
        // may separate the key from its value.
        assertEquals("eyJh.cGF5=", findParameterByKey(fragment, "access_token"))
        // A key with nothing after its "=" is expected to give null, not an empty string.
        assertEquals(null, findParameterByKey(fragment, "refresh_token"))
        assertEquals("bearer", findParameterByKey(fragment, "token_type"))
    }
}
