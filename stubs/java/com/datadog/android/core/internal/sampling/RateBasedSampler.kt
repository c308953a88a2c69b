// Stand-in for the Datadog Android SDK 1.x (not served): keeps an entry with the given probability
// (1.0 keeps all).
package com.datadog.android.core.internal.sampling

import kotlin.random.Random

class RateBasedSampler(private val sampleRate: Float) {
    fun sample(): Boolean = sampleRate >= 1f || Random.nextFloat() < sampleRate
}
