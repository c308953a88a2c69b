/*
 * Formats kotlinx LocalDateTime values as locale-aware display strings. Each public function
 * passes a pattern skeleton to one private formatter, which adapts the skeleton to the context's
 * locale and then formats through java.time.
 */
package org.valdano.app.utils.extensions

import android.content.Context
import android.text.format.DateFormat
import java.time.format.DateTimeFormatter
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime

fun LocalDateTime.toActionAvailableString(context: Context) =
    format(context, "h:mm a")

fun LocalDateTime.toContentDigestString(context: Context) =
    format(context, "EEEE, LLLL d")

fun LocalDateTime.toDateString(context: Context) =
    format(context, "MMM dd, yyyy")

fun LocalDateTime.toEventDateString(context: Context) =
    format(context, "MMMM dd, yyyy")

fun LocalDateTime.toEventRewardDateString(context: Context) =
    format(context, "MMM d")

fun LocalDateTime.toShortEventDateString(context: Context) =
    format(context, "M.d.y")

fun LocalDateTime.toTimeDateString(context: Context) =
    format(context, "MMM dd, yyyy '@' h:mm a")

fun LocalDateTime.toMonthAndDay(context: Context) =
    format(context, "LLLL d")

/**
 * Skips the locale adaptation, so "MMMM" is used as written and gives only the full month name.
 */
fun LocalDateTime.toMonth(context: Context) =
    format(context, "MMMM", skipBestPattern = true)

private fun LocalDateTime.format(context: Context, pattern: String, skipBestPattern: Boolean = false): String {
    val bestPattern = if (skipBestPattern) {
        pattern
    } else {
        // Android picks a locale-appropriate order and punctuation for the skeleton's fields, so
        // the same call can give different layouts in different locales.
        DateFormat.getBestDateTimePattern(context.locale, pattern)
    }
    val formatter = DateTimeFormatter.ofPattern(
        bestPattern,
        context.locale
    )

    // Converts to java.time so that the formatter built above can be applied.
    return toJavaLocalDateTime().format(formatter)
}
