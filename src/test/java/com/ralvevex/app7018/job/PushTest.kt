/*
 * Checks that the push token reaches the server at sign-in and that pushes create notifications
 * that open the right screens. The service is built with Robolectric.setupService, and its
 * callbacks are called directly with RemoteMessages built in the test. The device record from
 * StubServerState is read as text and matched by substring. Tapping a notification fires its
 * PendingIntent, and follow picks up the MenuActivity it starts.
 */
package com.ralvevex.app7018.job

import android.app.NotificationManager
import com.google.firebase.messaging.RemoteMessage
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.fragment.profile.myprofile.BaseMyProfileFragment
import com.ralvevex.app7018.push.fcm.FirebaseNotificationService
import com.ralvevex.app7018.util.getDeviceId
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PushTest : AppTest() {

    @Test
    fun theTokenIsRegisteredAtSignInAndAPushOpensItsScreen() {
        startApp(MenuActivity::class.java)
        val fcm = Robolectric.setupService(FirebaseNotificationService::class.java)
        // The token is handed over before sign-in, so the wait below needs the server's device
        // record to hold both the token and the user id.
        fcm.onNewToken("fcm-token-anna")
        signIn("anna@example.com", "secret1")
        waitUntil { StubServerState.device(server, getDeviceId(app))?.let { it.contains("fcm-token-anna") && it.contains("\"userId\":101") } == true }

        push(fcm, "1", "Your order has been shipped")
        push(fcm, "5", "Your yoga class was cancelled")
        // Notifications are opened in reverse order: the cancelled class must focus the
        // appointments tab and the shipped order the purchases tab.
        open("Your yoga class was cancelled")
        waitUntil { (currentFragment() as? BaseMyProfileFragment)?.arguments?.getInt("FOCUSED_TAB_EXTRA") == BaseMyProfileFragment.TAB_APPOINTMENTS }
        open("Your order has been shipped")
        waitUntil { (currentFragment() as? BaseMyProfileFragment)?.arguments?.getInt("FOCUSED_TAB_EXTRA") == BaseMyProfileFragment.TAB_PURCHASES }

        val message = """{"id": 9001, "conversationId": "c-101-102", "body": "Are you coming?",
            "owner": {"id": 102, "memberType": "1", "firstName": "Ben", "lastName": "Jones", "imageName": "no-such-avatar.png"}}"""
        // onMessageReceived runs on its own thread and is joined, so the notification has been
        // posted before the assertion reads it.
        Thread { fcm.onMessageReceived(RemoteMessage.Builder("app7018@fcm.googleapis.com").addData("type", "11").addData("chatMessage", message).build()) }
            .apply { start(); join() }
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.any { shadowOf(it).contentText == "Are you coming?" })
    }

    /**
     * Every push built here carries id "1"; only type and alert differ.
     */
    private fun push(fcm: FirebaseNotificationService, type: String, alert: String) =
        fcm.onMessageReceived(RemoteMessage.Builder("app7018@fcm.googleapis.com")
            .addData("type", type).addData("alert", alert).addData("id", "1").build())

    private fun open(alert: String) {
        val manager = app.getSystemService(NotificationManager::class.java)
        // single requires exactly one notification with that text; sending its content intent
        // starts the activity that follow then picks up.
        shadowOf(manager).allNotifications.single { shadowOf(it).contentText == alert }.contentIntent.send()
        follow(MenuActivity::class.java)
    }
}
