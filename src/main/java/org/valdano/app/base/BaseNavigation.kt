/*
 * Wraps a NavController so callers navigate by directions; only FragmentNavigator.Extras go
 * through safeNavigate, and any other extras are ignored.
 */
package org.valdano.app.base

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import org.valdano.app.utils.extensions.safeNavigate

open class BaseNavigation(val controller: NavController) {

    fun navigate(directions: NavDirections, extras: Any? = null) {
        when(extras) {
            is FragmentNavigator.Extras -> controller.safeNavigate(directions, extras)
            else -> controller.navigate(directions)
        }
    }

    fun back() {
        controller.popBackStack()
    }

}
