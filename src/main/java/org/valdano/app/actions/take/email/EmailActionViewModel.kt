/*
 * Backs the email-action screen: it holds which compose mode is shown, the character counter,
 * whether submit is enabled and a loading flag as StateFlows, and posts one-shot alerts through
 * two SingleLiveEvents. The UI switches modes with onUseTemplateChanged and calls validateText or
 * validateNaturalLanguageForm as the user edits. takeAction sends the text to ActionsRepository
 * and turns the outcome into a TakeActionCompleted alert. If the server reports that email
 * confirmation is required, it requests a confirmation email instead and reports that through
 * emailAlerts.
 */
package org.valdano.app.actions.take.email

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.valdano.app.actions.ActionsNavigator
import org.valdano.app.actions.common.TemplateParser
import org.valdano.app.actions.detail.ActionDetailParams
import org.valdano.app.actions.take.TakeActionAlert
import org.valdano.app.actions.take.TakeActionCompleted
import org.valdano.app.actions.take.TakeActionResult
import org.valdano.app.base.BaseViewModel
import org.valdano.app.model.minEmailCharacters
import org.valdano.app.utils.SingleLiveEvent
import org.valdano.app.utils.extensions.notBlankOrNull
import org.valdano.app.views.FormState
import org.valdano.data.model.action.Action
import org.valdano.data.model.action.request.CompleteActionRequest
import org.valdano.data.repository.actions.ActionsRepository
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.ActionEnterError
import org.valdano.data.utils.EmailConfirmationRequired
import org.valdano.data.utils.Failure
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class EmailActionViewModel(
  private val actionsRepository: ActionsRepository,
  private val userRepository: UserRepository,
  private val navigator: ActionsNavigator,
  val action: Action,
  private val params: ActionDetailParams?
) : BaseViewModel() {

  /**
   * Starts in free-form mode, and the flag is true only when the action has a non-blank template.
   */
  private val _state =
    MutableStateFlow<EmailActionState>(EmailActionState.FreeForm(!action.emailTemplate.isNullOrBlank()))
  /**
   * Null stands for no counter and is emitted while the natural-language form is shown.
   */
  private val _characterCount =
    MutableStateFlow<CharacterCount?>(CharacterCount(0, Action.minEmailCharacters()))
  private val _submitEnabled = MutableStateFlow(false)
  private val _isLoading = MutableStateFlow(false)
  val alerts by lazy { SingleLiveEvent<TakeActionAlert>() }
  val emailAlerts by lazy { SingleLiveEvent<EmailActionAlert>() }
  val state: StateFlow<EmailActionState> get() = _state
  val characterCount: StateFlow<CharacterCount?> get() = _characterCount
  val submitEnabled get() = _submitEnabled.asStateFlow()
  val isLoading get() = _isLoading.asStateFlow()

  /**
   * Called only from takeAction when completing fails with EmailConfirmationRequired, and runs in
   * its own coroutine. It reads just the first user emission. With no user it logs and stops. An
   * already confirmed user still gets the email, with only a warning logged.
   */
  private fun sendConfirmationEmail() {
    viewModelScope.launch {
      val user = userRepository.user().first()
      user ?: run {
        Logger.e("Trying to take Email Action without user, should never get here")
        return@launch
      }
      if (user.emailConfirmed == true) {
        Logger.w("Sending Email Confirmation to an already confirmed user ${user.id}")
      }
      when (val result = userRepository.sendEmailConfirmation()) {
        is Success -> {
          emailAlerts.postValue(EmailActionAlert.ConfirmationEmailSent(user.email ?: "Unknown"))
        }
        is Failure -> {
          // A Failure whose error is null posts no alert.
          result.error?.let {
            emailAlerts.postValue(EmailActionAlert.ConfirmationEmailError)
          }
        }
      }
    }
  }

  /**
   * Selecting the template shows the parts form when the template has natural-language parts, and
   * otherwise free form prefilled with the template text. A null template is treated as empty
   * text. The counter resets to 0 even though prefilled text exists, until validateText runs.
   */
  fun onUseTemplateChanged(isSelected: Boolean) =
    viewModelScope.launch {
      if (isSelected) {
        val template = action.emailTemplate ?: ""
        if (TemplateParser.containsNaturalLanguageParts(template)) {
          _state.emit(EmailActionState.NaturalLanguageForm(TemplateParser.templateTextToParts(template)))
          _characterCount.emit(null)
        } else {
          _state.emit(EmailActionState.FreeFormWithTemplate(template))
          _characterCount.emit(CharacterCount(0, Action.minEmailCharacters()))
        }
      } else {
        // Deselecting always passes true, whatever the action's template.
        _state.emit(EmailActionState.FreeForm(true))
        _characterCount.emit(CharacterCount(0, Action.minEmailCharacters()))
      }
    }


  /**
   * Loading is set here and cleared only on the failure path. After success it stays true while
   * the user is refreshed and the completed alert is posted.
   */
  fun takeAction(emailText: String, templateUsed: Boolean) = viewModelScope.launch {
    Logger.i("Taking email action with text $emailText")
    _isLoading.emit(true)
    val body =
      CompleteActionRequest(
        body = emailText, useTemplate = templateUsed
      )
    when (val response = actionsRepository.completeAction(action.id, body)) {
      is Success -> {
        userRepository.refreshUser()
        alerts.postValue(
          TakeActionCompleted(TakeActionResult(action.id, true, response = response.data))
        )
      }
      is Failure -> {
        // Only a non-null error is handled, so a Failure with a null error leaves loading true and
        // posts nothing.
        response.error?.let { error ->
          Logger.w(error, "Error completing email action $error")
          _isLoading.emit(false)
          // A missing confirmation posts no TakeActionCompleted result, only the
          // confirmation-email alert.
          if (error is EmailConfirmationRequired) {
            sendConfirmationEmail()
          } else if (error is ActionEnterError) {
            alerts.postValue(
              TakeActionCompleted(
                TakeActionResult(action.id, false, error.reason)
              )
            )
          } else {
            // A blank localized message becomes a null reason through notBlankOrNull.
            alerts.postValue(
              TakeActionCompleted(
                TakeActionResult(action.id, false, error.localizedMessage.notBlankOrNull())
              )
            )
          }
        }
      }
    }
  }

  /**
   * Submit follows FormState.isFilled, and the counter stays hidden in this mode.
   */
  fun validateNaturalLanguageForm(formState: FormState) = viewModelScope.launch {
    _submitEnabled.emit(formState.isFilled)
    _characterCount.emit(null)
  }

  fun validateText(text: String) = viewModelScope.launch {
    // The length is compared with the minimum inclusively. If the minimum were 50, 49 characters
    // keep submit disabled and 50 enable it.
    _submitEnabled.emit(text.count() >= Action.minEmailCharacters())
    _characterCount.emit(CharacterCount(text.count(), Action.minEmailCharacters()))
  }

}
