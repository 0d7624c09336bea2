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
        fcm.onNewToken("fcm-token-anna")
        signIn("anna@example.com", "secret1")
        waitUntil { StubServerState.device(server, getDeviceId(app))?.let { it.contains("fcm-token-anna") && it.contains("\"userId\":101") } == true }

        fcm.onMessageReceived(RemoteMessage.Builder("app7018@fcm.googleapis.com")
            .addData("type", "4").addData("alert", "Your yoga class starts in an hour").addData("id", "1").build())
        val manager = app.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(manager).allNotifications.single {
            shadowOf(it).contentText == "Your yoga class starts in an hour"
        }
        notification.contentIntent.send()
        follow(MenuActivity::class.java)
        waitUntil { currentFragment() is BaseMyProfileFragment }
    }
}
