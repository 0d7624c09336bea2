/*
 * Holds the name of the video to download and the text shared with it.
 */
package com.ralvevex.app7018.executor

class ShareVideo(val videoName: String, val shareText: String)
