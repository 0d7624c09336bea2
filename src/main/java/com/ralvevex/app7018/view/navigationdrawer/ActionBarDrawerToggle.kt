/*
 * Open subclass of androidx.appcompat's ActionBarDrawerToggle that adds nothing. It passes the
 * activity, drawer, toolbar and both content-description string resources straight through, so app
 * code can use or extend it from this package.
 */
package com.ralvevex.app7018.view.navigationdrawer

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout

open class ActionBarDrawerToggle(activity: Activity,
                                 drawerLayout: DrawerLayout,
                                 toolbar: Toolbar,
                                 @StringRes openDrawerContentDescRes: Int,
                                 @StringRes closeDrawerContentDescRes: Int) :
        androidx.appcompat.app.ActionBarDrawerToggle(activity, drawerLayout, toolbar,
                openDrawerContentDescRes, closeDrawerContentDescRes)
