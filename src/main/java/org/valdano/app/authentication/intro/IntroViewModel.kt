/*
 * Creates a throwaway account with fixed profile data and a random email and signs it up through
 * UserRepository. On success, it identifies the new user to analytics.
 */
package org.valdano.app.authentication.intro

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.random.Random
import org.valdano.app.base.BaseViewModel
import org.valdano.app.utils.Analytics
import org.valdano.data.model.user.request.EmailSignUpRequest
import org.valdano.data.repository.user.UserRepository
import org.valdano.data.utils.Success
import org.valdano.data.utils.logging.Logger

class IntroViewModel(
    val userRepository: UserRepository
) : BaseViewModel() {

    fun createRandomUser() {
        // The upper bound of nextInt is exclusive, so suffixes run from 1000 to 99999, and an
        // earlier test account may already use the same email.
        val email = "testuser+${Random.nextInt(1000, 100000)}@mail.example"
        val options = EmailSignUpRequest(
            email = email,
            password = "Test123456",
            lastName = "Tester",
            firstName = "Tester",
            countryId = "US",
            postalCode = "12345",
            receiveUpdates = false
        )

        viewModelScope.launch {
            when (val result = userRepository.emailSignUp(options)) {
                is Success -> {
                    Logger.i("User from email $email created successfully!")
                    // Results other than Success are ignored. On success, the first user the
                    // returned flow emits, if the repository returns one, supplies the id sent to
                    // analytics.
                    userRepository.user(false)?.first()?.let {
                        Logger.i("Identifying user with id ${it.id}")
                        Analytics.getInstance().identifyUser(it.id.toString())
                    }
                }
                else -> Unit
            }
        }

    }
}
