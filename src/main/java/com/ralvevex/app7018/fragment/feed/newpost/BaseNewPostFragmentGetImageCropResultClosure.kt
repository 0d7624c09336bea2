/*
 * Turns a list of feed attachments into an Observable that emits each element in list order and
 * then completes. An empty list completes at once.
 */
package com.ralvevex.app7018.fragment.feed.newpost

import com.ralvevex.app7018.model.file.FeedAttachment
import rx.Observable
import rx.functions.Func1

internal object BaseNewPostFragmentGetImageCropResultClosure : Func1<ArrayList<FeedAttachment>, Observable<FeedAttachment>> {
    override fun call(list: ArrayList<FeedAttachment>): Observable<FeedAttachment> = Observable.from(list)
}
