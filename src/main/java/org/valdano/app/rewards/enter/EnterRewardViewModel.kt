/*
 * Submits a reward entry through the repository and reports each outcome as an EnterRewardAlert on
 * alerts. enterRewardWithValidations first reads the user's country code and may post a question
 * or data-share confirmation alert instead of entering. Only when none of those rules match does
 * it call enterReward, with no answer. enterReward sends the answer in an EnterRewardRequest,
 * tracks an analytics event on success and maps each failure kind to an alert. Both methods launch
 * in viewModelScope, so alerts arrive asynchronously rather than as return values.
 */
package org.valdano.app.rewards.enter

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.australianQuestionEnabled
import org.valdano.app.utils.Analytics
import org.valdano.app.utils.AnalyticsEvent
import org.valdano.app.utils.CountryHelper
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.isNotNullOrEmpty
import org.valdano.data.model.reward.Reward
import org.valdano.data.model.reward.request.EnterRewardRequest
import org.valdano.data.repository.rewards.RewardsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.AlreadyEntered
import org.valdano.data.utils.Blacklisted
import org.valdano.data.utils.Failure
import org.valdano.data.utils.RewardEnterError
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class EnterRewardViewModel(
  val rewardsRepository: RewardsRepository,
  val userRepository: UserRepository,
  val reward: Reward
) : BaseViewModel() {

  /**
   * Created lazily, once per view model; every outcome of both methods is delivered here.
   */
  val alerts by lazy { SingleLiveEvent<EnterRewardAlert>() }

  fun enterReward(answer: String? = null) {
    viewModelScope.launch {
      val result =
        rewardsRepository.enterReward(id = reward.id, enterRewardRequest = EnterRewardRequest(answer = answer))
      if (result is Success) {
        Logger.i("Reward ${reward.id} entered successfully")

        // Track Reward Enter event
        Analytics.instance.track(
          AnalyticsEvent(AnalyticsEvent.Name.RewardEnter).apply {
            addProperty(AnalyticsEvent.Property.RewardId, reward.id)
            addProperty(
              AnalyticsEvent.Property.EntryType,
              if (reward.isActionsReward) AnalyticsEvent.Value.Actions else AnalyticsEvent.Value.Points
            )
            addProperty(AnalyticsEvent.Property.RewardName, reward.name ?: "")
            addProperty(AnalyticsEvent.Property.PointCost, reward.pointCost)
          }
        )

        val enterRewardResult = EnterRewardResult(rewardId = reward.id, success = true)
        alerts.postValue(EnterRewardAlert.EnterRewardCompleted(result = enterRewardResult))
      }

      // A Failure whose error is null posts no alert, and a result that is neither Success nor
      // Failure posts nothing at all.
      if (result is Failure) {
        result.error?.let {
          Logger.i(it, "Error entering reward on EnterRewardViewModel")
          when (it) {
            is Blacklisted -> alerts.postValue(EnterRewardAlert.Blacklisted)
            is RewardEnterError -> alerts.postValue(EnterRewardAlert.RewardEnterError(it.reason))
            is AlreadyEntered -> {
              Logger.w("Reward ${reward.id} was already entered")
              val enterRewardResult = EnterRewardResult(rewardId = reward.id, success = true)
              alerts.postValue(EnterRewardAlert.EnterRewardCompleted(result = enterRewardResult))
            }

            else -> alerts.postValue(EnterRewardAlert.RewardEnterError(null))
          }
        }
      }
    }
  }

  fun enterRewardWithValidations() {
    viewModelScope.launch {
      // Only the first emitted user is read; a null user or country gives a null code.
      val code = userRepository.user().first()?.country?.code
      // Branches are tested in order, so a country in the ASEAN list never reaches the Australian
      // or data-share checks.
      when {
        code in CountryHelper.ASEAN_COUNTRY_LIST -> {
          alerts.postValue(EnterRewardAlert.ASEANQuestion)
        }
        code == "AU" && reward.australianQuestionEnabled() -> {
          alerts.postValue(EnterRewardAlert.AustralianQuestion)
        }
        reward.dataShareEnabled && reward.partners.isNotNullOrEmpty() -> {
          alerts.postValue(EnterRewardAlert.DataShareConfirmation(reward.partners ?: emptyList()))
        }
        else -> {
          // Reached only when no prompt applies; the entry is sent with a null answer.
          enterReward()
        }
      }
    }
  }
}
