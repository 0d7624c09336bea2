/*
 * Shows the activity_block_screen layout and nothing else; start launches it from any Context.
 */
package com.ralvevex.app7018.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralvevex.app7018.R
import timber.log.Timber

class BlockScreenActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Timber.d("onCreate")
        setContentView(R.layout.activity_block_screen)
    }

    companion object {

        fun start(context: Context) {
            val intent = Intent(context, BlockScreenActivity::class.java)
            // NEW_TASK lets a non-activity Context start it. CLEAR_TASK removes the other
            // activities of that task, so this screen is left alone and back cannot return past
            // it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            context.startActivity(intent)
        }
    }
}
