/*
 * Switches a toolbar between a drawer indicator and an up arrow by changing the drawer toggle and
 * the support action bar together. turnOn and turnOff set those two states, and subclasses that
 * override either one must call through to it.
 */
package com.ralvevex.app7018.activity.menu.actionbarcontroller;

import androidx.annotation.CallSuper;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralvevex.app7018.model.template.abstracttemplate.AbstractMenuTemplate;
import com.ralvevex.app7018.view.navigationdrawer.ActionBarDrawerToggle;

public class BaseActionBarController {

    protected final AppCompatActivity mActivity;
    protected final Toolbar mToolbar;
    protected final AbstractMenuTemplate mTemplate;

    /**
     * The constructor does not set this field. It must be assigned before turnOn or turnOff runs,
     * because both methods dereference it.
     */
    protected ActionBarDrawerToggle mDrawerToggle;

    BaseActionBarController(AppCompatActivity activity, Toolbar toolbar, AbstractMenuTemplate template) {
        mActivity = activity;
        mToolbar = toolbar;
        mTemplate = template;
    }

    @CallSuper
    public void turnOn() {
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDrawerToggle.syncState();
        // A zero id keeps the toggle's own icon. Any other id replaces that icon, and it is set
        // after syncState so that the sync does not overwrite it.
        int drawerIconId = mTemplate.drawerIconId();
        if (drawerIconId != 0) {
            mToolbar.setNavigationIcon(drawerIconId);
        }
    }

    @CallSuper
    public void turnOff() {
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDrawerToggle.syncState();
    }

    public interface OnMenuClosedListener {

        void onMenuClosed();

    }

}
