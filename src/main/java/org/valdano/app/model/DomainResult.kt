/*
 * Mirrors Content's four states, but Failure's error has no default and must always be passed,
 * possibly null.
 */
package org.valdano.app.model

import org.valdano.data.utils.Error

sealed class DomainResult<out R> {
    object Idle : DomainResult<Nothing>()
    data class Success<out T>(val data: T) : DomainResult<T>()
    data class Failure(val error: Error?) : DomainResult<Nothing>()
    object Loading : DomainResult<Nothing>()
}
