package com.ralvevex.app7018.fragment.feed.newpost

import android.net.Uri
import com.ralvevex.app7018.model.file.FeedAttachment
import rx.functions.Func1

/**
 * Matches attachments whose local file URI equals the given URI. When localAttachment is null the
 * comparison is against null, so that attachment never matches.
 */
internal class BaseNewPostFragmentGetImageCropResultClosure2(private val original: Uri) : Func1<FeedAttachment, Boolean> {
    override fun call(attachment: FeedAttachment) = attachment.localAttachment?.fileUri == original
}
