/*
 * Authorization failure as an Error; message defaults to null when omitted.
 */
package org.valdano.data.utils

data class UnauthorizedError(override val message: String? = null): Error()
