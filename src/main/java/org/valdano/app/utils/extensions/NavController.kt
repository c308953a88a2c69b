/*
 * Navigates with shared-element transition extras. If that navigation throws, it logs a warning
 * and repeats the same navigation without extras.
 */
package org.valdano.app.utils.extensions

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import org.valdano.data.utils.logging.Logger

fun NavController.safeNavigate(directions: NavDirections, navigatorExtras: FragmentNavigator.Extras) {
    try {
        Logger.d("Executing shared transition with ${navigatorExtras.sharedElements.keys}")
        // Passes the action id and arguments directly so the extras can go with them, and null
        // means no NavOptions.
        navigate(directions.actionId, directions.arguments, null, navigatorExtras)
    } catch (error: Throwable) {
        Logger.w(error, "Error executing shared transition with ${navigatorExtras.sharedElements.keys}")
        // This fallback is outside the try, so a failure here reaches the caller.
        navigate(directions)
    }
}

fun NavController.safeNavigate(resId: Int, navigatorExtras: FragmentNavigator.Extras) {
    try {
        Logger.d("Executing shared transition with ${navigatorExtras.sharedElements.keys}")
        navigate(resId, null, null, navigatorExtras)
    } catch (error: Throwable) {
        Logger.w(error, "Error executing shared transition with ${navigatorExtras.sharedElements.keys}")
        // Same retry as above, with null arguments, options and extras.
        navigate(resId, null, null, null)
    }
}
