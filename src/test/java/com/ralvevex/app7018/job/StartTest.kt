/*
 * Checks how the app starts. A menu launch must start the notification service, show the server's
 * drawer items and pick the expected templates. Splash runs for other app ids must lead to login
 * or the block screen. A licence turning expired mid-run must also lead to the block screen, and
 * an expired access token must be refreshed. startSplash launches the splash from a bare activity
 * and stores the screen it opens in the shared activity field, which follow then reads.
 */
package com.ralvevex.app7018.job

import android.app.Activity
import android.content.Intent
import com.ralvevex.app7018.activity.BlockScreenActivity
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.activity.privateapp.LoginOneActivity
import com.ralvevex.app7018.activity.splash.SplashActivity
import com.ralvevex.app7018.fragment.feed.newsfeed.BaseNewsFeedFragment
import com.ralvevex.app7018.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7018.model.settings.NavigationItem
import com.ralvevex.app7018.model.template.blueberry.BlueberryFeedTemplate
import com.ralvevex.app7018.model.template.substance.SubstanceShopTemplate
import com.ralvevex.app7018.model.template.violet.VioletGalleryTemplate
import com.ralvevex.app7018.push.fcm.FirebaseNotificationService
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class StartTest : AppTest() {

    @Test
    fun startOpensTheMenuWithTheServersItems() {
        val menu = startApp(MenuActivity::class.java)
        // Drains the started services one by one until nextStartedService returns null. any stops
        // at the first match, so services recorded after the notification service are left
        // undrained.
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == FirebaseNotificationService::class.java.name })
        // No dialog may appear at startup.
        assertEquals(null, ShadowDialog.getLatestDialog())
        waitUntil { currentFragment() is BaseNewsFeedFragment }
        openDrawer()
        val items = listOf("News", "Shop", "Booking", "Events", "Gallery", "Chat", "Our menu", "Guide", "About us", "My account", "My settings")
        // containsAll ignores order and allows extra entries, so the drawer may hold more than
        // these eleven labels; the full text list is the failure message.
        assertTrue(texts().toString(), texts().containsAll(items))
        assertTrue(menu.feedTemplate is BlueberryFeedTemplate)
        assertTrue(menu.shopTemplate is SubstanceShopTemplate)
        assertTrue(menu.galleryTemplate is VioletGalleryTemplate)
    }

    @Test
    fun aPrivateAppOpensItsLoginFirst() {
        startSplash(7020)
        follow(LoginOneActivity::class.java)
    }

    @Test
    fun anExpiredAppShowsTheBlockScreen() {
        startSplash(7019)
        follow(BlockScreenActivity::class.java)
    }

    @Test
    fun aLicenceExpiringWhileTheAppRunsShowsTheBlockScreen() {
        val menu = startApp(MenuActivity::class.java)
        StubServerState.setLicence(server, 7018, "ERROR_TRIAL_PERIOD_IS_EXPIRED")
        try {
            // Runs the shop drawer action directly instead of tapping, so the licence check it
            // triggers happens while the menu is already running.
            menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.SHOP, 2, false).run()
            follow(BlockScreenActivity::class.java)
        } finally {
            // The licence is set back to ACTIVE even if the test fails, so the stub state this
            // test changed is not left behind for other tests.
            StubServerState.setLicence(server, 7018, "ACTIVE")
        }
    }

    @Test
    fun anExpiredAccessTokenIsRefreshedAndTheCallRepeated() {
        val menu = startApp(MenuActivity::class.java)
        signIn("anna@example.com", "secret1")
        // The token is captured before the server expires it, so the wait below can tell a refresh
        // apart by a changed value.
        val oldToken = menu.accountManager.restoreAccessToken()
        server.expireAccessTokens()
        menu.navigationController.getDrawerRunnables(NavigationItem.MenuType.MY_ACCOUNT, 8, false).run()
        waitUntil { menu.accountManager.restoreAccessToken() != oldToken }
        assertTrue(currentFragment().toString(), currentFragment() is BaseMyProfileFragment)
        // Loading the address shows that the profile call was repeated with the new token and
        // succeeded. The check after it shows that the account was kept rather than signed out.
        waitForText("5 Elm Street")
        assertTrue(menu.accountManager.isAccountExist())
    }

    private fun startSplash(appId: Int) {
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // SplashActivity.start needs an activity to start from. A plain activity built by
        // Robolectric serves, and its shadow records the intent, which is then launched for real.
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        SplashActivity.start(launcher, appId, "", "")
        val intent: Intent = shadowOf(launcher).nextStartedActivity
        activity = launch(intent)
    }
}
