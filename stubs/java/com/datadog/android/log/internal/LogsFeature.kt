// Stand-in for the Datadog Android SDK 1.x (not served): the logs feature.
package com.datadog.android.log.internal

import com.datadog.android.core.internal.SdkFeature

object LogsFeature : SdkFeature()
