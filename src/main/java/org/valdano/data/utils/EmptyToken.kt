package org.valdano.data.utils

/**
 * Shared user error with no payload; match it by identity.
 */
object EmptyToken : UserError()
