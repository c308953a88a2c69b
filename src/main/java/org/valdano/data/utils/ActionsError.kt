/*
 * Sealed base for action errors, so a when over subtypes can be exhaustive.
 */
package org.valdano.data.utils

sealed class ActionsError : Error()
