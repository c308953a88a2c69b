/*
 * Exposes a MutableLiveData as read-only LiveData by returning the same instance with a narrower
 * type.
 */
package org.valdano.app.utils.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> =
    this
