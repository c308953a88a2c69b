/*
 * Sealed base for user errors, so a when over its subclasses can be exhaustive.
 */
package org.valdano.data.utils

sealed class UserError : Error()
