/*
 * Maps a null Int to 0 and returns any other value unchanged.
 */
package org.valdano.app.utils.extensions

internal fun Int?.orZero() =
    this ?: 0
