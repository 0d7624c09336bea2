/*
 * Handles Firebase Cloud Messaging callbacks. onCreate fills in the injected fields. Incoming
 * message data goes to NotificationHandler. Each new token is saved under
 * PREFERENCE_FIRE_BASE_TOKEN_KEY and then registered with the server together with the device id.
 * The Job from that registration call is kept so that onDestroy can cancel it if it is still
 * running.
 */
package com.ralvevex.app7018.push.fcm

import android.content.SharedPreferences

import com.ralvevex.app7018.MainApplication
import com.ralvevex.app7018.component.network.repository.AppConfigRepository
import com.ralvevex.app7018.component.notification.NotificationHandler
import com.ralvevex.app7018.model.push.RegisterGcmDeviceModel
import com.ralvevex.app7018.util.getDeviceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.concurrent.CountDownLatch

import javax.inject.Inject

import kotlinx.coroutines.Job

import timber.log.Timber

class FirebaseNotificationService : FirebaseMessagingService() {
    @Inject lateinit var notificationHandler: NotificationHandler
    @Inject lateinit var appConfigRepository: AppConfigRepository
    @Inject lateinit var sharedPreferences: SharedPreferences

    /**
     * Either the success callback or the error callback counts this down.
     */
    private val latch = CountDownLatch(1)
    private var job: Job? = null

    companion object {
        const val PREFERENCE_FIRE_BASE_TOKEN_KEY = "fire_base_token"
        private const val TAG = "FirebaseNotificationService"
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.d("onDestroy")
        // The job is null when no token has arrived during this service's life.
        job?.let {
            if (!it.isCancelled) {
                it.cancel()
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Timber.d("onMessageReceived: From ${remoteMessage.from} Bundle = ${remoteMessage.data}")
        // This uses notificationHandler, so it relies on the injection done in onCreate.
        notificationHandler.post(remoteMessage.data)
    }

    override fun onNewToken(token: String) {
        Timber.d("onTokenRefresh: $token")
        // apply() writes in the background. The token is stored before the registration call, so
        // it is kept even if that call fails.
        sharedPreferences.edit().putString(PREFERENCE_FIRE_BASE_TOKEN_KEY, token).apply()
        sendRegistrationToServer(token)
    }

    private fun sendRegistrationToServer(token: String) {
        val registerGcmDeviceModel = RegisterGcmDeviceModel(token, getDeviceId(this))
        Timber.d("sendRegistrationToServer, token $registerGcmDeviceModel")
        // Each new token replaces the stored Job, so onDestroy cancels only the latest
        // registration.
        job = appConfigRepository.registerFcmDevice(
            registerGcmDeviceModel,
            Job(),
            { latch.countDown() },
            { _, _ -> latch.countDown() })
    }
}
