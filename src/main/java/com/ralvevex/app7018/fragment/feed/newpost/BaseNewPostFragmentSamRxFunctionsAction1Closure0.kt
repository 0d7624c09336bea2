package com.ralvevex.app7018.fragment.feed.newpost

import com.ralvevex.app7018.model.file.FeedAttachment
import rx.functions.Action1

/**
 * Adapts a Kotlin function to RxJava's Action1, so the function receives each FeedAttachment
 * passed to call.
 */
internal class BaseNewPostFragmentSamRxFunctionsAction1Closure0(private val function: (FeedAttachment) -> Unit) : Action1<FeedAttachment> {
    override fun call(attachment: FeedAttachment) = function(attachment)
}
