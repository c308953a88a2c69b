/*
 * Stateless singleton Error, usable as the error inside a Failure.
 */
package org.valdano.data.utils

object CoroutineCancelError : Error()
