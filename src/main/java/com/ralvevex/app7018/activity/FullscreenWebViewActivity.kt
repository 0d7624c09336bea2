/*
 * Fullscreen screen that hands a ServerAttachment's url and type to a VideoHostingView. startMe
 * puts the attachment into the intent, and onCreate reads it back from there.
 */
package com.ralvevex.app7018.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.serverattachment.ServerAttachment
import com.ralvevex.app7018.view.VideoHostingView

class FullscreenWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_fullscreen_web_view)
        // The !! throws if the activity is started without ATTACHMENT_EXTRA, so launch it only
        // through startMe.
        val attachment = intent.getParcelableExtra<ServerAttachment>(ATTACHMENT_EXTRA)!!
        findViewById<VideoHostingView>(R.id.videoHostingView).setupWebView(attachment.url, attachment.type)
    }

    companion object {
        private const val ATTACHMENT_EXTRA = "ATTACHMENT_EXTRA"

        @JvmStatic
        fun startMe(context: Context, attachment: ServerAttachment) {
            // No NEW_TASK flag is added here, so pass an Activity as the context rather than an
            // application context.
            context.startActivity(Intent(context, FullscreenWebViewActivity::class.java)
                    .putExtra(ATTACHMENT_EXTRA, attachment))
        }
    }
}
