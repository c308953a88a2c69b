/*
 * Stateless singleton RewardsError; every use refers to the same instance.
 */
package org.valdano.data.utils

object AlreadyEntered : RewardsError()
