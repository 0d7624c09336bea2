/*
 * Draws one social login button: an ImageView whose background shows whether the login type is
 * active and whose icon is loaded from the type's icon path. A tap hands the bound LoginTypeModel
 * to the listener supplied by the adapter. Each bind sets the background, then the logo, then the
 * click handler.
 */
package com.ralvevex.app7018.recycler.adapter.login

import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.model.network.LoginTypeModel
import com.ralvevex.app7018.util.extension.android.colorizeBackgroundShape

class LoginSocialViewHolder(itemView: View,
                            private val baseContract: BaseContract,
                            private val listener: (LoginTypeModel) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

    private val socialLoginIv = itemView.findViewById<ImageView>(R.id.socialLoginIv)

    fun bind(loginTypesModel: LoginTypeModel) {
        loadBackground(loginTypesModel.isActive)
        loadSocialLogo(loginTypesModel.iconPath)

        // The click listener is replaced on each bind, so a recycled holder reports the model it
        // currently shows.
        socialLoginIv.setOnClickListener {
            listener.invoke(loginTypesModel)
        }
    }

    /**
     * Active types get the template's background. Inactive ones get their background shape tinted
     * with the social_icon_inactive_bg color.
     */
    private fun loadBackground(active: Boolean) {
        if (active) {
            baseContract.mainTemplate.loadViewBackground(socialLoginIv, baseContract)
        } else {
            socialLoginIv.colorizeBackgroundShape(ContextCompat.getColor(socialLoginIv.context,
                    R.color.social_icon_inactive_bg))
        }
    }

    private fun loadSocialLogo(iconPath: String) {
        // ic_social_placeholder is passed to the downloader together with the target view.
        baseContract.imageDownloader.downloadSimpleImage(iconPath, R.drawable.ic_social_placeholder,
                socialLoginIv)
    }
}
