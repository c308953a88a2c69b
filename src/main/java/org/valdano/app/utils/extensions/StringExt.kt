/*
 * String and color helpers for null-aware text tweaks, word casing, a letter-and-digit check, MD5
 * hex digests, color parsing and spans that show a drawable in place of a marker character.
 */
package org.valdano.app.utils.extensions

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import androidx.annotation.ColorInt
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale
import kotlin.math.roundToInt
import org.valdano.data.utils.logging.Logger

/**
 * Prefixes text only when the receiver is non-null, so null stays null.
 */
internal fun String?.appendStart(text: String): String? =
    this?.let { text + this }

@ColorInt
fun Int.applyAlpha(factor: Float): Int {
    // Scales only the alpha channel, so alpha 128 with factor 0.5 becomes 64 while red, green and
    // blue stay the same.
    val alpha = (Color.alpha(this) * factor).roundToInt()
    val red = Color.red(this)
    val green = Color.green(this)
    val blue = Color.blue(this)
    return Color.argb(alpha, red, green, blue)
}

fun String.capitalizeWords() = split(" ").joinToString(" ") {
    // Lowercases each space-separated word and then uppercases its first letter, so "hELLO wORLD"
    // becomes "Hello World".
    it.lowercase().capitalize()
}

fun String.containsLetterAndNumber(): Boolean {
    var hasLetter = false
    var hasNumber = false

    for (i in indices) {
        val c = this[i]
        when {
            c.isLetter() -> hasLetter = true
            c.isDigit() -> hasNumber = true
        }
    }

    // True only if at least one letter and one digit appear, as in "abc1".
    return hasLetter && hasNumber
}

fun String.md5(): String {
    val md = MessageDigest.getInstance("MD5")
    // The positive signum makes the digest an unsigned number. Leading zero bytes vanish in
    // toString, so padStart restores all 32 hex digits.
    return BigInteger(1, md.digest(toByteArray())).toString(16).padStart(32, '0')
}

fun String?.notBlankOrNull(): String? {
    // Whitespace-only text becomes null, while other text and null pass through.
    return if (this?.isBlank() == true) null
    else this
}

/**
 * "hello world" becomes "Hello World", then "HelloWorld", then "helloWorld".
 */
fun String.toCamelCase() = this
    .capitalizeWords()
    .replace(" ", "")
    .replaceFirstChar { it.lowercase(Locale.getDefault()) }

@ColorInt
fun String?.toColorIntOrNull(): Int? =
    if (this == null) null
    else try { Color.parseColor(this) }
    catch (e: IllegalArgumentException) {
        // Reached for text that parseColor rejects; it accepts forms such as #RRGGBB, #AARRGGBB
        // and some color names.
        Logger.w("Error parsing color $this")
        null
    }

fun String.withDrawable(
    icon: Drawable,
    placeholder: String,
    spannableString: SpannableString = SpannableString(this),
    verticalAlignment: Int = ImageSpan.ALIGN_BASELINE
): SpannableString {
    // ImageSpan draws the drawable within its bounds, so the bounds are set to its intrinsic size
    // first.
    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    val span = ImageSpan(icon, verticalAlignment)
    val start = spannableString.toString().indexOf(placeholder)
    // The span covers the single character at the first occurrence of the placeholder, and the
    // image replaces that character on screen.
    spannableString.setSpan(span, start, spannableString.toString().indexOf(placeholder) + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return spannableString
}

/**
 * Prepends "@ " and swaps that @ for the icon, so the icon appears before the text with a space
 * after it.
 */
fun String.withDrawableStart(
    icon: Drawable,
    verticalAlignment: Int = ImageSpan.ALIGN_BASELINE
): SpannableString = withDrawable(
    icon,
    "@",
    SpannableString("@ $this"),
    verticalAlignment
)
