/*
 * Declares image-loading operations that deliver into ImageView targets or Drawable callbacks, or
 * prefetch, without tying callers to a loader implementation.
 */
package com.ralvevex.app7018.component.network

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import java.io.File

interface ImageDownloader {
    /**
     * The placeholder and error drawables default to null; the listener, when given, receives
     * whether loading succeeded.
     */
    fun downloadArtyGeekImage(target: ImageView, imageName: String?, @DrawableRes placeholderId: Int? = null,
                              @DrawableRes errorResId: Int? = null, onLoadFinishedListener: ((success: Boolean) -> Unit)? = null)
    fun downloadArtyGeekImage(localImage: File, placeholderId: Int, target: ImageView)
    fun downloadArtyGeekCenterCropImageWithCenterInsidePlaceholder(imageName: String?, placeholderId: Int, target: ImageView)
    fun downloadResizedArtyGeekImage(imageName: String?, placeholderId: Int, targetWidth: Int, targetHeight: Int, target: ImageView)
    /**
     * Delivers the loaded image through the callback instead of into a view.
     */
    fun downloadArtyGeekDrawable(imageName: String?, callback: (Drawable) -> Unit)

    fun downloadSimpleImage(simpleImageUrl: String?, placeholderId: Int, target: ImageView)

    fun prefetchArtyGeekImage(imageName: String?)

}
