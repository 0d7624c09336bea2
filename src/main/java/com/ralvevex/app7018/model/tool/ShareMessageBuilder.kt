/*
 * Builds plain-text share messages for products, gallery items and events from localized string
 * resources. Product and event links are made by substituting the item id into a ShareConfig
 * pattern, falling back to its app value. Parts are joined with the platform line separator.
 */
package com.ralvevex.app7018.model.tool

import android.content.Context
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.event.Event
import com.ralvevex.app7018.model.settings.ShareConfig
import com.ralvevex.app7018.model.shop.productdetails.product.ProductModel
import com.ralvevex.app7018.model.shop.productdetails.product.simpleDescription

object ShareMessageBuilder {

    /**
     * Layout: an invitation naming the app, then name and price, then the description or a
     * fallback text, a blank line, the share link and a trailing separator.
     */
    fun createShareProductMessage(context: Context, shareConfig: ShareConfig,
                                  product: ProductModel, formattedPrice: String): String {
        val description = StringBuilder()
            .append(context.getString(R.string.PRODUCT_SHARE_INVITATION, context.getString(R.string.app_name)))
            .append(System.getProperty("line.separator"))
            .append(product.name).append(" ").append(formattedPrice)
            .append(System.getProperty("line.separator"))
            .append(product.simpleDescription() ?: context.getString(R.string.NO_DESCRIPTION))
            .append(System.getProperty("line.separator"))
            .append(System.getProperty("line.separator"))
            .append(getProductShareLink(shareConfig, product.id.toString()))
            .append(System.getProperty("line.separator"))

        return description.toString()
    }

    /**
     * Replaces each occurrence of replaceableKey in productPattern with the id, e.g. key "{id}",
     * pattern "p/{id}" and id "42" give "p/42"; a null key or pattern yields shareConfig.app,
     * which may itself be null.
     */
    private fun getProductShareLink(shareConfig: ShareConfig, productId: String): String? {
        val replaceableKey = shareConfig.replaceableKey
        return if (replaceableKey != null) {
            shareConfig.productPattern?.run {
                replace(replaceableKey, productId)
            } ?: shareConfig.app
        } else {
            shareConfig.app
        }
    }

    fun createShareGalleryMessage(context: Context, shareUrl: String): String {
        return context.getString(
            R.string.GALLERY_SHARE_INVITATION,
            context.getString(R.string.app_name)
        ) +
                System.getProperty("line.separator") +
                System.getProperty("line.separator") +
                shareUrl
    }

    fun createShareEventMessage(context: Context, shareConfig: ShareConfig, event: Event): String {
        var text = ""
        // The link fills the invitation string's format argument instead of being appended after
        // it.
        text += context.getString(R.string.EVENT_SHARE_INVITATION,
            getEventShareLink(shareConfig, event.id.toString()))

        return text
    }

    /**
     * Same substitution as the product link, but using eventPattern.
     */
    private fun getEventShareLink(shareConfig: ShareConfig, eventId: String): String? {
        val replaceableKey = shareConfig.replaceableKey
        return if (replaceableKey != null) {
            shareConfig.eventPattern?.run {
                replace(replaceableKey, eventId)
            } ?: shareConfig.app
        } else {
            shareConfig.app
        }
    }

}
