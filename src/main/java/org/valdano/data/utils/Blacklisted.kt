/*
 * Stateless singleton RewardsError, so checks can use is or equality.
 */
package org.valdano.data.utils

object Blacklisted : RewardsError()
