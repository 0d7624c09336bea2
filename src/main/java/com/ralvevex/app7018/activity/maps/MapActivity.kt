/*
 * Shows a Google map in one of two modes, chosen by an intent extra. In pick mode the user moves
 * the camera, and the activity returns the chosen coordinates and address as its result. In show
 * mode it places a pin on a given Location and zooms to it. onCreate wires the buttons and asks
 * for the map asynchronously, and the mode is applied only in onMapReady. Each camera stop stores
 * currentLocation and asks the presenter for an address, which comes back through
 * onGetAddressSuccess into the address text view. The send button returns that text and the stored
 * coordinates to the caller.
 */
package com.ralvevex.app7018.activity.maps

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ralvevex.app7018.R
import com.ralvevex.app7018.activity.base.BaseActivity
import com.ralvevex.app7018.model.Location
import com.ralvevex.app7018.model.about.Coordinates
import com.ralvevex.app7018.util.bitmapDescriptorFromVector
import com.ralvevex.app7018.util.extension.android.colorizeDrawable
import com.ralvevex.app7018.util.extension.android.setVisible
import com.ralvevex.app7018.util.toast.showErrorToast
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

class MapActivity : BaseActivity(), MapContract.View {

    companion object {

        private const val LOCATION_PREF = "LOCATION_PREF"

        private const val MODE_PREF = "MODE_PREF"
        /**
         * A missing mode extra falls back to pick mode in initMapMode.
         */
        private const val PICK_LOCATION_MODE = 0
        private const val SHOW_LOCATION_MODE = 1

        /**
         * Result extras written by onSendLocationClicked and read back by getLocation.
         */
        private const val LTD_PREF = "LTD_PREF"
        private const val LNG_PREF = "LNG_PREF"
        private const val ADDRESS_PREF = "ADDRESS_PREF"

        /**
         * Applied only when showCurrentLocation is called with isZoom true, which happens only
         * from showLocation.
         */
        private const val DEFAULT_ZOOM_LEVEL = 18f

        fun showLocation(context: Context, location: Location) {
            val intent = Intent(context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, SHOW_LOCATION_MODE)
            intent.putExtra(LOCATION_PREF, location)
            context.startActivity(intent)
        }

        fun pickLocation(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, MapActivity::class.java)
            intent.putExtra(MODE_PREF, PICK_LOCATION_MODE)
            fragment.startActivityForResult(intent, requestCode)
        }

