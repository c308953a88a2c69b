/*
 * Enumerates three reward entry types, whose constants are lowercase identifiers.
 */
package org.valdano.data.model.reward

enum class RewardEntryType {
    actions, points, sign_up
}
