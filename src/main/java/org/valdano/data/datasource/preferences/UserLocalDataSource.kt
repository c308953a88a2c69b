/*
 * Keeps the user's local state in two stores: key-value preferences hold the API token, location,
 * referral link, first-campaign flag and read article ids, and the SQLDelight database holds the
 * user, entered rewards, action reminders and GDPR records. The first-campaign flag and read
 * article ids are mirrored in state flows that are seeded from preferences on first use, so their
 * setters update the flow and then persist. Database reads are exposed as flows that re-query on
 * IO whenever their tables change. clearAll empties both stores and resets the flows.
 */
package org.valdano.data.datasource.preferences

import android.content.SharedPreferences
import androidx.core.content.edit
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import com.squareup.sqldelight.runtime.coroutines.mapToOneOrNull
import kotlinx.coroutines.Dispatchers.IO
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import org.valdano.data.Database
import org.valdano.data.model.action.ActionReminder
import org.valdano.data.model.user.EnteredReward
import org.valdano.data.model.user.GdprCompliance
import org.valdano.data.model.user.User
import org.valdano.data.utils.mapper.EnteredRewardMapper
import org.valdano.data.utils.mapper.UserMapper

class UserLocalDataSource(
    private val sharedPreferences: SharedPreferences,
    private val database: Database
) {

    companion object {
        private const val FIRST_CAMPAIGN_COMPLETED_PREFERENCES_KEY = "firstCampaignKey"
        private const val READ_ARTICLES_PREFERENCES_KEY = "articlesReadKey"
        private const val USER_LATITUDE_PREFERENCES_KEY = "userLocationLatitudeKey"
        private const val USER_LONGITUDE_PREFERENCES_KEY = "userLocationLongitudeKey"
        private const val API_TOKEN_PREFERENCES_KEY = "apiTokenKey"
        private const val USER_REFERRAL_LINK_KEY = "userReferralLink"
    }

    /**
     * Lazy, so preferences are read only when the flow or a setter is first touched; after that
     * the flow, not preferences, is the value observers see.
     */
    private val _firstCampaignCompletedFlow: MutableStateFlow<Boolean> by lazy {
        //initialize the stateFlow with the current state read from sharedPreferences
        MutableStateFlow(sharedPreferences.getBoolean(FIRST_CAMPAIGN_COMPLETED_PREFERENCES_KEY, false))
    }

    /**
     * Ids are stored as strings in a set; entries that do not parse as Int are dropped, and a
     * missing set gives an empty list.
     */
    private val _readArticlesIdsFlow: MutableStateFlow<List<Int>> by lazy {
        //initialize the stateFlow with the current state read from sharedPreferences or empty list
        MutableStateFlow(sharedPreferences.getStringSet(READ_ARTICLES_PREFERENCES_KEY, emptySet())?.mapNotNull { it.toIntOrNull() } ?: emptyList())
    }

    val firstCampaignCompletedFlow: Flow<Boolean>
        get() = _firstCampaignCompletedFlow

    val readArticlesIdsFlow: Flow<List<Int>>
        get() = _readArticlesIdsFlow


    /**
     * Coordinates are stored as Float, so they read back with Float precision only.
     */
    fun saveUserLocation(latitude: Double, longitude: Double){
        sharedPreferences.edit {
            putFloat(USER_LATITUDE_PREFERENCES_KEY, latitude.toFloat())
            putFloat(USER_LONGITUDE_PREFERENCES_KEY, longitude.toFloat())
        }
    }
    /**
     * Always returns true; passing null makes putString remove the key, which clears the saved
     * token.
     */
    fun saveUserToken(token: String?): Boolean {
        //persist to sharedPreferences to make it available between sessions
        sharedPreferences.edit {
            putString(API_TOKEN_PREFERENCES_KEY, token)
        }
        return true
    }

    /**
     * -1f marks a missing key, so a stored coordinate of exactly -1 is read as absent and the
     * method returns null; either coordinate missing gives null.
     */
    fun getUserLocation(): Pair<Double, Double>? {
        val latitude = sharedPreferences.getFloat(USER_LATITUDE_PREFERENCES_KEY, -1f).takeUnless { it == -1f }
        latitude ?: return null
        val longitude = sharedPreferences.getFloat(USER_LONGITUDE_PREFERENCES_KEY, -1f).takeUnless { it == -1f }
        longitude ?: return null
        return Pair(latitude.toDouble(), longitude.toDouble())
    }
    /**
     * The flow is updated before the write so observers see the change without waiting on
     * preferences.
     */
    fun setFirstCampaignCompleted(isFinished: Boolean) {
        //emit new value in stateFlow
        _firstCampaignCompletedFlow.value = isFinished
        //persist to sharedPreferences to make it available between sessions
        sharedPreferences.edit {
            putBoolean(FIRST_CAMPAIGN_COMPLETED_PREFERENCES_KEY, isFinished)
        }
    }

    fun setUser(user: User) {
        database.userQueries.insertOrReplace(UserMapper.mapToDbUser(user))
    }

    /**
     * Prefixes the raw token, so a saved "abc" comes back as "Token abc"; with no saved token the
     * result is null.
     */
    fun getUserToken(): String? {
        return sharedPreferences.getString(API_TOKEN_PREFERENCES_KEY, null)?.let {
            return "Token $it"
        }
    }

    fun userExists(): Boolean = database.userQueries.selectUser().executeAsOneOrNull() != null

    /**
     * Clearing preferences does not notify the state flows, so they are reset by hand to match the
     * empty store.
     */
    fun clearAll() {
        sharedPreferences.edit { clear() }
        _firstCampaignCompletedFlow.value = false
        _readArticlesIdsFlow.value = emptyList()
        database.userQueries.deleteAll()
        database.enteredRewardQueries.deleteAll()
        database.actionReminderQueries.deleteAll()
        database.gdprComplianceQueries.deleteAll()
    }

    /**
     * The flow list keeps duplicates while the stored set does not: adding 5 twice gives [5, 5] in
     * the flow but only "5" on disk, and after a restart the flow holds [5].
     */
    fun addReadArticleId(articleId: Int) {
        _readArticlesIdsFlow.value = _readArticlesIdsFlow.value.toMutableList().apply { add(articleId) }
        (sharedPreferences.getStringSet(READ_ARTICLES_PREFERENCES_KEY, emptySet()) ?: emptySet()).toMutableSet().apply {
            add(articleId.toString())
        }.let {
            sharedPreferences.edit {
                putStringSet(READ_ARTICLES_PREFERENCES_KEY, it)
            }
        }
    }

    fun addActionReminder(actionReminder: ActionReminder) {
        database.actionReminderQueries.insertOrReplace(
            actionId = actionReminder.actionId,
            timestamp = actionReminder.timestamp
        )
    }

    fun getActionReminder(actionId: Int): ActionReminder? {
        // The first column is ignored; only the action id and timestamp build the reminder, and no
        // row gives null.
        return database.actionReminderQueries.selectById(actionId) { _, reminderActionId, timestamp ->
            ActionReminder(reminderActionId, timestamp)
        }.executeAsOneOrNull()
    }

    fun removeActionReminder(actionId: Int) {
        database.actionReminderQueries.deleteById(actionId)
    }

    fun addEnteredRewards(enteredRewards: List<EnteredReward>) {
        // All rewards are written in one transaction, so a failure part way through leaves none of
        // them stored.
        database.enteredRewardQueries.transaction {
            enteredRewards.forEach {
                database.enteredRewardQueries.insertOrReplace(EnteredRewardMapper.mapToDb(it))
            }
        }
    }

    /**
     * Emits null while the user table has no row.
     */
    fun user(): Flow<User?> = database.userQueries.selectUser().asFlow().mapToOneOrNull(IO).map { dbUser ->
        dbUser?.let { UserMapper.mapFromDbUser(it) }
    }

    fun enteredRewards(): Flow<List<EnteredReward>> = database.enteredRewardQueries.selectAll(mapper = EnteredRewardMapper::mapper).asFlow().mapToList(IO)

    fun gdprCompliance(): Flow<List<GdprCompliance>> = database.gdprComplianceQueries.selectAll { _, timestamp, accepted, emailOptIn ->
        GdprCompliance(timestamp, accepted, emailOptIn)
    }.asFlow().mapToList(IO)

    fun setGdprCompliance(gdprCompliance: GdprCompliance) {
        database.gdprComplianceQueries.insertOrReplace(
            timestamp = gdprCompliance.timestamp,
            isAccepted = gdprCompliance.isAccepted,
            emailOptIn = gdprCompliance.emailOptIn,
        )
    }

    fun setUserReferralLink(link: String) {
        sharedPreferences.edit {
            putString(USER_REFERRAL_LINK_KEY, link)
        }
    }

    /**
     * Null if no link was saved or after clearAll.
     */
    fun getUserReferralLink(): String? = sharedPreferences.getString(USER_REFERRAL_LINK_KEY, null)
}
