package org.valdano.app.utils

/**
 * A result that a screen hands back through AppActivity.navigationObservable.
 * [handled] is set once a receiver has consumed it.
 */
abstract class NavigationResult {
    var handled: Boolean = false
}
