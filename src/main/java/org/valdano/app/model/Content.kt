/*
 * Four loading states. Idle, Failure and Loading use Nothing, so because of out R they fit any
 * Content type.
 */
package org.valdano.app.model

import org.valdano.data.utils.Error

sealed class Content<out R> {
    object Idle : Content<Nothing>()
    data class Success<out T>(val data: T) : Content<T>()
    data class Failure(val error: Error? = null) : Content<Nothing>()
    object Loading : Content<Nothing>()
}
