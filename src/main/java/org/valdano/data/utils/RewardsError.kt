/*
 * Sealed Error branch; its subclasses must be declared in this module and package.
 */
package org.valdano.data.utils

sealed class RewardsError :Error()
