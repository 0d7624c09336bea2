/*
 * Shows the brand logo from a locally stored image file in the placeholder view. When the app
 * brand config yields no local path, it leaves the placeholder untouched.
 */
package com.ralvevex.app7018.util

import com.ralvevex.app7018.activity.menu.MenuController
import com.ralvevex.app7018.model.settings.appbrand.localImagePath
import com.ralvevex.app7018.view.BrandPlaceholderView
import java.io.File

fun initLogo(placeholder: BrandPlaceholderView, menuController: MenuController) {
    val localImagePath = menuController.appConfigStorage.appBrand.localImagePath(placeholder.context) ?: return
    placeholder.setLogoFile(File(localImagePath), menuController.imageDownloader)
}
