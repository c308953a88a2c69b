/*
 * Models the pages of a challenge check-in flow as variants of a sealed type, each holding its
 * display data and the callbacks its buttons invoke. Being sealed keeps the adapter's `when` over
 * pages exhaustive.
 */
package org.valdano.app.challenge.checkin

import org.valdano.data.model.challenge.ChallengeCheckinFrequency

sealed class ChallengeCheckinPage {
  data class Question(
    val challengeName: String,
    val challengeCheckinFrequency: ChallengeCheckinFrequency,
    val questionText: String?,
    val positiveAnswerListener: () -> Unit,
    val negativeAnswerListener: () -> Unit,
  ): ChallengeCheckinPage()

  data class AnswerFeedback(
    val isPositive: Boolean,
  ): ChallengeCheckinPage()

  /**
   * `text` defaults to null but comes before required fields, so leaving it out needs named
   * arguments.
   */
  data class Recommit(
    val text: String? = null,
    val challengeCheckinFrequency: ChallengeCheckinFrequency,
    val recommitClickListener: () -> Unit,
  ): ChallengeCheckinPage()

  data class PositiveConfirmation(
    val otherCitizensCheckinCount: Int? = null,
    val secondaryColorHex: String? = null,
    val checkinStep: Int,
    val checkinFrequency: ChallengeCheckinFrequency,
    val minConcurrentUsersForVisibility: Int,
    val doneClickListener: () -> Unit,
  ): ChallengeCheckinPage()
}
