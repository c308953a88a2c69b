package org.valdano.app

/**
 * Parameter names read from Firebase Remote Config; each must match the console key exactly.
 */
object FirebaseRemoteConfigKeys {
    const val EMAIL_ACTION_MIN_CHARACTERS_KEY = "emailActionMinCharacters"

    const val AUSTRALIAN_REWARDS_QUESTION_ENABLED_KEY = "australianRewardsQuestionEnabled"

    // The minimum number of users to display a challenge
    const val CHALLENGE_MIN_USERS_FOR_VISIBILITY_KEY = "challengeMinUsersForVisibility"
}
