/*
 * Immutable data for sharing an image: name, caption text and an optional logo file.
 */
package com.ralvevex.app7018.executor

import java.io.File

data class ShareImage(val imageName: String, val text: String, val logoFile: File?)
