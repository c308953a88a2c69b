/*
 * Declares a data-free singleton result, a subclass of NavigationResult.
 */
package org.valdano.app.challenge.congratulations

import org.valdano.app.utils.NavigationResult

object ChallengeCongratulationsResult : NavigationResult()
