/*
 * Builds the SQLDelight column adapters that let DbEnteredReward and DbUser store structured
 * values in text columns. Country, RewardRedemption and LoyaltyTier are each encoded as a JSON
 * string through their kotlinx serializers, all using one shared Json instance. completedActionIds
 * instead uses the comma-separated list adapter from SQLAdapters. The private adapters must be
 * declared above the public Adapter values, because object properties initialize top to bottom.
 */
package org.valdano.data.utils.sql

import kotlinx.serialization.json.Json
import org.valdano.data.entities.DbEnteredReward
import org.valdano.data.entities.DbUser
import org.valdano.data.model.common.Country
import org.valdano.data.model.user.LoyaltyTier
import org.valdano.data.model.user.RewardRedemption
import com.squareup.sqldelight.ColumnAdapter

object GCSQLAdapters {

    /**
     * With this setting, decoding still succeeds when a stored JSON string contains keys the class
     * does not declare, instead of throwing.
     */
    private val json = Json{
        ignoreUnknownKeys = true
    }

    private val countryAdapter = object : ColumnAdapter<Country, String> {

        // Malformed JSON in the column makes decodeFromString throw, which ends the row read.
        override fun decode(databaseValue: String): Country =
            json.decodeFromString(Country.serializer(), databaseValue)

        override fun encode(value: Country): String =
            json.encodeToString(Country.serializer(), value)

    }

    private val rewardRedemptionAdapter = object : ColumnAdapter<RewardRedemption, String> {

        override fun decode(databaseValue: String) =
            json.decodeFromString(RewardRedemption.serializer(), databaseValue)

        override fun encode(value: RewardRedemption): String =
            json.encodeToString(RewardRedemption.serializer(), value)

    }

    private val loyaltyTierAdapter = object : ColumnAdapter<LoyaltyTier, String> {

        override fun decode(databaseValue: String) =
            json.decodeFromString(LoyaltyTier.serializer(), databaseValue)

        override fun encode(value: LoyaltyTier): String =
            json.encodeToString(LoyaltyTier.serializer(), value)

    }

    val enteredRewardAdapter = DbEnteredReward.Adapter(
        rewardRedemptionAdapter = rewardRedemptionAdapter
    )

    /**
     * A single loyaltyTierAdapter instance serves both the loyaltyTier and nextLoyaltyTier
     * columns.
     */
    val userAdapter = DbUser.Adapter(
        countryAdapter = countryAdapter,
        completedActionIdsAdapter = SQLAdapters.listOfIntsAdapter,
        loyaltyTierAdapter = loyaltyTierAdapter,
        nextLoyaltyTierAdapter = loyaltyTierAdapter
    )

}
