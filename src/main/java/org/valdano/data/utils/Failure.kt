/*
 * Failed result; typed Nothing, so it fits any DataResult<T>.
 */
package org.valdano.data.utils

data class Failure(val error: Error) : DataResult<Nothing>()
