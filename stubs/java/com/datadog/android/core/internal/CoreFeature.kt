// Stand-in for the Datadog Android SDK 1.x (com.datadoghq:dd-sdk-android, not served): the SDK's
// shared settings and the base of its features, with only the members this app reads. Nothing is
// uploaded; a feature is off until something sets `initialized`.
package com.datadog.android.core.internal

import com.datadog.android.core.internal.persistence.PersistenceStrategy
import java.util.concurrent.atomic.AtomicBoolean

object CoreFeature {
    var serviceName: String = ""
    var packageName: String = ""
    var networkInfoProvider: Any? = null
    var userInfoProvider: Any? = null
    var envName: String = ""
    var packageVersion: String = ""
}

abstract class SdkFeature {
    val initialized = AtomicBoolean(false)
    val persistenceStrategy = PersistenceStrategy()
}
