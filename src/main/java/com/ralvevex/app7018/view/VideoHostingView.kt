/*
 * A WebView that plays a hosted video by loading an embed-player URL. setupWebView enables
 * JavaScript and playback without a user gesture, then rewrites the link by hosting type. A null
 * or empty URL loads nothing. Any other type, or a link whose video id cannot be found, loads
 * unchanged.
 */
package com.ralvevex.app7018.view

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.ralvevex.app7018.model.file.ServerAttachmentType

class VideoHostingView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView(url: String?, hostingType: ServerAttachmentType?) {
        if (url.isNullOrEmpty()) return
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        webChromeClient = WebChromeClient()
        webViewClient = WebViewClient()
        loadUrl(embedUrl(url, hostingType))
    }

    private fun embedUrl(url: String, hostingType: ServerAttachmentType?): String {
        val uri = Uri.parse(url)
        return when (hostingType) {
            ServerAttachmentType.YOUTUBE -> {
                // "watch?v=abc" yields abc from the query. "youtu.be/abc" or ".../embed/abc"
                // yields abc from the last path segment. Any other link without v gives null and
                // is left unchanged.
                val videoId = uri.getQueryParameter("v")
                        ?: uri.lastPathSegment.takeIf { uri.host?.contains("youtu.be") == true || uri.path?.contains("/embed/") == true }
                videoId?.let { "https://www.youtube.com/embed/$it" } ?: url
            }
            ServerAttachmentType.YOUKU -> {
                // For ".../id_XYZ.html" the id is XYZ, because the match stops at '.', '=' or '/'.
                val videoId = Regex("id_([^.=/]+)").find(url)?.groupValues?.get(1)
                videoId?.let { "https://player.youku.com/embed/$it" } ?: url
            }
            else -> url
        }
    }
}
