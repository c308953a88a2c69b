/*
 * Drives a tweet-based action from building the tweet text to reporting the outcome. takeAction
 * fills the action's template with contact handles and emits the text on tweetAlerts. The owned
 * TwitterHelper reports the tweet result: a failure becomes an unsuccessful TakeActionCompleted on
 * alerts, and a success runs completeAction. completeAction marks the state as loading, asks the
 * repository to complete the action, refreshes the user on success and posts the result on alerts.
 */
package org.valdano.app.actions.take.tweet

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.actions.take.petition.TweetActionState
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.data.model.action.Action
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.ActionEnterError
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class TweetActionViewModel(
    private val actionsRepository: ActionsRepository,
    private val userRepository: UserRepository,
    private val navigator: ActionsNavigator,
    val action: Action,
    private val params: ActionDetailParams?
) : BaseViewModel() {


  /**
   * Starts with TweetActionState(action), so the LiveData has a value before anything is posted.
   */
  private val _state by lazy {
    MutableLiveData<TweetActionState>().apply { value = TweetActionState(action) }
  }
  val alerts: SingleLiveEvent<TakeActionAlert> by lazy { SingleLiveEvent<TakeActionAlert>() }
  val tweetAlerts: SingleLiveEvent<TweetActionAlert> by lazy { SingleLiveEvent<TweetActionAlert>() }

  /**
   * Both callbacks run from TwitterHelper's broadcast receiver or login callback, not from this
   * view model.
   */
  val twitterHelper by lazy {
    TwitterHelper(onTweetSuccess = {
      Logger.i("Success sending tweet with id $it")
      completeAction()
    }, onTweetFailure = {
      Logger.w(it, "Error sending tweet")
      alerts.postValue(TakeActionCompleted(TakeActionResult(action.id, false)))
    })
  }

  internal fun completeAction() {
    _state.postValue(currentState.copy(isLoading = true))

    viewModelScope.launch {
      val result = actionsRepository.completeAction(action.id)
      if (result is Success) {

        // Refreshes the user before reporting the completion
        userRepository.refreshUser()

        alerts.postValue(
            TakeActionCompleted(TakeActionResult(action.id, true, response = result.data))
        )
      }

      if (result is Failure) {
        // A Failure whose error is null posts neither a state change nor an alert.
        result.error?.let {

          _state.postValue(currentState.copy(isLoading = false))

          // An ActionEnterError passes its reason as the third argument; any other error passes
          // its localized message under error, run through notBlankOrNull.
          if (it is ActionEnterError)
            alerts.postValue(
                TakeActionCompleted(
                    TakeActionResult(action.id, false, it.reason)
                )
            )
          else
            alerts.postValue(
                TakeActionCompleted(
                    TakeActionResult(action.id, false, error = it.localizedMessage.notBlankOrNull())
                )
            )
        }
      }
    }
  }

  /**
   * Falls back to a fresh state built from the action if the LiveData holds no value.
   */
  private val currentState: TweetActionState
    get() = _state.value ?: TweetActionState(action)

  fun state(): LiveData<TweetActionState> {
    return _state
  }

  fun takeAction() {
    // When action.text is null, the tweet text stays empty and no substitution happens.
    var text = action.text ?: ""

    if (action.text != null) {
      params?.contacts
          ?.filter { it.twitter != null}
          ?.map { "@${it.twitter}" }
          ?.let {
            // For the text "Thanks {}" and Twitter handles a, b, a, the set keeps "@a" and "@b" in
            // order and gives "Thanks @a @b". Contacts without a handle are skipped, and an empty
            // result replaces "{}" with nothing.
            text = text.replace("{}", it.toSet().joinToString(" "))
          }
    }

    tweetAlerts.postValue(SendTweetAlert(text))
  }
}
