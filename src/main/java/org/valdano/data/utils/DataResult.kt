/*
 * Covariant result base; Failure, typed Nothing, can stand in for any DataResult.
 */
package org.valdano.data.utils

sealed class DataResult<out T>
