/*
 * Drives a SlidingRootNav menu from the toolbar, with the drawer toggle used only to set up the
 * navigation icon. A drag-state listener on the sliding root hides the keyboard when a drag
 * starts. When a drag ends, it posts DrawerOpenedEvent or calls the closed-listener, depending on
 * the menu's final state. turnOn unlocks the menu and makes the icon open it; turnOff locks the
 * menu and makes the icon pop the fragment back stack.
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
import com.yarolegovich.slidingrootnav.SlidingRootNav
import com.yarolegovich.slidingrootnav.callback.DragStateListener
import org.greenrobot.eventbus.EventBus

class SlidingActionBarController(activity: AppCompatActivity,
                                 drawer: AnimationSpeedDrawerLayout,
                                 private val mSlidingRoot: SlidingRootNav,
                                 toolbar: Toolbar,
                                 template: AbstractMenuTemplate,
                                 onMenuClosedListener: BaseActionBarController.OnMenuClosedListener) :
        BaseActionBarController(activity, toolbar, template) {

    init {
        // Unlike the drawer-based controller, the toggle is never added as a drawer listener, so
        // open and close notifications come only from the drag listener below.
        mDrawerToggle = ActionBarDrawerToggle(activity, drawer, toolbar, R.string.OPEN_NAVIGATION_DRAWER, R.string.CLOSE_NAVIGATION_DRAWER)
        mDrawerToggle.syncState()
        mSlidingRoot.layout.addDragStateListener(object: DragStateListener {
            override fun onDragStart() {
                activity.hideKeyboard()
            }

            override fun onDragEnd(isMenuOpened: Boolean) {
                // Both checks read the sliding root's current state rather than the callback
                // argument. If the menu is neither open nor closed, nothing is posted or called.
                if (mSlidingRoot.isMenuOpened) {
                    EventBus.getDefault().post(DrawerOpenedEvent())
                }

                if (mSlidingRoot.isMenuClosed) {
                    onMenuClosedListener.onMenuClosed()
                }
            }
        })
    }

    override fun turnOn() {
        super.turnOn()
        mSlidingRoot.isMenuLocked = false
        // Toolbar keeps a single navigation listener, so this replaces the back-stack listener
        // that turnOff sets, and turnOff replaces this one in turn.
        mToolbar.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                // A tap only opens the menu; tapping while it is already open does nothing.
                if (mSlidingRoot.isMenuClosed) {
                    mSlidingRoot.openMenu()
                }
            }
        })
    }

    override fun turnOff() {
        super.turnOff()
        mSlidingRoot.isMenuLocked = true
        mToolbar.setNavigationOnClickListener(object: View.OnClickListener {
            override fun onClick(view: View?) {
                mActivity.supportFragmentManager.popBackStack()
            }
        })
    }
}
