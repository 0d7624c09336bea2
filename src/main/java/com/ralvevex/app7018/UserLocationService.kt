/*
 * Started service that asks MyLocationHelper for one location fix and sends it with the device id
 * through AppConfigRepository. It stops itself when the send succeeds, when it fails, or when the
 * fix fails. onCreate must inject appConfigRepository before the location callbacks run, because
 * they use it.
 */
package com.ralvevex.app7018

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.ralvevex.app7018.component.network.repository.AppConfigRepository
import com.ralvevex.app7018.model.DeviceLocationModel
import com.ralvevex.app7018.model.about.Coordinates
import com.ralvevex.app7018.util.MyLocationHelper
import com.ralvevex.app7018.util.getDeviceId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import timber.log.Timber
import javax.inject.Inject

class UserLocationService : Service(), MyLocationHelper.MyLocationListener {

    @Inject
    lateinit var appConfigRepository: AppConfigRepository

    /**
     * Added to Dispatchers.Main to form the context given to sendLocation. onDestroy cancels it,
     * so work started with that context ends when the service stops.
     */
    private val job = Job()

    override fun onCreate() {
        super.onCreate()
        (application as MainApplication).injector?.inject(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.d("onStartCommand")
        MyLocationHelper.requestMyLocation(this, this)
        // With START_NOT_STICKY the system does not recreate the service after its process is
        // killed, so another fix needs a new start.
        return START_NOT_STICKY
    }

    override fun onLocationReceived(latitude: Double, longitude: Double) {
        Timber.d("onLocationReceived $latitude, $longitude")
        val model = DeviceLocationModel(Coordinates(latitude, longitude), getDeviceId(this))
        appConfigRepository.sendLocation(model, job + Dispatchers.Main, { stopSelf() }, { code, msg ->
            Timber.d("sendLocation failed $code $msg")
            stopSelf()
        })
    }

    override fun onLocationReceivedError(eMsg: String) {
        Timber.d("onLocationReceivedError $eMsg")
        stopSelf()
    }

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
