/*
 * Names the two preference categories, issues and rewards; @Keep stops code shrinking from
 * removing or renaming them.
 */
package org.valdano.app.authentication.preferences

import androidx.annotation.Keep

@Keep
enum class UserPreferencesBasicType {
    Issues,
    Rewards
}
