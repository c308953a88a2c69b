package org.valdano.app.utils

import java.util.Locale

/**
 * A singleton class which is used to return a list of available (ISO-BASED) countries from the device.
 */
class CountryHelper private constructor() {

    /**
     * Fetches the available (ISO-Based) countries from the device.
     *
     * @return A map of the available countries from the device, from display name to country code.
     */
    fun getCountryList(): Map<String, String> {
        // Create a MutableMap to store the country-list.
        val countryList = emptyMap<String, String>().toMutableMap()
        // Fetch the ISO countries from the device.
        val countries = Locale.getISOCountries()
        // Iterate through the array and add it to the country-list.
        for (country in countries) {
            // Obtain the country fetched from the device
            val realCountry = Locale("", country)
            // Add the country display name and the country code from the ISO list.
            countryList[realCountry.displayCountry] = country
        }

        // Return the filled country list
        return countryList
    }

    /**
     * instance delegates to Holder, which the JVM initialises on first access. Every caller
     * therefore gets the same CountryHelper.
     */
    companion object {
        /**
         * Fetches an instance from the Object.
         * It implements a double-lock synchronized fetch from the main instance.
         *
         * @return The instance created from this class.
         */
        val instance by lazy { Holder.INSTANCE }

        /**
         * These are ISO 3166-1 alpha-2 codes, the same format that getCountryList returns as map
         * values. The United Kingdom's code is "GB", not "UK".
         */
        const val COUNTRY_CODE_AUSTRALIA = "AU"
        const val COUNTRY_CODE_UK = "GB"
        const val COUNTRY_CODE_US = "US"

        /**
         * The entries use the same two-letter codes, so they can be matched directly against
         * getCountryList values.
         */
        val ASEAN_COUNTRY_LIST = listOf(
            // ASEAN countries.
            "TH", "ID", "VN", "MY",
            "SG", "KH", "LA", "BN",
            "PH", "MM"
        )
    }

    /**
     * Holds the single instance of this class.
     */
    @Suppress("RedundantVisibilityModifier", "PrivatePropertyName")
    object Holder { val INSTANCE = CountryHelper() }

}
