/*
 * Navigation result holding the check-in outcome, null unless set.
 */
package org.valdano.app.challenge.checkin

import org.valdano.app.utils.NavigationResult

data class ChallengeCheckinResult(
  val didCheckIn: Boolean? = null,
): NavigationResult()
