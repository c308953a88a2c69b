/*
 * Context helpers for converting dp to pixels, reading the current locale, showing and hiding the
 * soft keyboard, checking a permission and opening this app's system settings page.
 */
package org.valdano.app.utils.extensions

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.util.Locale
import kotlin.math.roundToInt

fun Context.convertDpToPixels(dp: Int): Int {
    // Rounds the scaled value, so 3dp at density 1.5 becomes 4.5 and then 5 pixels.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        resources.displayMetrics
    ).roundToInt()
}

val Context.locale: Locale
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // Takes the first configured locale and falls back to the JVM default when it is null.
        resources.configuration.locales.get(0) ?: Locale.getDefault()
    } else {
        @Suppress("DEPRECATION")
        resources.configuration.locale ?: Locale.getDefault()
    }

fun Context.hideKeyboard(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
        // The view only supplies a window token, and nothing happens if the input method service
        // is unavailable.
        it.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Context.isPermissionGranted(permission: String) =
    checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

fun Context.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // The package-scheme URI points the details screen at this app.
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

fun Context.showKeyboard(view: View) {
    // Focus is requested first so the keyboard opens for this view.
    view.requestFocus()
    (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
        it.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
