/*
 * Extension helpers chain work on a DataResult: map and continueWith transform Success data and
 * pass failures through, while the on-hooks run side effects and return the receiver unchanged for
 * chaining.
 */
@file:JvmName("DataResultKt")

package org.valdano.data.utils

fun <T, R> DataResult<T>.map(transform: (T) -> R): DataResult<R> {
    return when (this) {
        is Success -> Success(data = transform(data))
        is Failure -> Failure(error = error)
    }
}

fun <T, R> DataResult<T>.continueWith(transform: (T) -> R): DataResult<R> {
    return when (this) {
        is Success -> Success(data = transform(data))
        is Failure -> this
    }
}

inline fun <T> DataResult<T>.onSuccess(action: (T) -> Unit): DataResult<T> {
    if (this is Success) action(data)
    return this
}

fun <T> DataResult<T>.onError(action: (Error?) -> Unit): DataResult<T> {
    if (this is Failure && this.error != null) action(this.error)
    return this
}

inline fun <T> DataResult<T>.onFailure(action: (Error) -> Unit): DataResult<T> {
    if (this is Failure) action(error)
    return this
}

/**
 * Runs whether the result succeeded or failed.
 */
fun <T> DataResult<T>.onComplete(action: () -> Unit): DataResult<T> {
    action()
    return this
}
