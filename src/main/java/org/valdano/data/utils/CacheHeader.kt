package org.valdano.data.utils

/**
 * A header used to set a cache interval.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class CacheHeader
