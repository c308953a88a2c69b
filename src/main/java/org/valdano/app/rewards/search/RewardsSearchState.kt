/*
 * Holds whether rewards search filters are active, off by default.
 */
package org.valdano.app.rewards.search

data class RewardsSearchState(
  val isFiltersActive: Boolean = false
)
