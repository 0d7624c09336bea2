package com.ralvevex.app7018.fragment.feed.newpost

import android.view.View

/**
 * Adapts a Kotlin function to View.OnClickListener and passes the clicked view straight to it.
 */
class BaseNewPostFragmentSamIAndroidViewViewOnClickListenerClosure0(private val function: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = function(view)
}
