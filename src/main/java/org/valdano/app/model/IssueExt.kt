/*
 * Maps an issue id to its preference icon. Ids 17 and 19 through 24 get specific icons.
 */
package org.valdano.app.model

import org.valdano.app.R
import org.valdano.data.model.content.Issue

/**
 * Any other id, such as 18 or an unknown one, falls back to the citizenship icon.
 */
fun Issue.icon(): Int =
    when (id) {
        17 -> R.drawable.ic_user_preferences_issues_girlsandwomen
        19 -> R.drawable.ic_user_preferences_issues_financeandinnovation
        20 -> R.drawable.ic_user_preferences_issues_health
        21 -> R.drawable.ic_user_preferences_issues_foodandhunger
        22 -> R.drawable.ic_user_preferences_issues_waterandsanitation
        23 -> R.drawable.ic_user_preferences_issues_environment
        24 -> R.drawable.ic_user_preferences_issues_education
        else -> R.drawable.ic_user_preferences_issues_citizenship
    }
