/*
 * Maps the JSON strings "daily" and "weekly" to check-in frequencies.
 */
package org.valdano.data.model.challenge

enum class ChallengeCheckinFrequency(private val jsonValue: String) {
    Daily("daily"),

    Weekly("weekly");

    companion object {
        fun fromJson(value: String?): ChallengeCheckinFrequency? {
            if (value != null) {
                // Matches are exact and case-sensitive; null input or an unknown string gives
                // null.
                return enumValues<ChallengeCheckinFrequency>().firstOrNull {
                    it.jsonValue == value
                }
            }
            return null
        }
    }
}