        /**
         * A non-null intent always yields a Location: missing coordinates read as 0.0, and the
         * address is whatever the extra holds.
         */
        fun getLocation(intent: Intent?): Location? {
            if (intent != null) {
                val ltd = intent.getDoubleExtra(LTD_PREF, 0.0)
                val lng = intent.getDoubleExtra(LNG_PREF, 0.0)
                val address = intent.getStringExtra(ADDRESS_PREF)
                val coordinates = Coordinates(ltd, lng)
                return Location(address, coordinates)
            }

            return null
        }
    }

    /**
     * mode is set only in initMapMode, so before the map is ready this reports the default pick
     * mode.
     */
    override val isPickLocation: Boolean
        get() {
            return mode == PICK_LOCATION_MODE
        }
    private lateinit var presenter: MapContract.Presenter
    /**
     * Assigned only in onMapReady; map calls made before that throw.
     */
    private lateinit var map: GoogleMap

    /**
     * Starts null, so the first camera idle fails the equality check and is handled.
     */
    private var previousCameraPosition: CameraPosition? = null
    private var currentLocation : LatLng? = null
    private var mode: Int = PICK_LOCATION_MODE

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Window features must be requested before content is added, so this runs before
        // super.onCreate and setContentView.
        this.window.requestFeature(Window.FEATURE_ACTION_BAR)
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()
        setContentView(R.layout.activity_maps)

        val backButton: ImageView = findViewById(R.id.backButton)
        backButton.setOnClickListener { onBackClicked() }
        backButton.drawable.colorizeDrawable(Color.BLACK)

        findViewById<TextView>(R.id.sendLocationButton).setOnClickListener { onSendLocationClicked() }

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The activity is the map callback; all mode-dependent setup waits for onMapReady.
        mapFragment.getMapAsync(this)

        presenter = MapPresenter(this, this)
    }

    /**
     * Tints the pick-mode controls with brandColor and is called only in pick mode.
     */
    private fun initViews() {
        val sendLocationButton = findViewById<TextView>(R.id.sendLocationButton)
        sendLocationButton.compoundDrawablesRelative.forEach { it?.colorizeDrawable(brandColor) }
        sendLocationButton.setTextColor(brandColor)

        val markerImageView = findViewById<ImageView>(R.id.markerImageView)
        markerImageView.drawable.colorizeDrawable(brandColor)

        val locationIcon = findViewById<ImageView>(R.id.locationIcon)
        locationIcon.drawable.colorizeDrawable(brandColor)
    }

    @SuppressLint("MissingPermission")
    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        map.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.style_json))

        // The camera also goes idle after showCurrentLocation's own animation. That idle differs
        // from the stored position, so it stores the new position and animates again to the same
        // target. The idle that follows matches and returns, which ends the cycle.
        map.setOnCameraIdleListener {
            val cameraPosition = map.cameraPosition

            // react only to the first idle and to zoom level or position changes
            if (previousCameraPosition?.zoom == cameraPosition.zoom &&
                    previousCameraPosition?.target == cameraPosition.target) return@setOnCameraIdleListener

            previousCameraPosition = googleMap.cameraPosition
            showCurrentLocation(cameraPosition.target, false)
        }

        initMapMode()
    }

    override fun goBack() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun showRootView() {
        val rootView: FrameLayout = findViewById(R.id.rootView)
        rootView.visibility = View.VISIBLE
    }

    override fun showPermissionToast() {
        showErrorToast(this, R.string.PERMISSION_LOCATION)
    }

    /**
     * Stores the coordinates later sent back by onSendLocationClicked and starts one address
     * lookup per call.
     */
    override fun showCurrentLocation(latLng: LatLng, isZoom: Boolean) {
        currentLocation = latLng
        val cameraUpdate = if (isZoom) CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM_LEVEL)
        else CameraUpdateFactory.newLatLng(latLng)
        map.animateCamera(cameraUpdate)

        presenter.getAddressFromCoordinates(latLng)
    }

    override fun showLocationError() {
        showErrorToast(this, R.string.CANNOT_FIND_LOCATION)
    }

    /**
     * An empty address falls back to a fixed string resource, and that text is what
     * onSendLocationClicked would return.
     */
    override fun onGetAddressSuccess(address: String) {
        if (address.isNotEmpty()) {
            findViewById<TextView>(R.id.addressTextView).text = address
        } else {
            findViewById<TextView>(R.id.addressTextView).setText(R.string.LOG_IN_TO_YOUR_ACCOUNT)
        }
    }

    /**
     * Forwards the grant results so the presenter can finish the location request started in
     * attemptRequestLocation.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        presenter.onRequestPermissionsResult(requestCode, grantResults)
    }

    private fun onBackClicked() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Does nothing until a camera position has been stored. The address is taken from the text
     * view as shown, so it may still be a previous or fallback text if the lookup has not
     * returned.
     */
    private fun onSendLocationClicked() {
        currentLocation?.let {
            val result = Intent()
            result.putExtra(LTD_PREF, it.latitude)
            result.putExtra(LNG_PREF, it.longitude)
            result.putExtra(ADDRESS_PREF, findViewById<TextView>(R.id.addressTextView).text.toString())
            setResult(Activity.RESULT_OK, result)
            finish()
        }
    }

    /**
     * A mode value that matches neither branch leaves the views as the layout defines them and
     * requests nothing.
     */
    private fun initMapMode() {
        mode = intent.getIntExtra(MODE_PREF, PICK_LOCATION_MODE)
        when (mode) {
            PICK_LOCATION_MODE -> {
                showPickLocationViews()
                initViews()
                // Location access is only requested in pick mode; show mode uses the coordinates
                // passed in.
                presenter.attemptRequestLocation(this)
            }
            SHOW_LOCATION_MODE -> {
                hidePickLocationsViews()
                showLocation()
            }
        }
    }

    /**
     * Without a Location extra nothing is drawn. Otherwise the pin is added, and the zoomed camera
     * move also triggers an address lookup.
     */
    private fun showLocation() {
        val location = intent.getParcelableExtra<Location>(LOCATION_PREF)
        if (location != null) {
            val latLng = LatLng(location.coordinates.latitude, location.coordinates.longitude)

            map.addMarker(MarkerOptions().position(latLng)
                    .icon(bitmapDescriptorFromVector(this, R.drawable.ic_event_location_pin)))
            showCurrentLocation(latLng, true)
        }
    }

    private fun showPickLocationViews() {
        val markerImageView = findViewById<ImageView>(R.id.markerImageView)
        markerImageView.setVisible(true)

        val sendLocationButton = findViewById<TextView>(R.id.sendLocationButton)
        sendLocationButton.setVisible(true)
    }

    /**
     * Hides the pick controls so show mode offers no way to return a result.
     */
    private fun hidePickLocationsViews() {
        val markerImageView = findViewById<ImageView>(R.id.markerImageView)
        markerImageView.setVisible(false)

        val sendLocationButton = findViewById<TextView>(R.id.sendLocationButton)
        sendLocationButton.setVisible(false)
    }

}
