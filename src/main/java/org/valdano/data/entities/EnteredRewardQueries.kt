package org.valdano.data.entities

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import org.valdano.data.model.user.RewardRedemption

interface EnteredRewardQueries : Transacter {
    public fun insertOrReplace(reward: DbEnteredReward)

    public fun deleteAll()

    public fun selectAll(): Query<DbEnteredReward>

    /**
     * Parameters follow column order and are all nullable; enabled is an Int while the other flags
     * are Boolean.
     */
    public fun <T : Any> selectAll(mapper: (
            id: Int?,
            entity_id: Int?,
            is_group: Boolean?,
            sort_group: String?,
            enabled: Int?,
            assigned: Boolean?,
            order: Int?,
            is_optional: Boolean?,
            sponsor_name: String?,
            sponsor_image: String?,
            redemption_details: RewardRedemption?
    ) -> T): Query<T>
}
