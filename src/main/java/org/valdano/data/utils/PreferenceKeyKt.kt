/*
 * @JvmName fixes the file's facade class name, so Java callers reach this constant through
 * PreferenceKeyKt.
 */
@file:JvmName("PreferenceKeyKt")

package org.valdano.data.utils

const val SHARED_PREFERENCES_USER = "userPreferences"
