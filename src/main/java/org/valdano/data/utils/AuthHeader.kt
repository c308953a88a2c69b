package org.valdano.data.utils

/**
 * A header used to set the user auth token
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthHeader
