/*
 * Caches challenges in memory and publishes the whole cached list through a StateFlow, so
 * collectors see each save. saveChallenges replaces entries by id and then emits a copied
 * snapshot. getChallengesFlow returns either that flow or a filtered view of it.
 */
package org.valdano.data.datasource.cache

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

import org.valdano.data.model.challenge.Challenge

class ChallengeCacheDataSource {
    private val cachedChallenges = mutableSetOf<Challenge>()
    private val _cachedChallengesFlow = MutableStateFlow<List<Challenge>>(
        emptyList()
    )

    fun getChallenges(ids: List<Int>): List<Challenge> {
        if (ids.isEmpty()) {
            return emptyList()
        }

        return cachedChallenges.filter {
            ids.contains(it.id)
        }.distinctBy {
            it.id
        }
    }

    fun getChallengesFlow(ids: List<Int>? = null): Flow<List<Challenge>> {
        // A null or empty ids list applies no filter, so collectors get every cached challenge.
        // getChallenges instead returns an empty list for empty ids.
        return if (!ids.isNullOrEmpty()) {
            _cachedChallengesFlow.map { challenges ->
                challenges.filter { challenge ->
                    ids.contains(challenge.id)
                }
            }
        } else {
            _cachedChallengesFlow
        }
    }

    suspend fun saveChallenges(challenges: List<Challenge>) {
        cachedChallenges.removeAll {
            challenges.map { challenge -> challenge.id }.contains(it.id)
        }
        // A StateFlow skips a value equal to its current one, so a save that leaves the contents
        // unchanged notifies no collector.
        cachedChallenges.addAll(challenges)

        // Notify subscribers of the change
        _cachedChallengesFlow.emit(cachedChallenges.toList())
    }
}
