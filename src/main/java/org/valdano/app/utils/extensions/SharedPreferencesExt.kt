/*
 * Treats a string-set preference as a mutable set. Each write reads the stored set, copies it,
 * changes the copy and saves it asynchronously with apply.
 */
package org.valdano.app.utils.extensions

import android.content.SharedPreferences

fun SharedPreferences.addToSet(key: String, value: String) {
    // The copy is needed because the set that getStringSet returns must not be modified in place,
    // and a missing key starts from an empty set.
    val newSet = getStringSet(key, emptySet()).orEmpty().toMutableSet()
    newSet.add(value)
    edit().putStringSet(key, newSet).apply()
}

fun SharedPreferences.removeFromSet(key: String, value: String) {
    val newSet = getStringSet(key, emptySet()).orEmpty().toMutableSet()
    newSet.remove(value)
    edit().putStringSet(key, newSet).apply()
}

/**
 * A missing key gives false.
 */
fun SharedPreferences.containsInSet(key: String, value: String) =
    getStringSet(key, emptySet()).orEmpty().contains(value)
