/*
 * Defines three sort options; GetRewardsRequest uses relevance when no sort is given.
 */
package org.valdano.data.model.reward.request

enum class RewardsSortBy {
    /**
     * Constants are lowercase, so name and valueOf use these exact spellings.
     */
    newest, relevance, point_cost_asc
}
