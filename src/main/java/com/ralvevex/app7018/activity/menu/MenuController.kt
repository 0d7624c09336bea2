/*
 * Gives helpers a handle to the menu screen: its activity, navigation and popup services, plus
 * hooks for the action bar, permission requests and device-token registration. MenuContract.View
 * extends it.
 */
package com.ralvevex.app7018.activity.menu

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.activity.base.BaseContract
import com.ralvevex.app7018.util.permission.PermissionHelper
import com.ralvevex.app7018.util.popup.PopupService

interface MenuController : BaseContract {

    val activity: AppCompatActivity

    val navigationController: NavigationController

    val popupService: PopupService

    fun initActionBar(toolbar: Toolbar)

    fun requestPermission(permissionHelper: PermissionHelper)

    fun onRegisterDeviceToken()

    fun onUnregisterDeviceToken()
}
