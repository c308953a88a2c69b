package org.valdano.app.utils

import android.util.Patterns
import java.util.regex.Pattern

object Utils {

    /** Matches a plausible e-mail address. */
    val emailRegex: Pattern = Patterns.EMAIL_ADDRESS

    /** A Google Maps link that searches for the given coordinates. */
    fun googleMapsUrl(latitude: Double, longitude: Double) =
        "https://www.google.com/maps/search/?api=1&query=$latitude,$longitude"
}
