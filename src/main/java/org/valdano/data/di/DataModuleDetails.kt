/*
 * Carries client identity, app version and operating system details as plain values.
 */
package org.valdano.data.di

data class DataModuleDetails(
        val clientId: String,
        val versionName: String,
        val versionCode: Int,
        val osName: String,
        val osVersion: Int
)
