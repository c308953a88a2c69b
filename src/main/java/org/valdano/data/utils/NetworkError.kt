/*
 * Network failure carrying an optional message, declared as a subclass of Error.
 */
package org.valdano.data.utils

data class NetworkError(override val message: String?): Error()
