/*
 * Checks that the location service started at launch reports the device's position to the stub
 * server, and that it reports nothing when the network provider is off. The service is not run by
 * the system here: the test takes the intent the app asked to start, builds the service with it,
 * and drives it directly. Location comes from the shadow LocationManager, and the result is read
 * from the device record on the server.
 */
package com.ralvevex.app7018.job

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import com.ralvevex.app7018.UserLocationService
import com.ralvevex.app7018.activity.menu.MenuActivity
import com.ralvevex.app7018.util.getDeviceId
import com.ralvevex.app7018.stubserver.StubServerState
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LocationTest : AppTest() {

    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    @Test
    fun theSplashReportsTheDeviceLocation() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        startApp(MenuActivity::class.java)
        startLocationService()
        shadowOf(locationManager).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 51.5072; longitude = -0.1276 })
        // The device record on the server must end up containing the simulated latitude.
        waitUntil { StubServerState.device(server, getDeviceId(app))?.contains("51.5072") == true }
    }

    @Test
    fun noReportWhenTheLocationProviderIsOff() {
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        startApp(MenuActivity::class.java)
        val service = startLocationService()
        // With the provider off, the service stops itself, and the device record must not gain a
        // lastLocation field.
        waitUntil { shadowOf(service).isStoppedBySelf }
        assertNull(StubServerState.device(server, getDeviceId(app))?.takeIf { it.contains("lastLocation") })
    }

    /**
     * Drains the started services until one targets UserLocationService, dropping any others. The
     * loop breaks on an empty queue, and the assertion then fails.
     */
    private fun startLocationService(): UserLocationService {
        var intent: Intent? = null
        while (intent == null) {
            val next = shadowOf(app).nextStartedService ?: break
            if (next.component?.className == UserLocationService::class.java.name) intent = next
        }
        assertTrue("the splash didn't start the location service", intent != null)
        // Creates the service and delivers the intent with flags 0 and start id 1.
        val service = Robolectric.buildService(UserLocationService::class.java, intent).create().startCommand(0, 1).get()
        settle()
        return service
    }
}
