/*
 * Date-time helpers for kotlinx LocalDateTime: reading the current time, adding a Duration with
 * overflow clamping, and lenient parsing. Each one converts through an Instant and back using the
 * system default zone, with UTC used only when tryParse is asked for it.
 */
@file:JvmName("DateTimeExtKt")

package org.valdano.data.utils

import java.time.Clock
import java.time.DateTimeException

import kotlin.time.Duration

import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toKotlinInstant
import kotlinx.datetime.toKotlinLocalDateTime
import kotlinx.datetime.toJavaInstant
import kotlinx.datetime.toLocalDateTime

import org.valdano.data.utils.logging.Logger

fun LocalDateTime.Companion.now(): LocalDateTime {
    val zonedDateTime = Clock.systemUTC().instant().toKotlinInstant()
    return zonedDateTime.toLocalDateTime(TimeZone.currentSystemDefault())
}

/**
 * Adds in the system zone; infinities and overflow clamp to java.time.LocalDateTime.MAX or MIN.
 */
operator fun LocalDateTime.plus(duration: Duration): LocalDateTime {
    val systemTimezone = TimeZone.currentSystemDefault()
    val instant = this.toInstant(systemTimezone)

    // Infinite durations become Long extremes so that plusSeconds overflows and lands in the clamp
    // branch below.
    val seconds = when (duration) {
        Duration.INFINITE -> Long.MAX_VALUE
        -Duration.INFINITE -> Long.MIN_VALUE
        else -> duration.inWholeSeconds
    }

    // Splits off the sub-second part: 1.5 seconds gives 1 whole second and 500000000 nanoseconds,
    // which are added separately.
    val nanos = when (duration) {
        Duration.INFINITE, -Duration.INFINITE -> 0
        else -> duration.toComponents { _, nanoseconds -> nanoseconds }
    }

    val updatedInstant = try {
        instant
            .toJavaInstant()
            .run { plusSeconds(seconds).plusNanos(nanos.toLong()) }
            .toKotlinInstant()

    } catch (e: Exception) {
        // Only arithmetic or range overflow clamps, with the direction taken from the duration's
        // sign; any other exception is rethrown.
        if (e is ArithmeticException || e is DateTimeException) {
            // Overflow clamps to the largest or smallest representable local date-time
            if (duration > Duration.ZERO) {
                return java.time.LocalDateTime.MAX.toKotlinLocalDateTime()
            } else {
                return java.time.LocalDateTime.MIN.toKotlinLocalDateTime()
            }
        } else {
            throw e
        }
    }

    return updatedInstant.toLocalDateTime(TimeZone.currentSystemDefault())
}

/**
 * Expects an ISO instant string that includes an offset; a null input returns null. forceUtc picks
 * the UTC zone instead of the system zone, and any parse failure is logged at info level and
 * returns null.
 */
fun LocalDateTime.Companion.tryParse(isoString: String?, forceUtc: Boolean = false): LocalDateTime? {
    if (isoString == null) return null

    return try {
        Instant.parse(isoString).toLocalDateTime(
            when (forceUtc) {
                true -> TimeZone.UTC
                else -> TimeZone.currentSystemDefault()
            }
        )
    } catch (e: Throwable) {
        Logger.i(e, "Error parsing to dateTime: $isoString")
        null
    }
}
