/*
 * Wraps the SharedPreferences it is given; the class declares no members of its own.
 */
package com.ralvevex.app7018.component

import android.content.SharedPreferences

class GalleryLastPageStorage(private val sharedPreferences: SharedPreferences)
