/*
 * Routes the onboarding flow between its screens for two preference types, Issues first and then
 * Rewards. Selecting a type opens its confirmation screen. Completing Issues goes back to
 * selection with type Rewards, and completing Rewards reaches the onboarding-completed screen.
 * Skipping follows the same order without the confirmation step. From the completed screen the
 * user either fires a deep link into campaign detail or takes the action into the main graph.
 * Every method logs its call before navigating.
 */
package org.valdano.app.authentication

import androidx.navigation.NavController
import androidx.navigation.fragment.FragmentNavigator
import org.valdano.app.R
import org.valdano.app.R.id as NavigationIds
import org.valdano.app.authentication.completed.OnboardingCompletedFragmentDirections
import org.valdano.app.authentication.preferences.UserPreferencesBasicType
import org.valdano.app.authentication.preferences.confirmation.UserPreferencesBasicConfirmationFragmentDirections
import org.valdano.app.authentication.preferences.selection.UserPreferencesBasicSelectionFragmentDirections
import org.valdano.app.base.BaseNavigation
import org.valdano.app.utils.extensions.safeNavigate
import org.valdano.data.utils.logging.Logger

class AuthenticationNavigator(val navController: NavController) : BaseNavigation(navController) {

    /**
     * Opens the confirmation screen with the same type. Extras are passed on, through
     * safeNavigate, only when they are FragmentNavigator.Extras; null or any other object falls
     * back to a plain navigate without them.
     */
    fun preferencesSelected(type: UserPreferencesBasicType, extras: Any?) {
        Logger.i("AuthenticationNavigator: preferencesSelected for type $type")

        val directions = UserPreferencesBasicSelectionFragmentDirections
                .actionUserPreferencesBasicSelectionFragmentToUserPreferencesBasicConfirmationFragment()
                .setType(type)

        if (extras is FragmentNavigator.Extras) {
            controller.safeNavigate(directions, extras)
        } else {
            controller.navigate(directions)
        }
    }

    fun preferencesCompleted(type: UserPreferencesBasicType) {
        Logger.i("AuthenticationNavigator: preferencesCompleted for type $type")

        // Completing Issues reopens selection with type Rewards, so Issues always comes before
        // Rewards. Completing Rewards ends on the onboarding-completed screen. Any other type
        // leaves the user where they are.
        when (type) {
            UserPreferencesBasicType.Issues -> {
                val directions = UserPreferencesBasicConfirmationFragmentDirections
                        .actionUserPreferencesBasicConfirmationFragmentToUserPreferencesBasicSelectionFragment()
                        .setType(UserPreferencesBasicType.Rewards)
                controller.navigate(directions)
            }
            UserPreferencesBasicType.Rewards -> controller.navigate(UserPreferencesBasicConfirmationFragmentDirections.actionUserPreferencesBasicConfirmationFragmentToOnboardingCompletedFragment())
            else -> {}
        }
    }

    fun preferencesSkipped(type: UserPreferencesBasicType) {
        Logger.i("AuthenticationNavigator: preferencesSkipped for type $type")

        when (type) {
            UserPreferencesBasicType.Issues -> {
                // This action has the same destination id as its current location, but a different
                // argument, UserPreferencesBasicType.Rewards
                controller.navigate(UserPreferencesBasicSelectionFragmentDirections.actionUserPreferencesBasicSelectionFragmentSelf().setType(UserPreferencesBasicType.Rewards))
            }
            // Skipping Rewards goes straight to onboarding completed, as preferencesCompleted
            // does, but it uses the selection screen's actions. Other types do nothing.
            UserPreferencesBasicType.Rewards -> controller.navigate(UserPreferencesBasicSelectionFragmentDirections.actionUserPreferencesBasicSelectionFragmentToOnboardingCompletedFragment())
            else -> {}
        }
    }

    fun takeFirstAction() {
        Logger.i("AuthenticationNavigator: takeFirstAction")

        // Reopen the app in the Campaign Detail screen
        navController.createDeepLink()
                .setGraph(R.navigation.nav_app)
                .setDestination(NavigationIds.campaignDetailFragment)
                .createPendingIntent()
                .send()
    }

    fun exploreApp() {
        Logger.i("AuthenticationNavigator: exploreApp")

        val directions = OnboardingCompletedFragmentDirections.actionGlobalNavMain()
        navController.navigate(directions)
    }


}
