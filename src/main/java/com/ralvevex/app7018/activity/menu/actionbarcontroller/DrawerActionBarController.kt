/*
 * Connects a drawer layout to the toolbar through a drawer toggle. When the drawer opens, it hides
 * the keyboard and posts a DrawerOpenedEvent on the default EventBus; when it closes, it notifies
 * the closed-listener. turnOn unlocks the drawer and hands the navigation icon back to the toggle.
 * turnOff locks the drawer closed and routes the icon to onClick, which pops the fragment back
 * stack.
 */
package com.ralvevex.app7018.activity.menu.actionbarcontroller

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ralvevex.app7018.R
import com.ralvevex.app7018.model.eventbus.DrawerOpenedEvent
import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMenuTemplate
import com.ralvevex.app7018.util.extension.android.hideKeyboard
import com.ralvevex.app7018.view.navigationdrawer.ActionBarDrawerToggle
import com.ralvevex.app7018.view.navigationdrawer.AnimationSpeedDrawerLayout
import org.greenrobot.eventbus.EventBus

class DrawerActionBarController(activity: AppCompatActivity,
                                private val mDrawer: AnimationSpeedDrawerLayout,
                                toolbar: Toolbar,
                                template: AbstractMenuTemplate,
                                onMenuClosedListener: BaseActionBarController.OnMenuClosedListener) :
    BaseActionBarController(activity, toolbar, template), View.OnClickListener {

    init {
        mDrawerToggle = object : ActionBarDrawerToggle(activity, mDrawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER) {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                activity.hideKeyboard()
                EventBus.getDefault().post(DrawerOpenedEvent())
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                onMenuClosedListener.onMenuClosed()
            }
        }
        // Registering the toggle as a drawer listener is what lets the onDrawerOpened and
        // onDrawerClosed overrides above receive drawer events.
        mDrawer.addDrawerListener(mDrawerToggle)
        mDrawerToggle.syncState()
    }

    override fun turnOn() {
        super.turnOn()
        // Removes the back-navigation listener that turnOff installs, so the icon no longer pops
        // the back stack.
        mDrawerToggle.setToolbarNavigationClickListener(null)
        // unlocked
        mDrawer.setDrawerLockMode(0)
    }

    override fun turnOff() {
        super.turnOff()
        mDrawerToggle.setToolbarNavigationClickListener(this)
        // locked closed
        mDrawer.setDrawerLockMode(1)
    }

    /**
     * Receives taps only while turnOff has set this controller as the toggle's navigation
     * listener.
     */
    override fun onClick(v: View) {
        mActivity.supportFragmentManager.popBackStack()
    }
}
