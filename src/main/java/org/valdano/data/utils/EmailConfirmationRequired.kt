package org.valdano.data.utils

/**
 * Shared action error with no payload; match it by identity.
 */
object EmailConfirmationRequired : ActionsError()
