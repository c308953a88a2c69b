/*
 * Stateless singleton Error; all references share one instance, so equality is identity.
 */
package org.valdano.data.utils

object NoInternetError :Error()
