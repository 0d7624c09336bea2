/*
 * Shows one social link as an icon. The icon is loaded through the contract's image downloader
 * with a placeholder, tinted with the brand color, and opens the link's URL in response to a tap.
 */
package com.ralvevex.app7018.recycler.holder.about

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import android.view.View

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.model.about.SocialLink
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape
import com.ralvevex.app7018.util.openUrl

class ItemSocialLinkViewHolder(itemView: View,
                               private val baseContract: BaseContract) : RecyclerView.ViewHolder(itemView) {

    private val socialLinkIv: ImageView = itemView.findViewById(R.id.social_link_iv)

    fun bind(socialAccount: SocialLink) {
        // The placeholder drawable is passed along to the downloader together with the target
        // view.
        baseContract.imageDownloader.downloadSimpleImage(socialAccount.iconPath, R.drawable.ic_social_placeholder, socialLinkIv)
        socialLinkIv.colorizeBackgroundShape(baseContract.brandColor)
        // The URL is captured from the bound link, so a recycled holder opens the link it was last
        // bound to.
        socialLinkIv.setOnClickListener { socialLinkIv.context.openUrl(socialAccount.url) }
    }
}
