/*
 * Publishes device locations from the fused location provider while the LiveData has active
 * observers. onActive registers a high-accuracy, 60-second-interval request on the main looper,
 * and onInactive removes it. Both use the same lazily created callback, so removal matches the
 * registration. That callback writes each result's last location into value.
 */
package org.valdano.app.utils

import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.lifecycle.LiveData
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices

/**
 * Emit location changes with a default interval every 60s
 */
class LocationLiveData(appContext: Context) : LiveData<Location>() {

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(appContext)

    /**
     * A new request is built on each activation, with the interval given in milliseconds (60 *
     * 1000 = 60000).
     */
    private fun provideLocationRequest(): LocationRequest {
        return LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 60 * 1000L
        }
    }

    /**
     * The instance is created once and reused, so removeLocationUpdates unregisters the same
     * callback that was registered.
     */
    private val locationCallback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Delivered on the main looper, so value can be set directly. A result with no
                // location sets value to null.
                value = locationResult.lastLocation
            }
        }
    }

    override fun onActive() {
        fusedLocationClient.requestLocationUpdates(
            provideLocationRequest(), locationCallback, Looper.getMainLooper()
        )
    }

    override fun onInactive() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }
}
