/*
 * Successful result wrapping data; covariant out T lets Success<Sub> serve as DataResult<Super>.
 */
package org.valdano.data.utils

data class Success<out T>(val data:T): DataResult<T>()
