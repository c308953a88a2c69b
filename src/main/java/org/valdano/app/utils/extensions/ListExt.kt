/*
 * Collection helpers for building a ColorStateList from pairs, all-or-nothing type filtering,
 * null-tolerant emptiness checks, copy-and-replace mapping and bounds-tolerant sub-lists.
 */
package org.valdano.app.utils.extensions

import android.content.res.ColorStateList

/**
 * Pair order is kept, and ColorStateList picks the first state set that matches the view's state.
 */
fun colorStateListOf(vararg mapping: Pair<IntArray, Int>): ColorStateList {
    val states = mapping.map { it.first }
    val colors = mapping.map { it.second }
    return ColorStateList(states.toTypedArray(), colors.toIntArray())
}

inline fun <reified R> Iterable<*>.filterIsInstanceOrNull(): List<R>? {
    val destination = ArrayList<R>()
    for (element in this) {
        if (element is R) destination.add(element)
    }
    // Returns null if any element is not an R, and an empty input gives an empty list.
    return if (destination.size == count()) destination else null
}

fun <T> Collection<T>?.isNotNullOrEmpty(): Boolean =
    !this.orEmpty().isEmpty()

/**
 * The receiver is left unchanged, and the result is a new mutable copy.
 */
inline fun <T> List<T>.mapInPlace(mutator: (T) -> T): List<T> {
    val list = this.toMutableList()
    val iterate = list.listIterator()
    while (iterate.hasNext()) {
        val oldValue = iterate.next()
        val newValue = mutator(oldValue)
        // The identity comparison means a slot is replaced only when the mutator returns a
        // different object.
        if (newValue !== oldValue) {
            iterate.set(newValue)
        }
    }
    return list
}

fun <T> Collection<T>?.notEmpty(): Collection<T>? =
    if (!isNotNullOrEmpty()) null else this

inline fun <reified R> List<R>.subListOrEmpty(fromIndex: Int, toIndex: Int): List<R> =
    try {
        subList(fromIndex, toIndex)
    } catch (e: Throwable) {
        // Any failure, such as an index out of range or fromIndex above toIndex, gives an empty
        // list.
        emptyList()
    }
