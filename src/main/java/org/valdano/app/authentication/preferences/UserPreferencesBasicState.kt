/*
 * Holds the preferences screen state: the loaded issues and reward categories, the type being
 * shown, and loading and submit flags. By default the state is empty, starts on Issues and has
 * submit off.
 */
package org.valdano.app.authentication.preferences

import org.valdano.data.model.content.Issue
import org.valdano.data.model.reward.RewardCategory

data class UserPreferencesBasicState(
    var issues: List<Issue> = emptyList(),
    var rewardCategories: List<RewardCategory> = emptyList(),
    var currentType: UserPreferencesBasicType = UserPreferencesBasicType.Issues,
    var isLoading: Boolean = false,
    var enableSubmit: Boolean = false
)
